package com.bellenix.react_native_clock.wheelview;

/**
 * Wheel scrolled listener interface.
 * The onScrollingStarted() method is called when the wheel starts scrolling
 * The onScrollingFinished() method is called when the wheel stops scrolling
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     *  Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);

    /**
     * Callback method to be invoked while the wheel is scrolling.
     * @param wheel the wheel view whose state has changed
     */

    void onScrolling(WheelView wheel);
}
