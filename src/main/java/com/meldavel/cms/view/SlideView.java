package com.meldavel.cms.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.meldavel.cms.R;

/**
 * A list row that slides left under the finger to reveal a hidden action button at its right end
 * (id rlyt_slide_hidden_setting_holder). The list hands it its touches (onRequireTouchEvent); on
 * release it settles open or shut. The status is SLIDE_STATUS_ON (0) while open,
 * SLIDE_STATUS_START_SCROLL (1) while it moves and SLIDE_STATUS_OFF (2) while shut.
 */
public class SlideView extends ViewGroup {
    public static final int SLIDE_STATUS_ON = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_OFF = 2;

    public interface OnSlideListener {
        /**
         * @param status the status the view has come to
         */
        void onSlide(View view, int status);

        /**
         * A tap on the row that did not slide it.
         */
        void onItemClick(View item);
    }

    private static final int DURATION = 200;

    private final Scroller scroller;
    private final int touchSlop;
    private final int holderWidth;
    private final TextView buttonText;
    private final ViewGroup holder;
    private View contentView;
    private OnSlideListener listener;
    private int status = SLIDE_STATUS_OFF;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SlideView(Context context) {
        super(context);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 80 dp wide, which is also the furthest the row slides; for example, 160 px at density 2.
        holderWidth = (int) (80 * getResources().getDisplayMetrics().density);
        holder = new RelativeLayout(context);
        holder.setId(R.id.rlyt_slide_hidden_setting_holder);
        holder.setBackgroundColor(Color.parseColor("#FE6565"));
        buttonText = new TextView(context);
        buttonText.setTextColor(Color.WHITE);
        buttonText.setGravity(Gravity.CENTER);
        holder.addView(buttonText, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added before any content, so setContentView puts the content at index 0 and the holder
        // stays last.
        addView(holder, new LayoutParams(holderWidth, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the row shown over the hidden button.
     */
    public void setContentView(View view) {
        // Only one content view at a time; the old one is removed first.
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public void setButtonText(String text) {
        buttonText.setText(text);
    }

    public int getSlideStatus() {
        return status;
    }

    /**
     * Slides the row shut.
     */
    public void shrink() {
        // Skips starting a scroll when the row is already shut and still.
        if (getScrollX() != 0 || !scroller.isFinished()) {
            smoothScrollTo(0);
        }
        // Set directly rather than through setStatus, so the listener is not told.
        status = SLIDE_STATUS_OFF;
    }

    /**
     * Follows a touch of the list over this row: a sideways drag moves it, the release settles it
     * open (past half the button) or shut, and a tap is passed on as an item click.
     */
    public void onRequireTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a settling slide where it is, since computeScroll no longer moves it; the
                // finger picks the row up there.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = x;
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag begins only past the touch slop and when the move is more sideways than
                // vertical, so a vertical swipe never slides the row.
                if (!dragging && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    setStatus(SLIDE_STATUS_START_SCROLL);
                }
                if (dragging) {
                    // lastX follows every move, so only travel after the drag begins counts.
                    // Moving left raises scrollX, which is clamped to 0..holderWidth. For example,
                    // at 100 with width 160, 80 px more to the left gives 160.
                    int scrollX = (int) Math.max(0, Math.min(holderWidth, getScrollX() + lastX - x));
                    scrollTo(scrollX, 0);
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Strictly past half: with a 160 px button, 81 opens and 80 shuts.
                    boolean open = getScrollX() > holderWidth / 2;
                    smoothScrollTo(open ? holderWidth : 0);
                    setStatus(open ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onItemClick(this);
                }
                dragging = false;
                break;
            default:
                break;
        }
    }

    private void setStatus(int status) {
        this.status = status;
        if (listener != null) {
            listener.onSlide(this, status);
        }
    }

    private void smoothScrollTo(int destX) {
        scroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's next point and asks for another frame until the
        // scroll finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (contentView != null) {
            // The content takes the full width exactly, and its height sets the row's height.
            measureChild(contentView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = contentView.getMeasuredHeight();
        }
        // The button is as tall as the content, so a row with no content has zero height.
        holder.measure(MeasureSpec.makeMeasureSpec(holderWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (contentView != null) {
            contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        }
        // Placed just past the right edge, so it is seen only when the row is scrolled left.
        holder.layout(width, 0, width + holderWidth, holder.getMeasuredHeight());
    }
}
