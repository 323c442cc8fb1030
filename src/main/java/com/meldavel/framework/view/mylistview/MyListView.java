package com.meldavel.framework.view.mylistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top (or by manuallyRefresh) and, once load-more is
 * enabled, loads more when a scroll stops at its last row or its footer is tapped. Each request goes to
 * the listener once, until stopRefresh or stopLoadMore ends it. Pulling to refresh and loading more
 * when a scroll stops at the last row can each be turned off.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    public interface IMyListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    private final int pullDistance;
    private IMyListViewListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable = true;
    private boolean dragPullLoadEnable = true;
    private float downY = -1;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
        header = newStateView(context, "正在刷新...");
        header.setVisibility(GONE);
        footer = newStateView(context, "点击加载更多");
        footer.setOnClickListener(v -> startLoadMore());
        super.setOnScrollListener(this);
    }

    private TextView newStateView(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getHeaderViewsCount() == 0) {
            // A list keeps the height of a hidden header row: its holder takes none while it is hidden.
            FrameLayout holder = new FrameLayout(getContext());
            holder.addView(header);
            addHeaderView(holder, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setMyListViewListener(IMyListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        } else if (!enable) {
            removeFooterView(footer);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** Whether a scroll that stops at the last row loads more; the footer tap always can. */
    public void setDragPullLoadEnable(boolean enable) {
        dragPullLoadEnable = enable;
    }

    /** The gap between rows, in dp. */
    public void setLine(int dp) {
        setDividerHeight((int) (dp * getResources().getDisplayMetrics().density));
    }

    /** Shows when the list was last refreshed, under the header's refreshing text. */
    public void setRefreshTime(String time) {
        header.setText("正在刷新...\n上次刷新: " + time);
    }

    /**
     * Shows the refreshing state and asks the listener for fresh data, as a pull would.
     */
    public void manuallyRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setText("点击加载更多");
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footer.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (pullRefreshEnable && downY >= 0 && atTop() && event.getY() - downY > pullDistance) {
                    manuallyRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (dragPullLoadEnable && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
