/*
 * Draws the right-aligned numeric axis labels for two stacked grids, an upper fhr scale and a
 * lower toco scale. Value ranges, grid spacing and margins come from integer and dimension
 * resources. The owner must call init with each scale's top y, the cell height and display metrics
 * before anything is drawn. Each scale then prints its values from the maximum downward, one label
 * per vertical grid band.
 */
package com.meldavel.framework.atlas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.meldavel.framework.R;
import com.meldavel.framework.util.DisplayUtil;
import com.meldavel.framework.util.GridDrawer;

public class AtlasOrdinateView extends View {

    private Paint mPaint;

    /**
     * Field initialisers run after the View superclass constructor, so getResources is already
     * usable here.
     */
    public int mFhrWaveMax = getResources().getInteger(R.integer.fhr_wave_max);
    public int mFhrWaveMin = getResources().getInteger(R.integer.fhr_wave_min);

    public int mTocoWaveMax = getResources().getInteger(R.integer.toco_wave_max);
    public int mTocoWaveMin = getResources().getInteger(R.integer.toco_wave_min);

    public int mFhrGridVerticalSpaceNumber =getResources().getInteger(R.integer.fhr_grid_vertical_spacenumber);
    public int mTocoGridVerticalSpaceNumber =getResources().getInteger(R.integer.toco_grid_vertical_spacenumber);

    public int mTextMarginRight = getResources().getDimensionPixelSize(R.dimen.atlas_ordinate_text_margin_right);

    /**
     * Pixel y of the top label line of each scale, supplied by init.
     */
    public int mFhrOrdinateY;
    public int mTocoOrdinateY;

    public int mCellHeight;

    public DisplayMetrics mDisplayMetrics;

    public AtlasOrdinateView(Context context) {
        super(context);
    }

    public AtlasOrdinateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtlasOrdinateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Also creates the paint, so onDraw must not draw before this runs; the mCellHeight check in
     * onDraw keeps it from doing so while the height is still zero.
     */
    public void init(int fhrOrdinateY,int tocoOrdinateY,int cellHeight,DisplayMetrics metrics){
        mFhrOrdinateY = fhrOrdinateY;
        mTocoOrdinateY = tocoOrdinateY;
        mCellHeight = cellHeight;
        mDisplayMetrics = metrics;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The text size is an sp value from resources, converted with the screen's scaledDensity
        // so labels follow the user's font scale.
        mPaint.setTextSize(DisplayUtil.scaleToDips(getResources().getInteger(R.integer.grid_text_size_sp), mDisplayMetrics.scaledDensity));
        mPaint.setColor(getResources().getColor(R.color.grid_text_color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(mCellHeight>0){
            drawFhrOrdinate(canvas,0,mFhrOrdinateY);
            drawTocoOrdinate(canvas,0,mTocoOrdinateY);
        }
    }

    void drawFhrOrdinate(Canvas canvas,int startX,int startY){
        int currentWave = mFhrWaveMax;
        int textX = 0;
        int textY = 0;
        // Moves the first baseline a quarter of the text height below startY so the digits sit on
        // the grid line rather than above it.
        textY = (int) (startY + GridDrawer.getTextHeight(mPaint) / 4.0F);
        String waveStr = "";
        // Labels step down by 30, so a range of 240 to 30 gives 240, 210, …, 30, eight in all. If
        // the minimum is not reached exactly, the last label is the lowest value still at or above
        // it.
        while (currentWave >= mFhrWaveMin){
            waveStr = currentWave+"";
            // Right-aligns each label: view width minus measured text width minus margin, so
            // labels of different widths end at the same x.
            textX = getWidth()  - (int) mPaint.measureText(waveStr) - mTextMarginRight;
            canvas.drawText(String.valueOf(currentWave), textX, textY, mPaint);
            // Each label moves down by one band, which is the cell height times the number of
            // cells per band.
            textY += (mCellHeight*mFhrGridVerticalSpaceNumber);
            currentWave -= 30;
        }
    }

    void drawTocoOrdinate(Canvas canvas,int startX,int startY){
        int currentWave = mTocoWaveMax;
        int textX = 0;
        int textY = 0;
        textY = (int) (startY + GridDrawer.getTextHeight(mPaint) / 4.0F);
        String waveStr = "";
        while (currentWave >= mTocoWaveMin){
            waveStr = currentWave+"";
            textX = getWidth()  - (int) mPaint.measureText(waveStr) - mTextMarginRight;
            canvas.drawText(String.valueOf(currentWave), textX, textY, mPaint);
            textY += (mCellHeight*mTocoGridVerticalSpaceNumber);
            // The toco scale steps by 20 instead of 30. With a range of 100 to 0 this gives six
            // labels.
            currentWave -= 20;
        }
    }
}
