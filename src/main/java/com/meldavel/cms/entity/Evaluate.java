package com.meldavel.cms.entity;

/**
 * The gravida's evaluation of a monitor record's service; data is null when none was given.
 */
public class Evaluate {
    private DataBean data;

    /**
     * Check this for null before reading the score or comment.
     */
    public DataBean getData() {
        return data;
    }

    /** A score from 1 to 5 and the comment that came with it. */
    public static class DataBean {
        private int score;
        private String comment;

        public int getScore() {
            return score;
        }

        public String getComment() {
            return comment;
        }
    }
}
