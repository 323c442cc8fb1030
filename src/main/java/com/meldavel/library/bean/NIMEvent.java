package com.meldavel.library.bean;

/**
 * An IM-related event posted on the EventBus: its id says what happened, data goes with it.
 */
public class NIMEvent<T> {
    /**
     * Both fields are final; data may be null, nothing checks it.
     */
    private final int id;
    private final T data;

    public NIMEvent(int id, T data) {
        this.id = id;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public T getData() {
        return data;
    }
}
