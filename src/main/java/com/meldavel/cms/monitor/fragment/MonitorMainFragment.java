/*
 * Hosts the monitoring main screen for one pregnant patient, switching a container between a
 * monitoring list page and a monitoring parameter page. A presenter built in onCreateView owns the
 * click listeners and the selected page index; the fragment implements the view interface it calls
 * back into. Patient fields arrive as forward data when the page is opened, or as back data when a
 * detail page returns with updated info, and are then passed as arguments to the child pages. A
 * popup from the title bar leads to the patient detail page or to the download activity, and
 * message 8 is forwarded to the list page.
 */
package com.meldavel.cms.monitor.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.meldavel.cms.BaseFragment;
import com.meldavel.cms.GravidaDetailFragment;
import com.meldavel.cms.MonitorListFragment;
import com.meldavel.cms.R;
import com.meldavel.cms.binding.MonitorMainFragmentBinding;
import com.meldavel.cms.monitor.listener.IMonitorMainView;
import com.meldavel.cms.monitor.presenter.MonitorMainPresenter;
import com.meldavel.cms.view.mytoolbar.MyToolBar;
import com.meldavel.monitor.activity.DoctorGuideActivity;

public class MonitorMainFragment extends BaseFragment implements IMonitorMainView {
    /**
     * mvp presenter
     */
    private MonitorMainPresenter presenter;
    /**
     * Data-binding object for the layout; its handler is the presenter's listener holder, so
     * layout clicks reach the presenter.
     */
    private MonitorMainFragmentBinding binding;

    /**
     * fragments
     */
    private MonitorListFragment listFragment;
    private MonitorParamFragment paramFragment;

    /**
     * params
     */
    private String gravidaName;
    private int gravidaId;
    private short age;
    private String dueDate;

    /**
     * other
     */
    private PopupWindow popupWindow;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MonitorMainFragmentBinding.inflate(inflater);
        addStatusBarPlaceholder();

        presenter = new MonitorMainPresenter(this);
        // The binding handler has to be set before bindListeners so the listeners the presenter
        // binds have a target.
        binding.setHandler(presenter.getListenerHolder());
        presenter.bindListeners();

        return binding.getRoot();
    }

    /**
     * 添加标题栏占位
     */
    private void addStatusBarPlaceholder() {
        // From API 19 on, a view the height of the status bar is inserted at index 0 of the title
        // layout so the title sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MyToolBar.getStatusBarHeight(mActivity));
            binding.titleLayout.addView(new LinearLayout(mActivity), 0, lp);
        }
    }

    @Override
    public void onInitial() {
        super.onInitial();

        if (getTransitionMode() && getForwardData() != null){
            gravidaName = getForwardData().getString("gravidaName");
            age = getForwardData().getShort("age");
            dueDate = getForwardData().getString("dueDate");
            int curGravidaId = getForwardData().getInt("gravidaId");
            // Only the id is compared; name, age and due date are always overwritten from the
            // forward data.
            if(curGravidaId != gravidaId){
                // 孕妇id已更改
                gravidaId = curGravidaId;

            }
        } else if (getBackData() != null && getBackData().containsKey("gravidaInfoState") && getBackData().getBoolean("gravidaInfoState")) {
            // 后来更新数据
            if (getBackData().containsKey("gravidaName")) {
                gravidaName = getBackData().getString("gravidaName");
            }
            if (getBackData().containsKey("gravidaDueDate")) {
                dueDate = getBackData().getString("gravidaDueDate");
            }
        }

        // Runs on every initial call, so returning to this page re-commits whichever page the
        // presenter has selected.
        showFragment(presenter.getSelectedPosition());
    }

    @Override
    public void onReceiveMessage(Message msg) {
        super.onReceiveMessage(msg);

        switch (msg.what) {
            // Message 8 carries a Bundle in obj and is passed on to the list page only when that
            // page has been created.
            case 8: // 孕妇知情告知回调
                Bundle data = (Bundle) msg.obj;
                if (listFragment != null) {
                    listFragment.OnModifyData(data);
                }
                return;
        }
    }

    @Override
    public void back() {
        mActivity.backFragment();
    }

    @Override
    public void showMoreDialog(View view) {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.popup_window_monitor_list, null);
        dialogView.findViewById(R.id.monitor_list_detail).setOnClickListener(presenter::onClick);
        dialogView.findViewById(R.id.monitor_list_down_load).setOnClickListener(presenter::onClick);
        popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // From API 19 the title layout already holds the status-bar placeholder, so its height is
        // enough; below that the status bar height is added by hand.
        int titleHeight = Build.VERSION.SDK_INT >= 19 ? binding.titleLayout.getHeight() :
                binding.titleLayout.getHeight() + MyToolBar.getStatusBarHeight(mActivity);
        // The popup is pinned to the top right, 24 pixels in from the edge and just below the
        // title area.
        popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 24, titleHeight);
    }

    @Override
    public void toGradivaDetailPage() {
        popupWindow.dismiss();

        Bundle args = new Bundle();
        args.putInt("gravidaId", gravidaId);
        forwardFragment(GravidaDetailFragment.class, args);
    }

    @Override
    public void toDownloadPage() {
        popupWindow.dismiss();

        Intent intent = new Intent(getContext(), DoctorGuideActivity.class);
        intent.putExtra("gravidaId", gravidaId);
        startActivity(intent);
    }

    @Override
    public void showFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("gravidaId", gravidaId);
        bundle.putString("gravidaName", gravidaName);
        bundle.putShort("age", age);
        bundle.putString("dueDate", dueDate);
        // Each child is built once with the bundle from the first call; later calls do not give
        // existing children new arguments.
        if (listFragment == null) {
            listFragment = new MonitorListFragment();
            listFragment.setArguments(bundle);
        }
        if (paramFragment == null) {
            paramFragment = new MonitorParamFragment();
            paramFragment.setArguments(bundle);
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Only 0 (list) and 1 (parameters) are mapped; any other position commits an empty
        // transaction and leaves the container as it is.
        if (position == 0) {
            // 监测列表
            transaction.replace(R.id.flyt_monitor_container, listFragment);
        } else if (position == 1) {
            // 监测参数
            transaction.replace(R.id.flyt_monitor_container, paramFragment);
        }
        transaction.commit();
    }


}
