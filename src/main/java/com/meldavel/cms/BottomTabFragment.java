/*
 * Base for pages with a four-item bottom menu. Each subclass supplies the view ids, which are
 * paired in order with four fixed page classes and wired to one shared click listener. Tapping an
 * item forwards to the matching page unless it is this page's own class, and it sets user-visible
 * hints on the pages found by class-name tag. Once per instance it also asks the host activity to
 * start message updates. When the activity reports a change, it redraws the unread count on the
 * third item.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.meldavel.cms.view.MyRadioButton;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public abstract class BottomTabFragment extends BaseFragment {

    private static final int SET_BOTTOM_MESSAGE_UNREAD_COUNT = 1;
    protected List<FragmentInfo> mFragmentInfos = null;
    private volatile boolean mInitState = false;

    public class FragmentInfo {
        private int id;
        private Class<?> fragmentClass;

        public int getId() {
            return id;
        }

        public Class<?> getFragmentClass() {
            return fragmentClass;
        }

        public FragmentInfo(int id, Class<?> fragmentClass) {
            this.id = id;
            this.fragmentClass = fragmentClass;
        }
    }

    /**
     * 继续抽取：不同模块底部不同菜单
     * @return 菜单id列表
     */
    protected abstract List<Integer> getMenuIds();

    /**
     * 监听底部菜单，统一使用此部分代码，一次定义，多处使用
     */
    private View.OnClickListener mBottomItemClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Fragment fragment = null;
            // Every menu entry is visited. The entry that matches the clicked id and is not this
            // page's class is opened and marked visible, and every other existing page is marked
            // not visible.
            for (FragmentInfo fragmentInfo : mFragmentInfos) {
                //非当前fragment处于show状态时
                fragment = mActivity.getSupportFragmentManager().findFragmentByTag(fragmentInfo.getFragmentClass().getName());
                if (fragmentInfo.getFragmentClass() != getClass() && fragmentInfo.getId() == view.getId()) {
                    forwardFirstFragment(fragmentInfo.getFragmentClass());
                    if (fragment != null) {
                        fragment.setUserVisibleHint(true);
                    }
                } else {
                    if (fragment != null) {
                        fragment.setUserVisibleHint(false);
                    }
                }
            }
        }
    };

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//退出全屏
        // getMenuIds must return at least four ids, and their order fixes which page each item
        // opens; index 2 is the item whose badge setUnReadMessageCount updates.
        List<Integer> ids = getMenuIds();
        mFragmentInfos = new ArrayList<>();
        mFragmentInfos.add(new FragmentInfo(ids.get(0), GravidaManagerFragment.class));
        mFragmentInfos.add(new FragmentInfo(ids.get(1), UndisposedGuardianshipFragment.class));
        mFragmentInfos.add(new FragmentInfo(ids.get(2), ImContactsFragment.class));
        mFragmentInfos.add(new FragmentInfo(ids.get(3), PersonalFragment.class));
        for (FragmentInfo fragmentInfo : mFragmentInfos) {
            mActivity.findViewById(fragmentInfo.getId()).setOnClickListener(mBottomItemClick);
        }
        initMessage();
    }

    private void initMessage() {
        //预防被再次调用
        if (!mInitState) {
            mInitState = true;
            Message message = Message.obtain();
            // Sends code 3 to the host activity; the reply handled here is a message with code 2,
            // in onReceiveMessage.
            message.what = 3;
            mActivity.receiveMessage(message);
        }
    }

    @Override
    public void onReceiveMessage(Message msg) {
        if (msg.what == 2) {
            // Goes through the handler so that the badge update runs on the thread whose looper
            // created mBottomUIHandler, not on the caller's thread.
            mBottomUIHandler.sendEmptyMessage(SET_BOTTOM_MESSAGE_UNREAD_COUNT);
        }
    }

    public Handler mBottomUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SET_BOTTOM_MESSAGE_UNREAD_COUNT) {
                setUnReadMessageCount();
            }
        }
    };

    private void setUnReadMessageCount() {
        // Assumes the host activity is a MainActivity. The same count sets the menu item's number
        // and the launcher icon badge.
        MainActivity activity = (MainActivity) mActivity;
        int messageUnreadCount = activity.getUnReadMessageCount();
        MyRadioButton messageRadio = mActivity.findViewById(mFragmentInfos.get(2).getId());
        if (messageRadio != null) {
            messageRadio.setNumber(messageUnreadCount);
            //角标
            ShortcutBadger.applyCount(mActivity, messageUnreadCount);
        }
    }
}
