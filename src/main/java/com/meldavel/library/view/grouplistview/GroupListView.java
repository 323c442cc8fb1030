/*
 * Lists grouped rows whose adapter items are ListItems of two kinds: type 0 regular rows and type
 * 1 group headers. XML attributes set whether group-edge lines show, the normal and pressed row
 * colours, and the indent of the top separator; GroupListViewAdapter reads these through the
 * getters. Clicks and long clicks on regular rows go to the item's operation and then to the
 * custom listener, which passes them on to the item's own listener and an optional
 * EmptyItemClickListener. On touch down the pressed row is painted and its own and the next row's
 * top lines are redrawn; on moving to another row, on up and on cancel they are restored.
 */
package com.meldavel.library.view.grouplistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldavel.library.R;

public class GroupListView extends ListView {
    private boolean mFirstLineShow, mLastLineShow;
    private int mItemBgColorForNormal;
    private int mItemBgColorForPressed;
    private int mItemTopLineMarginLeft;// grouplistview groupitem top line margin left

    /**
     * Adapter position under the finger at the last ACTION_DOWN, or -1 before any touch or when no
     * row was hit; up uses it to know which row to restore.
     */
    private int mCurrentPosition = -1;

    /**
     * Second receiver of every custom click event, called after the item's own custom listener.
     */
    private EmptyItemClickListener mGroupListViewItemClickListenerAdapter;

    public GroupListView(Context context) {
        this(context, null);
    }

