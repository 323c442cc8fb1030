/*
 * Fills a shape whose top edge is a circular arc through the top centre and two side points at 20%
 * of the height, over a rectangle down to the bottom, all clipped to a rounded rectangle of the
 * view's size. getRadius finds the circle through those three points, and onDraw turns the radius
 * into the arc's sweep angle and bounding square. The gradient's two stops share one colour, so
 * the fill is uniform.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class OvalBackGroundView extends View {

    private Paint mPaint = new Paint();

    /**
     * Built once on the first draw from the measured width at that time, and not rebuilt on later
     * resizes.
     */
    private LinearGradient mLinearGradient;

    public OvalBackGroundView(Context context) {
        this(context,null);
    }

    public OvalBackGroundView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OvalBackGroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);      //设置抗锯齿
        mPaint.setStrokeWidth(1);       //画笔宽度
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);       //实心填充
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes both spec sizes as they are, whatever the mode; super.onMeasure runs first but its
        // result is replaced.
        setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Path path = new Path();
        // Corners are rounded with a 32 px radius; the clip applies to everything drawn after it
        // in this method.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), 32, 32, Path.Direction.CW);// 此处radius为圆角的弧度
        canvas.clipPath(path);

        super.onDraw(canvas);

        if (mLinearGradient == null) {
            mLinearGradient = new LinearGradient(
                    0, 0,
                    getMeasuredWidth(), 0,//这里要设置为水平数值
                    new int[]{Color.parseColor("#18A7F3"), Color.parseColor("#18A7F3")},
                    null,
                    Shader.TileMode.CLAMP);
            mPaint.setShader(mLinearGradient);
        }

        //圆弧上的三个点
        PointF d = new PointF(getMeasuredWidth() / 2, 0); // 第1点，顶部
        // For a 100 x 100 view, d is (50, 0), e (0, 20) and f (100, 20), giving r = 72.5.
        PointF e = new PointF(0, getMeasuredHeight() * 0.2f);// 第2点，左侧
        PointF f = new PointF(getMeasuredWidth(), e.y);// 第3点，右侧

        //根据这三点求圆的半径
        float r = getRadius(d, e, f);

        //球的底部长度
        float offsetW = getMeasuredWidth();
        //弧的角度（度）
        float angle = (float) (Math.asin(offsetW / (2 * r)) * 2 / Math.PI * 180);

        // The chord e-f spans the width, so the sweep is 2·asin(width / 2r): 100 / 145 gives about
        // 87.2 degrees. The bounding square of side 2r is centred horizontally and touches the
        // top, so the circle passes through d.
        RectF b = new RectF();
        b.top = 0;
        b.left = -((2 * r - getMeasuredWidth()) / 2);
        b.right = b.left + 2 * r;
        b.bottom = b.top + 2 * r;

        Path path2 = new Path();
        path2.moveTo(f.x, f.y);
        path2.lineTo(getMeasuredWidth(), getMeasuredHeight());
        path2.lineTo(0, getMeasuredHeight());
        path2.lineTo(e.x, e.y);
        //画弧
        path2.moveTo(f.x, f.y);
        // The moveTo starts a new contour for the arc; the start angle -(180 + sweep) / 2 centres
        // the sweep on straight up at -90 degrees, and filling closes both contours, the arc by
        // its chord e-f.
        path2.addArc(b, -(180 + angle) / 2, angle);
        canvas.drawPath(path2, mPaint);

    }

    /**
     * d、e、f 三点求圆心，再求圆的半径r
     *
     * @param d
     * @param e
     * @param f
     * @return 半径
     */
    private float getRadius(PointF d, PointF e, PointF f) {
        //(d+e)/2
        PointF d_e = new PointF((d.x + e.x) / 2, (d.y + e.y) / 2);
        // The centre lies where the perpendicular bisectors of d-e and d-f meet; each k is a
        // bisector's slope, the negative reciprocal of the chord's slope. e and f must differ in
        // height from d, which holds when the view height is above 0. In the 100 x 100 case the
        // slopes are 2.5 and -2.5 and the centre is (50, 72.5).
        PointF d_f = new PointF((d.x + f.x) / 2, (d.y + f.y) / 2);
        //-(e-d)/(ey-dy)
        float k_e_d = -(e.x - d.x) / (e.y - d.y);
        float k_f_d = -(f.x - d.x) / (f.y - d.y);

        //(d_f.y-d_e.y-k_f_d*d_f.x+k_e_d*d_e.x)/(k_e_d-k_f_d)
        float R_x = (d_f.y - d_e.y - k_f_d * d_f.x + k_e_d * d_e.x) / (k_e_d - k_f_d);
        // d_e.y+k_e_d*(d_f.y-d_e.y-k_f_d*d_f.x+k_f_d*d_e.x)/(k_e_d-k_f_d)
        float R_y = d_e.y + k_e_d * (d_f.y - d_e.y - k_f_d * d_f.x + k_f_d * d_e.x) / (k_e_d - k_f_d);

        //勾股定理求圆的半径r
        return (float) Math.sqrt(((R_x - d.x) * (R_x - d.x) + (R_y - d.y) * (R_y - d.y)));
    }

    private int measureWidth(int widthSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int widthMode = MeasureSpec.getMode(widthSpec);
        return width;
    }

    private int measureHeight(int heightSpec) {
        int height = MeasureSpec.getSize(heightSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        return height;
    }
}
