/*
 * Binds rows whose value is a round image. When the item has an end icon, onAttach sizes the
 * CircleImageView from the item's two values and shows the drawable. It also routes the image's
 * clicks to this object and hands the view to an optional setting listener. Clicks on the image go
 * to the list's custom item-click listener along with the item's list position. The two
 * setDrawableValue methods change the image later, using the position and holder fields kept in
 * ItemOperation.
 */
package com.meldavel.library.view.grouplistview;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.meldavel.framework.view.CircleImageView;
import com.meldavel.library.R;

public class ResolveItemOperationOfCircleImage extends ItemOperation implements View.OnClickListener {

    public interface OnCirlcleImageSettingListener {
        void setView(CircleImageView view);
    }

    private OnCirlcleImageSettingListener settingListener;

    @Override
    public int getItemLayout(int position) {
        return R.layout.lv_grouplistview_item_circle_image;
    }

    @Override
    public void fillContent(ViewHolder holder, ListItem item) {
        holder.requireView(R.id.iv_grouplistview_lefticon).requireView(R.id.tv_grouplistview_title)
                .requireView(R.id.iv_grouplistview_value).requireView(R.id.iv_grouplistview_righticon);
    }

    @Override
    public void onAttach(GroupListView listView, ViewHolder holder, ListItem item, int position) {
        // The cast requires every item bound here to be a RangeItem, because its two values give
        // the image size.
        RangeItem rangeItem = (RangeItem) item;

        holder.getView(R.id.iv_grouplistview_lefticon).setVisibility(
                item.getStartIcon() == null ? View.GONE : View.VISIBLE);
        holder.getView(R.id.iv_grouplistview_righticon).setVisibility(item.getIcon() != null ? View.VISIBLE : View.GONE);

        holder.setImageDrawable(R.id.iv_grouplistview_lefticon, item.getStartIcon())
                .setText(R.id.tv_grouplistview_title, item.getTitle())
                .setImageDrawable(R.id.iv_grouplistview_righticon, item.getIcon());

        CircleImageView view = (CircleImageView) holder.getView(R.id.iv_grouplistview_value);
        // Size, image, click handling and the setting callback are applied only when there is an
        // end icon; otherwise the reused view is cleared and hidden.
        if (item.getEndIcon() != null) {
            view.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Width comes from getValue and height from getOriginalValue. Both are written into
            // the view's existing parameters, so the image's parent must be a RelativeLayout.
            params.width = rangeItem.getValue();
            params.height = rangeItem.getOriginalValue();

            view.setImageDrawable(item.getEndIcon());
            view.setOnClickListener(this);

            if (settingListener != null) {
                settingListener.setView(view);
            }
        } else {
            // Clearing the drawable and the click listener keeps a recycled row from showing, or
            // reacting to, an earlier item's image.
            view.setImageDrawable(null);
            view.setOnClickListener(null);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_grouplistview_value) {
            // Without a list there is no adapter or listener to reach, so the click is dropped.
            if (listView == null) {
                return;
            }

            GroupListView.OnCustomItemClickListener onCustomItemClickListener = listView.getOnCustomItemClickListener();
            if (onCustomItemClickListener != null) {
                // Adds the header count to the stored data index, so index 4 with two headers
                // reads adapter item 6.
                int index = position + listView.getHeaderViewsCount();
                onCustomItemClickListener.onItemValueClick(v, (ListItem) listView.getAdapter().getItem(index), index);
            }
        }
    }

    @Override
    public void onItemLongClick(GroupListView listView, int position, long id) {
    }

    public void setOnCirlcleImageSettingListener(OnCirlcleImageSettingListener listener) {
        settingListener = listener;
    }

    /**
     * 设置Drawable
     * 
     * @param drawable
     */
    public void setDrawableValue(Drawable drawable) {
        // Both the list and a bound holder are needed. A negative position leaves everything
        // unchanged.
        if (listView == null || holder == null) {
            return;
        }

        if (position > -1) {
            int index = position + listView.getHeaderViewsCount();
            ((ListItem) listView.getAdapter().getItem(index)).setEndIcon(drawable);

            // The item is updated before the view, so a later rebind shows the same drawable.
            View value = holder.findView(R.id.iv_grouplistview_value);
            ((CircleImageView) value).setImageDrawable(drawable);
        }
    } // end of method

    /**
     * 设置URI
     */
    public void setDrawableValue(Uri uri) {
        if (listView == null || holder == null) {
            return;
        }

        if (position > -1) {
            // Only the view changes here; the item's end icon keeps its earlier drawable.
            View value = holder.findView(R.id.iv_grouplistview_value);
            ((CircleImageView) value).setImageURI(uri);
        }
    } // end of method
}
