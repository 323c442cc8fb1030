/*
 * Holds a doctor's advice: a grade, the text and when it was handled. The fields are public, so
 * callers can read and write them without the accessors.
 */
package com.meldavel.cms.entity;

public class DoctorAdvice {
    public int grade;
    public String content;
    public String handleTime;

    public int getGrade() {
        return grade;
    }

    public String getContent() {
        return content;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }
}
