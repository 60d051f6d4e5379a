/*
 * Serializable pair of an image path and input text, held in public fields that the getters and
 * setters also reach.
 */
package com.global.motortravel.model;

import java.io.Serializable;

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
        // Null fields print as the word null inside the quotes, so an unset path and a literal
        // "null" path look the same.
        return "EditData{" +
                "inputStr='" + inputStr + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
