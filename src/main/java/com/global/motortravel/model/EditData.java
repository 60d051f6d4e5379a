package com.global.motortravel.model;

import java.io.Serializable;

/**
 * Fields are public and also have accessors, so they can be changed without the setters.
 * Serializable, so both strings must stay serializable types.
 */
public class EditData implements Serializable {
    public String imagePath;
    public String inputStr;

    public String getImagePath() {
        return imagePath;
    }

    public String getInputStr() {
        return inputStr;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    @Override
    public String toString() {
        // Prints inputStr before imagePath, the reverse of the field order.
        return "EditData{" +
                "inputStr='" + inputStr + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
