package com.meldavel.library.bean;

/**
 * Posted on the EventBus when the login state ends; code 1: the session expired and the doctor
 * has to log in again (LoginDialogHelper).
 */
public class LoginEvent {
    /**
     * Fixed when the event is made; only code 1 is described.
     */
    private final int code;

    public LoginEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
