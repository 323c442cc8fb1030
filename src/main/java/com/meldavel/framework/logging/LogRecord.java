package com.meldavel.framework.logging;

/**
 * One queued log line: its level, its text and the time it was logged.
 */
public class LogRecord {
    private final int level;
    private final String message;
    /**
     * The time is kept as the text made when the record was created.
     */
    private final String date;

    public LogRecord(int level, String message, String date) {
        this.level = level;
        this.message = message;
        this.date = date;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
