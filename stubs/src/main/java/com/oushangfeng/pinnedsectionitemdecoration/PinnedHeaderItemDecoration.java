/*
 * Stand-in for PinnedSectionItemDecoration (com.oushangfeng:PinnedSectionItemDecoration), which no
 * registry serves; only the members the app calls. The row of the nearest header type above the first
 * visible row stays drawn at the top of the list (pushed up by the next header), taps on its click ids
 * go to the listener, and a divider can be drawn under every row.
 */
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int[] headerTypes;
    private final int dividerId;
    private final int[] clickIds;
    private final OnHeaderClickListener listener;
    private boolean disableDrawHeader;
    private RecyclerView recyclerView;
    private Drawable divider;
    private RecyclerView.ViewHolder pinned;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private int pinnedTop;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerTypes = builder.headerTypes;
        dividerId = builder.dividerId;
        clickIds = builder.clickIds;
        listener = builder.listener;
    }

    /**
     * While set, no header is pinned.
     */
    public void disableDrawHeader(boolean disableDrawHeader) {
        this.disableDrawHeader = disableDrawHeader;
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }

    public boolean isDisableDrawHeader() {
        return disableDrawHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        outRect.set(0, 0, 0, d == null ? 0 : Math.max(d.getIntrinsicHeight(), 1));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d == null) {
            return;
        }
        int height = Math.max(d.getIntrinsicHeight(), 1);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            d.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height);
            d.draw(c);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        pinnedPosition = RecyclerView.NO_POSITION;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (disableDrawHeader || adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = first;
        while (position >= 0 && !isHeader(adapter.getItemViewType(position))) {
            position--;
        }
        if (position < 0) {
            return;
        }
        int type = adapter.getItemViewType(position);
        if (pinned == null || pinned.getItemViewType() != type) {
            pinned = adapter.createViewHolder(parent, type);
        }
        adapter.bindViewHolder(pinned, position);
        View header = pinned.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, width, header.getMeasuredHeight());
        pinnedTop = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && childPosition != RecyclerView.NO_POSITION
                    && isHeader(adapter.getItemViewType(childPosition))) {
                pinnedTop = Math.min(0, child.getTop() - header.getHeight());
                break;
            }
        }
        pinnedPosition = position;
        c.save();
        c.translate(parent.getPaddingLeft(), pinnedTop);
        header.draw(c);
        c.restore();
    }

    private boolean isHeader(int viewType) {
        for (int type : headerTypes) {
            if (type == viewType) {
                return true;
            }
        }
        return false;
    }

    private Drawable divider(RecyclerView parent) {
        if (divider == null && dividerId != 0) {
            divider = ContextCompat.getDrawable(parent.getContext(), dividerId);
        }
        return divider;
    }

    private void attach(RecyclerView parent) {
        if (recyclerView == parent) {
            return;
        }
        recyclerView = parent;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return e.getActionMasked() == MotionEvent.ACTION_DOWN && onPinned(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP && onPinned(e)) {
                    click(e.getX() - rv.getPaddingLeft(), e.getY() - pinnedTop);
                }
            }
        });
    }

    private boolean onPinned(MotionEvent e) {
        return pinnedPosition != RecyclerView.NO_POSITION && pinned != null
                && e.getY() >= pinnedTop && e.getY() < pinnedTop + pinned.itemView.getHeight();
    }

    /**
     * Reports the first click id whose view holds the point (header coordinates).
     */
    private void click(float x, float y) {
        if (listener == null || clickIds == null) {
            return;
        }
        View header = pinned.itemView;
        for (int id : clickIds) {
            View view = header.getId() == id ? header : header.findViewById(id);
            if (view == null || view.getVisibility() != View.VISIBLE) {
                continue;
            }
            int left = 0, top = 0;
            for (View v = view; v != header; v = (View) v.getParent()) {
                left += v.getLeft();
                top += v.getTop();
            }
            if (x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight()) {
                listener.onHeaderClick(view, id, pinnedPosition);
                return;
            }
        }
    }

    public static class Builder {
        private final int[] headerTypes;
        private int dividerId;
        private int[] clickIds;
        private OnHeaderClickListener listener;

        /**
         * @param headerTypes the view types of the rows to pin
         */
        public Builder(int... headerTypes) {
            this.headerTypes = headerTypes;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder setClickIds(int... clickIds) {
            this.clickIds = clickIds;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
