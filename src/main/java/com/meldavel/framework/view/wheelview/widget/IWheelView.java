package com.meldavel.framework.view.wheelview.widget;

import com.meldavel.framework.view.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * 1. Library center interface
 * 2. Provide all external methods
 */
public interface IWheelView<T> {

    /** LOOP Circulation can be set */
    boolean LOOP = false;

    /** whether can click */
    boolean CLICKABLE = false;

    /** wheel size */
    int WHEEL_SIZE = 3;


    /**
     * Whether settings loop select
     *
     * @param loop true:loop select;false: not loop select;
     */
    void setLoop(boolean loop);

    /**
     * Set the adapter
     *
     * @param adapter WheelAdapter
     */
    void setWheelAdapter(BaseWheelAdapter<T> adapter);

    /**
     * Set data
     *
     * @param data data(use {@code List<String>})
     */
    void setWheelData(List<T> data);

    /**
     * Set the selection position
     *
     * @param position The default selection position
     */
    void setSelection(int position);

    /**
     * Set the selection position
     *
     * @param position The default selection position
     * @param notify Whether to inform linkage
     */
    void setSelection(int position, boolean notify);

    /**
     * Whether can set a click (if settings true, then conduct linkage)
     *
     * @param clickable true: clickable ; false:can not be clicked(Default)
     */
    void setWheelClickable(boolean clickable);

    /**
     * Add linkage WheelView
     *
     * @param wheelView The display is below this WheelView
     */
    void join(WheelView wheelView);

    /**
     * Set the wheel size
     *
     * @param mode wheel size
     */
    void setWheelSize(int mode);

}
