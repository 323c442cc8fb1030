package com.meldavel.framework.view.wheelview.common;

/**
 * Thrown when a wheel is given a setup it cannot show, such as a date range whose start lies
 * after its end.
 */
public class WheelViewException extends RuntimeException {

    /**
     * Unchecked, so setters that throw it need not declare it.
     */
    public WheelViewException(String message) {
        super(message);
    }
}
