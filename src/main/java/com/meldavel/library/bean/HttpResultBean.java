package com.meldavel.library.bean;

import android.graphics.drawable.Drawable;

/**
 * What a page shows for a failed or empty request: a picture and a text (HttpResultFactory).
 */
public class HttpResultBean {
    /**
     * Both fields stay null until set, so readers must allow for a missing text or picture.
     */
    private String resultText;
    private Drawable resultDrawable;

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public Drawable getResultDrawable() {
        return resultDrawable;
    }

    public void setResultDrawable(Drawable resultDrawable) {
        this.resultDrawable = resultDrawable;
    }
}
