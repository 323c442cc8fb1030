/*
 * Keeps one item of any type together with a SlideView, so list code can reach both from a single
 * entry.
 */
package com.meldavel.cms.entity;

import com.meldavel.cms.view.SlideView;

public class SlideWrapper<T> {
    private T data;
    private SlideView slideView;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public SlideView getSlideView() {
        return slideView;
    }

    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }
}
