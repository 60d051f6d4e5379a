/*
 * Toolbar configuration: optional image and text resource ids, a text color, a show flag and a
 * click listener, held in public fields that the getters and setters also reach.
 */
package com.global.motortravel.model;

import android.view.View;

public class ToolBarData {
    /**
     * Boxed Integer, so null can mean unset as distinct from 0; unboxing a null one into an int
     * throws NullPointerException.
     */
    public Integer imgResId;
    public Integer textResId;
    public Integer textColor;
    /**
     * Starts false; setShowView writes this field even though its parameter has a different name.
     */
    public boolean isShowView = false;
    public View.OnClickListener listener;

    public Integer getImgResId() {
        return imgResId;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public Integer getTextResId() {
        return textResId;
    }

    public boolean isShowView() {
        return isShowView;
    }

    public void setImgResId(Integer imgResId) {
        this.imgResId = imgResId;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setShowView(boolean showView) {
        isShowView = showView;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public void setTextResId(Integer textResId) {
        this.textResId = textResId;
    }
}
