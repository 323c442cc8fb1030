/*
 * Holds the drawing parameters shared by views that stack an fhr grid above a toco grid, with fm
 * markers and an abscissa strip. Every field is loaded from resources when the instance is
 * constructed, with sizes still in dp or sp. initParams must run once, before anything reads these
 * fields as pixels. It rewrites them in place with pixel values, then derives the cell, grid and
 * view sizes from them. updateSamlingRate sets the sample rate and the number of points per
 * minute.
 */
package com.meldavel.library.atlas;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.meldavel.framework.R;
import com.meldavel.framework.entity.FileData;
import com.meldavel.framework.util.DensityUtil;

/**
 * 胎儿图相关参数
 */
public class AtlasViewBase extends View {

    //网格背景色
    public int mGridBgColor = getResources().getColor(R.color.grid_bgcolor);
    //网格距离顶部高度（单位dp）
    public int mGridMarginTopDip = getResources().getInteger(R.integer.grid_margin_top_dip);
    //网格距离底部高度
    public int mGridMarginBottomDip = getResources().getInteger(R.integer.grid_margin_bottom_dip);
    //网格距离左边距离
    public int mGridMarginLeftDip = getResources().getInteger(R.integer.grid_margin_left_dip);
    //网格距离右边距离
    public int mGridMarginRightDip = getResources().getInteger(R.integer.grid_margin_right_dip);

    //网格线颜色
    public int mGridLineColor = getResources().getColor(R.color.grid_line_color);
    //网格线宽度
    public int mGridLineWidth = getResources().getInteger(R.integer.grid_line_width);
    //网格线透明度
    public int mGridLineAlpha = getResources().getInteger(R.integer.grid_line_alpha);
    //横坐标高度
    public int mGridAbscissaHeightDip = getResources().getInteger(R.integer.grid_abscissa_height_dip);

    //正常范围提示框背景色
    public int mNormalRangeBgColor = getResources().getColor(R.color.grid_normalrange_backgroundcolor);
    //正常范围提示框透明度
    public int mNormalRangeAlpha = getResources().getInteger(R.integer.grid_normalrange_alpha);
    //正常范围提示框上限
    public int mNormalRangeUpLimit = getResources().getInteger(R.integer.grid_normalrange_uplimit);
    //正常范围提示框下限
    public int mNormalRangeDownLimit = getResources().getInteger(R.integer.grid_normalrange_downlimit);

    //文字内容
    //文字尺寸
    public int mGridTextSizeSp = getResources().getInteger(R.integer.grid_text_size_sp);
    //文字颜色
    public int mGridTextColor = getResources().getColor(R.color.grid_text_color);
    //纵坐标内容距离纵坐标的距离
    public int mGridTextOrdinateMarginRightDip = getResources().getDimensionPixelSize(R.dimen.grid_text_ordinate_margin_right);

    //fhr
    //fhr 网格行数（小格数）
    public int mFhrGridRows = getResources().getInteger(R.integer.fhr_grid_rows);
    //fhr 垂直的空格个数
    public int mFhrGridVerticalSpaceNumber = getResources().getInteger(R.integer.fhr_grid_vertical_spacenumber);
    //fhr 垂直方向的最大值
    public int mFhrWaveMax = getResources().getInteger(R.integer.fhr_wave_max);
    //fhr 垂直方向的最小值
    public int mFhrWaveMin = getResources().getInteger(R.integer.fhr_wave_min);
    //fhr 点颜色
    public int mFhrWavePointColor = getResources().getColor(R.color.fhr_wave_pointcolor);
    //fhr 间隔值忽略值
    public int mFhrIntervalValueIgnore = getResources().getInteger(R.integer.fhr_intervalvalue_ignore);

    //toco
    //toco 网格行数（小格数）
    public int mTocoGridRows = getResources().getInteger(R.integer.toco_grid_rows);
    //toco 垂直的空格个数
    public int mTocoGridVerticalSpaceNumber = getResources().getInteger(R.integer.toco_grid_vertical_spacenumber);
    //toco 垂直方向的最大值
    public int mTocoWaveMax = getResources().getInteger(R.integer.toco_wave_max);
    //toco 垂直方向的最小值
    public int mTocoWaveMin = getResources().getInteger(R.integer.toco_wave_min);
    //toco 点颜色
    public int mTocoWavePointColor = getResources().getColor(R.color.toco_wave_pointcolor);

    //胎动
    //fm宽度
    public int mFmWidthDip = getResources().getInteger(R.integer.fm_width_dip);
    //fm高度
    public int mFmHeightDip = getResources().getInteger(R.integer.fm_height_dip);
    //fm颜色
    public int mFmColor = getResources().getColor(R.color.fm_color);
    //fm间距
    public int mFmSpacingDip = getResources().getInteger(R.integer.fm_spacing_dip);

    //view的宽高
    protected int mWidth, mHeight;
    //第一个网格的高度
    protected int mFhrHeight;
    //第二个网格的高度
    protected int mTocoHeight;
    //格子的高度
    protected int mCellHeight;

    //显示总共多长时间(分)
    protected int mMinTotal;
    //volatile  属性，多个子线程修改之后，在主线程直接可读取。
    //获取1min总共的点数内容
    protected volatile int mOneMinOrigPoints;

    /**
     * Seconds per minute; multiplied by the sampling rate to get the points in one minute.
     */
    public static final int ONEMIN_SECONDS = 60;
    public static final int ONEGROUNP_LENGTH = 4;

