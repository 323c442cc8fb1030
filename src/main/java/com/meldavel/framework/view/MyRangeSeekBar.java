package com.meldavel.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over a range of whole numbers with a thumb for the lowest and one for the highest
 * selected value, or a single thumb (the highest value) in single-thumb mode. Dragging a thumb
 * tells the listener the selected values.
 */
public class MyRangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(MyRangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T absoluteMin;
    private T absoluteMax;
    private double selectedMin;
    private double selectedMax = 1;
    private boolean singleThumb;
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    public MyRangeSeekBar(Context context) {
        super(context);
    }

    public MyRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRangeValues(T min, T max) {
        absoluteMin = min;
        absoluteMax = max;
        selectedMin = 0;
        selectedMax = 1;
        invalidate();
    }

    public void setSingleThumb(boolean singleThumb) {
        this.singleThumb = singleThumb;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        selectedMin = Math.min(toNormalized(value), selectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = Math.max(toNormalized(value), singleThumb ? 0 : selectedMin);
        invalidate();
    }

    public T getSelectedMinValue() {
        return fromNormalized(singleThumb ? 0 : selectedMin);
    }

    public T getSelectedMaxValue() {
        return fromNormalized(selectedMax);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double span() {
        return absoluteMax.doubleValue() - absoluteMin.doubleValue();
    }

    private double toNormalized(T value) {
        if (absoluteMin == null || span() == 0) {
            return 0;
        }
        return Math.max(0, Math.min(1, (value.doubleValue() - absoluteMin.doubleValue()) / span()));
    }

    @SuppressWarnings("unchecked")
    private T fromNormalized(double normalized) {
        long value = Math.round(absoluteMin.doubleValue() + normalized * span());
        Number number = absoluteMin;
        if (number instanceof Integer) {
            return (T) Integer.valueOf((int) value);
        } else if (number instanceof Long) {
            return (T) Long.valueOf(value);
        } else if (number instanceof Float) {
            return (T) Float.valueOf(value);
        } else if (number instanceof Double) {
            return (T) Double.valueOf(value);
        }
        return (T) Integer.valueOf((int) value);
    }

    private float padding() {
        return getHeight() / 2f;
    }

    private float toX(double normalized) {
        return (float) (padding() + normalized * (getWidth() - 2 * padding()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (30 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float from = toX(singleThumb ? 0 : selectedMin);
        paint.setStrokeWidth(y / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(padding(), y, getWidth() - padding(), y, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawLine(from, y, toX(selectedMax), y, paint);
        if (!singleThumb) {
            canvas.drawCircle(from, y, y * 0.8f, paint);
        }
        canvas.drawCircle(toX(selectedMax), y, y * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || absoluteMin == null || getWidth() <= 2 * padding()) {
            return false;
        }
        double normalized = Math.max(0, Math.min(1, (event.getX() - padding()) / (getWidth() - 2 * padding())));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMin = !singleThumb && Math.abs(normalized - selectedMin) < Math.abs(normalized - selectedMax);
        }
        if (draggingMin) {
            selectedMin = Math.min(normalized, selectedMax);
        } else {
            selectedMax = Math.max(normalized, singleThumb ? 0 : selectedMin);
        }
        invalidate();
        if (listener != null && event.getAction() != MotionEvent.ACTION_DOWN) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
        return true;
    }
}
