/*
 * Holds the chart speed setting and a flag for whether cached data has been loaded into memory.
 */
package com.meldavel.storage;

// 胎心监护图谱用到的参数
public class AtlasInfo {
    public static final int ATLAS_SPEED_1CM = 1; // 一厘米等于1分
    public static final int ATLAS_SPEED_2CM = 2;
    public static final int ATLAS_SPEED_3CM = 3;

    public int speed;// 走动速度

    public boolean isFirstLoad; // 刚登陆后，是否已经从缓存表里到内存了
}