    protected int mTimeLong;
    /**
     * 采样率
     */
    protected volatile int mSamplingRate;
    protected DisplayMetrics mDisplayMetrics;
    private static final int ONECM_MMS = 10;//1厘米10MM
    // 胎儿图使用
    protected FileData mFileData;
    /**
     * Page width in centimetres; initParams multiplies it by mOneCmToPxs to size the view.
     */
    protected int PAGE_SIZE = 18;//共显示18cm
    protected int mOneCmToPxs; // 1cm对应的像素值
    protected int mCurrentPage = 0;
    protected int mPageTotal = 0;
    protected int mSpeed = 0;
    /**
     * Supplies the speed that initParams copies into mSpeed; it must be set before initParams for
     * its value to be used.
     */
    protected OnAtlasListener mAtlasListener;

    public AtlasViewBase(Context context) {
        super(context);
        // Clears the will-not-draw flag so the framework calls onDraw for this view even when it
        // has no background.
        this.setWillNotDraw(false);
    }

    public AtlasViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
    }


    /**
     * Converts the resource sizes to pixels and lays out the grids for a view of the given height.
     * The Activity is needed for its display metrics and for the pixels-per-centimetre value. Call
     * this once: each conversion overwrites its source field, so a second call would scale the
     * pixel values again.
     */
    public void initParams(int width, int height, Activity act) {
        this.mHeight = height;

        mDisplayMetrics = new DisplayMetrics();
        // Fills mDisplayMetrics with the display's density and scaledDensity, which the dp and sp
        // conversions below rely on.
        act.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

        //边距类的dp和像素之间的转换
        this.mGridMarginTopDip = DensityUtil.dip2px(mGridMarginTopDip, mDisplayMetrics.density);
        this.mGridMarginBottomDip = DensityUtil.dip2px(mGridMarginBottomDip, mDisplayMetrics.density);
        this.mGridMarginLeftDip = DensityUtil.dip2px(mGridMarginLeftDip, mDisplayMetrics.density);
        this.mGridMarginRightDip = DensityUtil.dip2px(mGridMarginRightDip, mDisplayMetrics.density);

        //高度的dp和像素之间的转换
        this.mGridAbscissaHeightDip = DensityUtil.dip2px(mGridAbscissaHeightDip, mDisplayMetrics.density);

        //文字尺寸sp和像素之间的转换
        this.mGridTextSizeSp = DensityUtil.sp2px(mGridTextSizeSp, mDisplayMetrics.scaledDensity);
        this.mGridTextOrdinateMarginRightDip = DensityUtil.dip2px(mGridTextOrdinateMarginRightDip, mDisplayMetrics.density);

        //胎动的宽高和位置
        mFmWidthDip = DensityUtil.dip2px(mFmWidthDip, mDisplayMetrics.density);
        mFmHeightDip = DensityUtil.dip2px(mFmHeightDip, mDisplayMetrics.density);
        mFmSpacingDip = DensityUtil.dip2px(mFmSpacingDip, mDisplayMetrics.density);

        //计算各个正方格子的高度
        int sumtemp = (mHeight - mGridMarginTopDip - mGridMarginBottomDip - mGridAbscissaHeightDip);
        // The height left for the two grids is split into equal square cells, one per fhr or toco
        // row. For example, 930 px over 24 rows gives 38 px cells and a remainder of 18. The
        // remainder goes to the abscissa strip, so the grids plus the strip fill the height
        // exactly.
        int sum = (mFhrGridRows + mTocoGridRows);
        //单个格子的高度
        mCellHeight = sumtemp / sum;
        //余数
        int temp = sumtemp % sum;
        //把余数加到横坐标
        mGridAbscissaHeightDip += temp;

        // Pixels in one centimetre as computed by DensityUtil for this Activity; the view width
        // below is built from it.
        mOneCmToPxs = (int) DensityUtil.cmToPixels(act);

        //分别设置两个网格的高度
        mFhrHeight = mCellHeight * mFhrGridRows;
        // Both grids use the same cell height, so their heights keep the ratio of their row
        // counts.
        mTocoHeight = mCellHeight * mTocoGridRows;

        // Width covers one page plus the side margins; for example, 60 px per cm with 30 px
        // margins gives 18 × 60 + 60 = 1140 px.
        mWidth = PAGE_SIZE * mOneCmToPxs + mGridMarginLeftDip + mGridMarginRightDip;

        // Speed is read only here: without a listener it is 1, and later listener values are not
        // seen until initParams runs again.
        if (mAtlasListener != null) {
            mSpeed = mAtlasListener.getSpeed();
        } else {
            mSpeed = 1;
        }
    }

    /**
     * 更新采样率和1min的点数
     *
     * @param samplingrate
     */
    public void updateSamlingRate(int samplingrate) {

        // A zero rate falls back to 4, so mOneMinOrigPoints becomes 4 × 60 = 240; any other value,
        // including a negative one, is used as given.
        this.mSamplingRate = samplingrate == 0 ? 4 : samplingrate;
        this.mOneMinOrigPoints = mSamplingRate * ONEMIN_SECONDS;
    }

    public void setOnAtlasListener(OnAtlasListener listener) {
        this.mAtlasListener = listener;
    }

    /**
     * Callback through which the host provides the speed value that initParams reads.
     */
    public interface OnAtlasListener {
        int getSpeed();
    }
}
