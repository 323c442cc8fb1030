package com.meldavel.cms.entity;

/**
 * The JSON content of a message of type JsonText ({"Type":..., "Message":..., "Content":...}, read
 * with upper-camel-case names): its kind, the text shown, and the structured content.
 */
public class MessageContentWrapper<T> {
    private int type;
    private String message;
    /**
     * T is erased at run time, so the reader must be given the full generic type to build content.
     */
    private T content;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}
