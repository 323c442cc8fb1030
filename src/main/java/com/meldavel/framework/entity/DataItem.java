/*
 * Mutable value object for one sample: an index plus fhr, toco and fm readings. One constructor
 * copies another item's readings under a new index.
 */
package com.meldavel.framework.entity;

public class DataItem {

    private int mIndex;

    //胎心
    private float mFhr;

    //宫缩
    private float mToco;

    //胎动
    private Boolean mFm = false;

    public DataItem() {
    }

    /**
     * The index stays 0 with this constructor.
     */
    public DataItem(float fhr, float toco, Boolean fm) {
        this.mFhr = fhr;
        this.mToco = toco;
        this.mFm = fm;
    }

    public DataItem(int index, float fhr, float toco, Boolean fm) {
        this.mIndex = index;
        this.mFhr = fhr;
        this.mToco = toco;
        this.mFm = fm;
    }

    /**
     * item must be non-null; its readings are copied, but the index comes from the argument.
     */
    public DataItem(int index, DataItem item) {
        this.mIndex = index;
        this.mFhr = item.getFhr();
        this.mToco = item.getToco();
        this.mFm = item.getFm();
    }


    /**
     * Returns a separate item with the same values; sharing mFm is harmless because Boolean is
     * immutable.
     */
    public DataItem copy() {
        return new DataItem(mIndex, mFhr, mToco, mFm);
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public float getFhr() {
        return mFhr;
    }

    public void setFhr(float mFhr) {
        this.mFhr = mFhr;
    }

    public float getToco() {
        return mToco;
    }

    public void setToco(float mToco) {
        this.mToco = mToco;
    }

    /**
     * The constructors and the setter accept null, so unboxing this result can throw.
     */
    public Boolean getFm() {
        return mFm;
    }

    public void setFm(Boolean mFm) {
        this.mFm = mFm;
    }

}
