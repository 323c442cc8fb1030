/*
 * Shows a three-option list for picking a monitoring data state and reports the pick to a
 * caller-supplied Handler. The list is rebuilt as a new adapter every time the selection changes,
 * with the check drawable on the chosen row only. The initial state comes from setDataState if it
 * is called first, otherwise from the "monitorDataState" argument. Pressing OK sends message 202
 * carrying the current state. When the list comes to rest at the very top twice in a row, event
 * 100 is posted.
 */
package com.meldavel.cms.monitor.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.meldavel.cms.BaseFragment;
import com.meldavel.cms.R;
import com.meldavel.library.view.grouplistview.GroupListView;
import com.meldavel.library.view.grouplistview.GroupListViewAdapter;
import com.meldavel.library.view.grouplistview.ListItem;

import java.util.ArrayList;
import java.util.List;

public class MonitorDataStateFragment extends BaseFragment {
    private GroupListView listView;
    private Drawable selectedDrawable;

    private Handler handler;

    /**
     * -1 marks "not chosen yet"; it makes setupViews fall back to the fragment arguments.
     */
    private int selectedState = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monitor_data_state, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // A state given through setDataState before the views exist wins over the argument,
        // because it replaces the -1.
        if (selectedState == -1) {
            selectedState = getArguments().getInt("monitorDataState");
        }

        selectedDrawable = mActivity.getResources().getDrawable(R.drawable.ic_selected);

        listView = findView(R.id.glv_data_state);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Event 100 fires only on an idle stop at the top when the previous idle stop was also
            // at the top. For example, the user scrolls down (flag false), then back to the top
            // (flag becomes true, no event), then pulls again at the top (event posted).
            boolean scrollTop = true; // 上次停止时是否已在顶部

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    View c = listView.getChildAt(0);
                    // The first child's top must be 0 as well, because position 0 can be partly
                    // scrolled out and still count as first visible.
                    if (view.getFirstVisiblePosition() == 0 && c != null && c.getTop() == 0) {
                        if (scrollTop) {
                            postEvent(100, null);
                        } else {
                            scrollTop = true;
                        }
                    } else {
                        scrollTop = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemClickListener(itemClickListener);
        findView(R.id.btn_state_ok).setOnClickListener(this::onOkClick);

        updateAdapter(selectedState);
    }

    private void onOkClick(View view) {
        Message msg = Message.obtain();
        msg.what = 202;
        // The int is autoboxed to an Integer, so the receiver reads msg.obj as an Integer holding
        // 0, 1 or 2.
        msg.obj = this.selectedState;
        if (this.handler != null) { // handler 未设置时不发送
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Can be called before or after the views exist; before, only the field is stored and
     * setupViews later draws it.
     */
    public void setDataState(int selectedState) {
        this.selectedState = selectedState;
        updateAdapter(this.selectedState);
    }

    /**
     * Row index equals state value: 0 normal, 1 attention, 2 abnormal. Any other value draws no
     * check mark.
     */
    private void updateAdapter(int selectedState) {
        if (listView == null) {
            // 视图未初始化时不处理
            return;
        }

        List<ListItem> itemList = new ArrayList<>();
        itemList.add(new ListItem(getResources().getString(R.string.normal), selectedState == 0 ? selectedDrawable : null));
        itemList.add(new ListItem(getResources().getString(R.string.attention), selectedState == 1 ? selectedDrawable : null));
        itemList.add(new ListItem(getResources().getString(R.string.abnormal), selectedState == 2 ? selectedDrawable : null));
        listView.setAdapter(new GroupListViewAdapter(mActivity, listView, itemList));
    }

    /**
     * 选项点击
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position is used directly as the new state, which holds only while the
            // rows stay in the 0/1/2 order built in updateAdapter.
            updateAdapter(position);
            selectedState = position;
        }
    };

    /**
     * Must be set before OK is pressed; with no handler the selection is silently dropped.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
