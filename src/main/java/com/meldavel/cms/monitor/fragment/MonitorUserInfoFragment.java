/*
 * Hosts three patient information tabs (symptoms, medical history and basic info) as child
 * fragments inside one container, switching them by hide and show. All three pages are given this
 * fragment's arguments and are added lazily the first time their tab is selected, with the first
 * page shown at setup. When the basic-info page reports that the patient has read the notice, a
 * message 8 carrying the arguments with "readState" true is sent to the GuardianshipFragment found
 * in the activity. Going back returns "open_menu" set to true.
 */
package com.meldavel.cms.monitor.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meldavel.cms.GravidaDetailInfoFragment;
import com.meldavel.cms.GravidaMedicalLogFragment;
import com.meldavel.cms.GuardianshipFragment;
import com.meldavel.cms.R;
import com.meldavel.framework.view.PageFragment;
import com.meldavel.framework.view.emptyview.EmptyViewForIndicator;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 监测-孕妇信息-父页面容器(Fragment)
 */
public class MonitorUserInfoFragment extends PageFragment {
    /**
     * Index order matches titleList, so tab position n always selects pages[n].
     */
    private ArrayList<Fragment> pages;
    /**
     * Page now visible in the container; null until the first switchPage, and used to hide it on
     * the next switch.
     */
    private Fragment currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monitor_user_info, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        setupViews();
    }

    public void setupViews() {
        pages = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add("目前症状");
        titleList.add("孕妇病史");
        titleList.add("基本信息");

        CurrentSymptomsFragment symptomsFragment = new CurrentSymptomsFragment();
        GravidaMedicalLogFragment medicalLogFragment = new GravidaMedicalLogFragment();
        GravidaDetailInfoFragment infoFragment = new GravidaDetailInfoFragment();
        // The basic-info page reports the read state back through notifyReadState.
        infoFragment.setOnReadListener(this::notifyReadState);

        // 将getArguments()传给各子页面
        Bundle args = getArguments();
        medicalLogFragment.setArguments(args);
        infoFragment.setArguments(args);
        symptomsFragment.setArguments(args);

        pages.add(symptomsFragment);
        pages.add(medicalLogFragment);
        pages.add(infoFragment);

        // 加载条布局以及加载样式设置
        EmptyViewForIndicator evfi = findView(R.id.evfi_monitor_detail_vp_loading);
        // 设置加载指示器以及圆点颜色
        evfi.setLoadingDrawable(new BallSpinFadeLoaderIndicator(), getActivity().getResources().getColor(R.color.head_background), getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_loading_width));

        TabLayout tabLayout = findView(R.id.tblyt_user_info);
        // 顶部 TabLayout
        for (int i = 0; i < titleList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titleList.get(i)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Shows the symptoms page at once so the container is not empty before any tab event.
        switchPage(0);
    }

    /**
     * 孕妇已知情告知
     */
    private void notifyReadState(boolean state) {
        if (state) {
            // The guardianship page is looked up in the activity's fragment manager by its class
            // name tag; if it is not there, the message is dropped.
            PageFragment guardianshipFragment = (PageFragment) mActivity.getSupportFragmentManager().findFragmentByTag(GuardianshipFragment.class.getName());
            Bundle args = getArguments();
            // Writes "readState" into this fragment's own arguments Bundle before sending it as
            // message 8.
            args.putBoolean("readState", true);
            Message message = Message.obtain();
            message.obj = args;
            message.what = 8;
            if (null != guardianshipFragment) {
                guardianshipFragment.onReceiveMessage(message);
            }
        }
    }

    private void switchPage(int position) {
        Fragment fragment = pages.get(position);

        // Selecting the tab that is already shown does nothing, so repeated calls cause no extra
        // transactions.
        if (fragment == currentPage) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentPage != null) {
            transaction.hide(currentPage);
        }
        // A page is added only once, tagged with its position; after that it is only shown or
        // hidden, so its view and state stay alive between tab switches.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_hapmap_detail_history, fragment, position + "");
        } else {
            transaction.show(fragment);
        }
        currentPage = fragment;
        // Allows state loss, so a switch that commits after the host state is saved does not
        // throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Bundle onBackParameters() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("open_menu", true);
        return bundle;
    }

}
