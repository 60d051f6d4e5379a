/*
 * Holds a signed-up member's avatar path, name and phone number, exposed only through getters with
 * no setters.
 */
package com.global.motortravel.model;

/**
 * A member signed up for an event.
 */
public class TravelUser {

    private String avatarPath;
    private String name;
    private String phone;

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
