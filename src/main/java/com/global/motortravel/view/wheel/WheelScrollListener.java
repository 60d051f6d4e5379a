/*
 * Callback pair that WheelView fires once when a touch-driven move begins and once after it has
 * snapped to an item.
 */
package com.global.motortravel.view.wheel;

/**
 * Told when a WheelView starts scrolling and when it has settled on an item.
 */
public abstract class WheelScrollListener {

    protected abstract void onScrollingStarted(WheelView wheel);

    /**
     * @param text the text of the item the wheel settled on
     */
    protected abstract void onScrollingFinished(WheelView wheel, String text);
}