    public GroupListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupListView);
        // Only attributes present in XML are visited, so an absent attribute leaves its field at
        // the Java default of false or 0.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.GroupListView_firstLineShow) {
                mFirstLineShow = a.getBoolean(attr, true);
            } else if (attr == R.styleable.GroupListView_lastLineShow) {
                mLastLineShow = a.getBoolean(attr, true);
            } else if (attr == R.styleable.GroupListView_itemBgColorForNormal) {
                mItemBgColorForNormal = a.getColor(attr, android.R.color.white);
            } else if (attr == R.styleable.GroupListView_itemBgColorForPressed) {
                mItemBgColorForPressed = a.getColor(attr, android.R.color.black);
            } else if (attr == R.styleable.GroupListView_itemTopLineMarginLeft) {
                mItemTopLineMarginLeft = a.getDimensionPixelSize(attr, 0);
            }
        }
        a.recycle();
        // With no divider and a transparent selector, separators and the pressed colour come only
        // from the row layouts and from down and up.
        setDivider(null);
        setSelector(android.R.color.transparent);
        setVerticalScrollBarEnabled(false);

        // Installs the grouping click handling; a later setOnItemClickListener call on this view
        // would replace it.
        setOnItemClickListener(mOnItemClickListener);
        setOnItemLongClickListener(mItemLongClickListener);
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.v("", "------------------>ListView OnItemClick position: " + position);
            ListItem item = (ListItem) getAdapter().getItem(
                    position);
            // type 0: a regular item, type 1: a group header
            if (item.getPosition() == 0) {
                // Header rows get neither the operation call nor the custom callback; for regular
                // rows the item operation runs first, then the custom listener.
                item.getItemOperation().onItemClick(GroupListView.this, position, id);
                if (null != mOnCustomItemClickListener) {
                    mOnCustomItemClickListener.onItemClick(parent, view, item, position, id);
                }
            }
        }
    };

    private OnItemLongClickListener mItemLongClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Log.v("", "------------------>ListView onItemLongClick position: " + position);
            ListItem item = (ListItem) getAdapter().getItem(position);
            if (item.getPosition() == 0) {
                item.getItemOperation().onItemLongClick(GroupListView.this, position, id);
                if (null != mOnCustomItemClickListener) {
                    mOnCustomItemClickListener.onItemLongClick(parent, view, item, position, id);
                }
                // Consuming the long press on regular rows means no click follows it; headers
                // return false.
                return true;
            }
            return false;
        }
    };

    /**
     * Each event goes first to the item's own custom listener, if set, and then to the listener
     * from setItemClickListenerAdapter. The list's own listeners never call onItemValueClick;
     * getOnCustomItemClickListener exposes this object so row code can raise it.
     */
    private OnCustomItemClickListener mOnCustomItemClickListener = new OnCustomItemClickListener() {

        @Override
        public void onItemValueClick(View view, ListItem item, int position) {
            if (item.getCustomClickListener() != null) {
                item.getCustomClickListener().onItemValueClick(view, item, position);
            }

            if (mGroupListViewItemClickListenerAdapter != null) {
                mGroupListViewItemClickListenerAdapter.onItemValueClick(view, item, position);
            }
        }

        @Override
        public void onItemLongClick(AdapterView<?> parent, View view, ListItem item, int position, long id) {
            if (item.getCustomClickListener() != null) {
                item.getCustomClickListener().onItemLongClick(parent, view, item, position, id);
            }

            if (mGroupListViewItemClickListenerAdapter != null) {
                mGroupListViewItemClickListenerAdapter.onItemLongClick(parent, view, item, position, id);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, ListItem item, int position, long id) {
            if (item.getCustomClickListener() != null) {
                item.getCustomClickListener().onItemClick(parent, view, item, position, id);
            }

            if (mGroupListViewItemClickListenerAdapter != null) {
                mGroupListViewItemClickListenerAdapter.onItemClick(parent, view, item, position, id);
            }
        }
    };

    public OnCustomItemClickListener getOnCustomItemClickListener() {
        return mOnCustomItemClickListener;
    }

    public void setItemClickListenerAdapter(EmptyItemClickListener adapter) {
        this.mGroupListViewItemClickListenerAdapter = adapter;
    }

    public int getTopLineMarginLeft() {
        return mItemTopLineMarginLeft;
    }

    public boolean getFirstLineShow() {
        return mFirstLineShow;
    }

    public boolean getLastLineShow() {
        return mLastLineShow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down(GroupListView.this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving onto a different row restores the pressed row without pressing the new
                // one; mCurrentPosition keeps the old row, so the final up restores it again.
                int tempPosition = pointToPosition((int) event.getX(), (int) event.getY());
                if (tempPosition != mCurrentPosition) {
                    up(this, mCurrentPosition);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                up(this, mCurrentPosition);
                break;
        }

        // super is always called, so scrolling and item clicks still work after the highlighting.
        return super.onTouchEvent(event);
    }

    private void down(ListView listView, MotionEvent event) {
        if (listView.getAdapter() == null) {
            return;
        }
        // pointToPosition returns -1 outside any row, which fails the bounds check below;
        // headerFirst and headerLast bound the data rows, leaving out header and footer views.
        int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
        mCurrentPosition = position;
        View itemView;
        ViewHolder viewHolder;
        View viewTopLine;
        View viewHolderLayout;
        int headerFirst = listView.getHeaderViewsCount();
        int footer = listView.getFooterViewsCount();
        int headerLast = listView.getAdapter().getCount() - footer - 1;
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if (position >= headerFirst && position <= headerLast) {
            // getChildAt counts only laid-out children, so the index is relative to the first
            // visible row. Example: firstVisiblePosition 3 and position 5 give child 2.
            itemView = listView.getChildAt(position - firstVisiblePosition);
            if (itemView != null) {
                viewHolder = (ViewHolder) itemView.getTag();
                if (viewHolder.getType() == 0) {
                    int tempPosition = position;
                    // While pressed, the row's top line is drawn at full width (margin 0)
                    // whichever way flag goes, unless the row starts a group and first lines are
                    // hidden.
                    boolean flag = hasFirstPosition(tempPosition, firstVisiblePosition);
                    int topMarginLeft = 0;
                    if (flag) {
                        topMarginLeft = 0;
                    } else {
                        topMarginLeft = 0;
                    }

                    viewTopLine = viewHolder.findView(R.id.v_grouplistview_topline);
                    setLine(viewTopLine, flag, topMarginLeft);

                    viewHolderLayout = viewHolder.findView(R.id.llyt_grouplistview_holder);
                    viewHolderLayout.setBackgroundColor(mItemBgColorForPressed);
                    // The next row's top line lies on the pressed row's lower edge and also goes
                    // full width, but only if that row is visible, is a data row and is a regular
                    // row.
                    tempPosition = position + 1;

                    if (tempPosition <= headerLast && tempPosition <= lastVisiblePosition) {
                        viewHolder =
                                (ViewHolder) listView.getChildAt(tempPosition - firstVisiblePosition).getTag();
                        if (viewHolder.getType() == 0) {
                            viewTopLine = viewHolder.findView(R.id.v_grouplistview_topline);
                            setLine(viewTopLine, false, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors down, using the normal colour and the indent: a row that starts a group keeps margin
     * 0, other rows and the following regular row get mItemTopLineMarginLeft. Example: with a 16px
     * indent and a header at 3, releasing row 4 gives it margin 0 and gives row 5 margin 16. A
     * position of -1 fails the bounds check, so nothing changes.
     */
    private void up(ListView listView, int position) {
        if (listView.getAdapter() == null) {
            return;
        }
        View itemView;
        ViewHolder viewHolder;
        View viewTopLine;
        View viewHolderLayout;
        int headerFirst = listView.getHeaderViewsCount();
        int footer = listView.getFooterViewsCount();
        int headerLast = listView.getAdapter().getCount() - footer - 1;
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if (position >= headerFirst && position <= headerLast) {
            itemView = listView.getChildAt(position - firstVisiblePosition);
            if (itemView != null) {
                viewHolder = (ViewHolder) itemView.getTag();
                if (viewHolder.getType() == 0) {
                    int tempPosition = position;
                    boolean flag = hasFirstPosition(tempPosition, firstVisiblePosition);
                    int topMarginLeft = 0;
                    if (flag) {
                        topMarginLeft = 0;
                    } else {
                        topMarginLeft = mItemTopLineMarginLeft;
                    }

                    viewTopLine = viewHolder.findView(R.id.v_grouplistview_topline);
                    setLine(viewTopLine, flag, topMarginLeft);

                    viewHolderLayout = viewHolder.findView(R.id.llyt_grouplistview_holder);
                    viewHolderLayout.setBackgroundColor(mItemBgColorForNormal);
                    tempPosition = position + 1;

                    if (tempPosition <= headerLast && tempPosition <= lastVisiblePosition) {
                        viewHolder =
                                (ViewHolder) listView.getChildAt(tempPosition - firstVisiblePosition).getTag();
                        if (viewHolder.getType() == 0) {
                            viewTopLine = viewHolder.findView(R.id.v_grouplistview_topline);
                            setLine(viewTopLine, false, mItemTopLineMarginLeft);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when position is the first data row, right after any list header views, or when the row
     * directly above is a group header. If the row above is not laid out, getChildAt returns null
     * and the result is false. Example: headerFirst 0, firstVisiblePosition 2, position 2 gives
     * child index -1, so false.
     */
    private boolean hasFirstPosition(int position, int firstVisiblePosition) {
        boolean hasFirstPosition = false;
        int headerFirst = getHeaderViewsCount();
        boolean flagOne = position != headerFirst;
        if (flagOne) {
            View itemView = getChildAt(position - firstVisiblePosition - 1);
            if (itemView != null) {
                ViewHolder viewHolder = (ViewHolder) itemView.getTag();
                hasFirstPosition = viewHolder.getType() == 1;
            }
        } else {
            hasFirstPosition = true;
        }

        return hasFirstPosition;
    }

    /**
     * A group-starting line with mFirstLineShow off is hidden and keeps its old margin; every
     * other line gets the given left margin and becomes visible. The line's layout params must be
     * MarginLayoutParams.
     */
    private void setLine(View topLine, boolean hasFirstPosition, int topMarginLeft) {
        if (hasFirstPosition) {
            if (!mFirstLineShow) {
                topLine.setVisibility(View.GONE);
                return;
            }
        }

        MarginLayoutParams layoutParams = (MarginLayoutParams) topLine.getLayoutParams();
        layoutParams.leftMargin = topMarginLeft;
        topLine.setLayoutParams(layoutParams);
        topLine.setVisibility(View.VISIBLE);
    }

    public interface OnCustomItemClickListener {
        void onItemValueClick(View view, ListItem item, int position);

        void onItemLongClick(AdapterView<?> parent, View view, ListItem item, int position, long id);

        void onItemClick(AdapterView<?> parent, View view, ListItem item, int position, long id);
    }
}
