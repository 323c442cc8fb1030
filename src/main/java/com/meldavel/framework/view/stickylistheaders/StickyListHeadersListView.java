package com.meldavel.framework.view.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.meldavel.framework.view.mylistview.MyListView;

/**
 * A MyListView for a StickyListHeadersAdapter: each section's header is shown above its first item,
 * and the header of the top item stays pinned at the top of the list while it scrolls, unless that
 * is turned off with setScrollEnable(false).
 */
public class StickyListHeadersListView extends MyListView {
    private StickyListHeadersAdapter mStickyAdapter;
    private boolean mScrollEnable = true;
    private View mPinnedHeader;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mStickyAdapter = adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
        if (mStickyAdapter == null) {
            super.setAdapter(adapter);
        } else if (adapter instanceof SectionIndexer) {
            super.setAdapter(new SectionIndexerAdapterWrapper(getContext(), mStickyAdapter));
        } else {
            super.setAdapter(new AdapterWrapper(getContext(), mStickyAdapter));
        }
    }

    /** Whether the top item's header stays pinned at the top while the list scrolls. */
    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (!mScrollEnable || mStickyAdapter == null || position < 0 || position >= mStickyAdapter.getCount()) {
            return;
        }
        mPinnedHeader = mStickyAdapter.getHeaderView(position, mPinnedHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mPinnedHeader.layout(0, 0, width, mPinnedHeader.getMeasuredHeight());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mPinnedHeader.draw(canvas);
        canvas.restore();
    }
}
