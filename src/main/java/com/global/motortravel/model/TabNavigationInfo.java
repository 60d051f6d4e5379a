/*
 * Tab item for FlycoTabLayout that pairs a title with two drawable resource ids, one for the
 * selected state and one for the unselected state.
 */
package com.global.motortravel.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab with a title and its selected and unselected icons.
 */
public class TabNavigationInfo implements CustomTabEntity {

    private String title;
    /**
     * Drawable resource ids returned as given. The tab layout switches between them as the
     * selection changes.
     */
    private int selectedIcon;
    private int unselectedIcon;

    public TabNavigationInfo(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
