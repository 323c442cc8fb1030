package com.meldavel.framework.entity.event;

/**
 * Event posted on the EventBus by PageFragment.postEvent: a code and its data.
 */
public class EventMassage<T> {
    private final int what;
    private final T data;

    /**
     * what tells receivers which event this is; data may be null.
     */
    public EventMassage(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}
