/*
 * Shows MonitorDetailFragment with the bundle passed to start, and tells it once the window is
 * laid out that its entry transition has ended. It closes itself on NIMEvent id 4 or a back-key
 * press.
 */
package com.meldavel.cms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meldavel.library.bean.NIMEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 孕妇信息页面.
 */

public class MonitorDetailActivity extends FragmentActivityBase {

    /**
     * The bundle travels as the "data" extra, which onCreate reads back with getBundleExtra.
     */
    public static void start(Context context, Bundle data) {
        Intent intent = new Intent(context, MonitorDetailActivity.class).putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so a NIMEvent with id 4 posted elsewhere can close
        // this page.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_gravida_data);

        // onPostCreate later looks this fragment up using its class name as the tag.
        forwardFragment(MonitorDetailFragment.class, getIntent().getBundleExtra("data"), 0, 0, 0, 0, false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The page enters with no animation, so no animation's end tells it to load its chart: it is
        // told once the window is laid out, as an animation would end after that.
        getWindow().getDecorView().post(() -> ((MonitorDetailFragment) getSupportFragmentManager()
                .findFragmentByTag(MonitorDetailFragment.class.getName())).onTransitionAnimationEnd(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(NIMEvent event) {
        switch (event.getId()) {
            case 4:
                this.finish();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back press finishes on key down and returns false without calling the base dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            this.finish();
            return false;
        }

        return super.dispatchKeyEvent(event);
    }
}
