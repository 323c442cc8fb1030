/*
 * Lets the user choose the monitoring chart speed of 1, 2 or 3 cm/min and returns the choice to
 * the previous page. The start value is read from AtlasPreferences, and list taps only change the
 * in-memory selection and the check mark. The choice is kept only when OK is pressed; leaving
 * through the top bar back button returns the original speed. The result is handed back by
 * onBackParameters under "atlas_speed".
 */
package com.meldavel.cms.monitor.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meldavel.cms.BaseFragment;
import com.meldavel.cms.R;
import com.meldavel.library.view.TopBar;
import com.meldavel.library.view.grouplistview.GroupListView;
import com.meldavel.library.view.grouplistview.GroupListViewAdapter;
import com.meldavel.library.view.grouplistview.ListItem;
import com.meldavel.account.AtlasPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 监测设置
 */
public class MonitorSettingFragment extends BaseFragment {
    private GroupListView speedList;
    private Drawable selectedIcon;

    /**
     * Kept so that leaving without pressing OK reports the same value that was read on entry.
     */
    private int originalSpeed;
    private int selectedSpeed;

    /**
     * Set only by the OK button; onBackParameters uses it to decide between the new and the
     * original speed.
     */
    private boolean confirmed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monitor_setting, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        selectedSpeed = AtlasPreferences.getAtlasSpeed();
        originalSpeed = selectedSpeed;

        selectedIcon = mActivity.getResources().getDrawable(R.drawable.ic_selected);

        TopBar topBar = findView(R.id.tb_personal_setting);
        speedList = findView(R.id.glv_speed);
        speedList.setOnItemClickListener(speedClickListener);

        topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                backFragment();
            }

            @Override
            public void onRightClick(View view) {
            }
        });

        findView(R.id.btn_setting_ok).setOnClickListener(this::onOkClick);
        // A stored speed outside 1..3 shows no check mark until the user taps a row.
        updateSpeedList(selectedSpeed);
    }

    /**
     * 选择完成
     */
    private void onOkClick(View view) {
        confirmed = true;
        backFragment();
    }

    private void updateSpeedList(int speed) {
        if (speedList == null) {
            // 视图未初始化时不处理
            return;
        }

        List<ListItem> itemList = new ArrayList<>();
        // Row index is speed minus 1, the mapping speedClickListener relies on.
        itemList.add(new ListItem("1cm/min", speed == 1 ? selectedIcon : null));
        itemList.add(new ListItem("2cm/min", speed == 2 ? selectedIcon : null));
        itemList.add(new ListItem("3cm/min", speed == 3 ? selectedIcon : null));
        speedList.setAdapter(new GroupListViewAdapter(mActivity, speedList, itemList));
    }

    private AdapterView.OnItemClickListener speedClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: tapping the third row, position 2, selects 3 cm/min.
            updateSpeedList(position + 1);
            selectedSpeed = position + 1;
        }
    };

    /**
     * 关闭页面
     * @return 确认时为所选速度，否则为原速度
     */
    @Override
    public Bundle onBackParameters() {
        Bundle bundle = new Bundle();
        bundle.putInt("atlas_speed", confirmed ? selectedSpeed : originalSpeed);
        return bundle;
    }

}
