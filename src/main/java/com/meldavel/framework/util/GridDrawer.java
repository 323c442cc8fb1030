package com.meldavel.framework.util;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * 网格绘制工具类
 */
public class GridDrawer {

	/**
	 * 画虚线
	 */
	public static void drawDashedLine(Canvas canvas, Paint paint, int startX, int startY, int stopX, int stopY) {
		// 1-pixel dash, 1-pixel gap, phase 1. The effect is cleared afterwards so the shared paint
		// draws solid lines again.
		float[] intervals = new float[] { 1, 1 };
		DashPathEffect effects = new DashPathEffect(intervals, 1);
		paint.setPathEffect(effects);
		canvas.drawLine(startX, startY, stopX, stopY, paint);
		paint.setPathEffect(null);
	}

	/**
	 * 返回文字高度
	 */
	public static float getTextHeight(Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// bottom minus top spans the full font extent, more than ascent plus descent.
		return fontMetrics.bottom - fontMetrics.top;
	}

	/**
	 * 实体划线(绘制网格)
	 * 
	 * @param width 宽
	 * @param height 高
	 * @param start_x 开始的X位置
	 * @param start_y 开始的Y位置
	 * @param columnWidth 每列宽度
	 * @param rowHeight 每行高度
	 * @param columnInterval 列间隔
	 * @param rowInterval 行间隔
	 * @param rowFix 行校正
	 * @param strokeWidth 划线的尺寸
	 * @param color 颜色
	 * @param alpha 透明度
	 */
	public static void drawGrid(int width, int height, int start_x, int start_y, int columnWidth,
			int rowHeight, int columnInterval, int rowInterval, int rowFix, 
			int strokeWidth, int color, int alpha, Paint paint, Canvas canvas) {
		// Wipes the caller's paint settings first. In the horizontal loop below, index is
		// incremented before the modulo, so rows 1, columnInterval+1, … are solid. Example:
		// interval 5 gives rows 1, 6, 11. An interval of 1 makes every row dashed, and 0 throws.
		paint.reset();
		// 反锯齿
		paint.setAntiAlias(true);
		// 画线的粗细
		paint.setStrokeWidth(strokeWidth);
		// 画线的颜色
		paint.setColor(color);
		// 透明度
		paint.setAlpha(alpha);

		// 画横线
		for (int y = 0, index = 0; y < height; y += rowHeight) {
			// 加上起始偏移
			int lineY = y + start_y;

			// 按间隔画实线，其余画虚线
			if (++index % columnInterval == 1)
				canvas.drawLine(start_x, lineY, width + start_x, lineY, paint);
			else
				drawDashedLine(canvas, paint, start_x, lineY, width + start_x, lineY);
		}

		// Both loops stop short of width and height, so the right and bottom edges are drawn
		// separately at the end.
		for (int x = 0, index = 0; x < width; x += columnWidth) {
			int lineX = x + start_x;

			// rowInterval 1 makes every column solid. Otherwise solid columns are index 0, rowFix,
			// and each rowInterval after rowFix. Example: rowFix 2 and interval 4 give 0, 2, 6,
			// 10.
			if (rowInterval == 1)
				canvas.drawLine(lineX, start_y, lineX, height + start_y, paint);
			else if (index == 0 || index == rowFix || (index + 1 - rowFix) % rowInterval == 1)
				canvas.drawLine(lineX, start_y, lineX, height + start_y, paint);
			else
				drawDashedLine(canvas, paint, lineX, start_y, lineX, height + start_y);

			index += 1;
		}

		// 右边线
		canvas.drawLine(width + start_x, start_y, width + start_x, height + start_y, paint);
		// 底边线
		canvas.drawLine(start_x, height + start_y, width + start_x, height + start_y, paint);
	}
}
