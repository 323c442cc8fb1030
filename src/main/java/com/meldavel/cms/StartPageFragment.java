/*
 * A start screen that switches the window to full-screen RGBA_8888 with dithering and records
 * current network availability on MyApplication. It then posts jumpToNextPage, which picks the
 * first real screen from LoginPrefs flags. onDestroy removes the pending callback so no jump runs
 * after the fragment is gone.
 */
package com.meldavel.cms;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meldavel.account.LoginPrefs;
import com.meldavel.volley.VolleyUtils;

public class StartPageFragment extends BaseFragment {

    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_startpage, container, false);
        return view;
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);

        mActivity.getWindow().setFormat(PixelFormat.RGBA_8888);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        boolean isNetworkAvail = VolleyUtils.isNetworkAvailable(mActivity);
        // The network check happens once, here, before any navigation.
        MyApplication.getInstance().setNetworkState(isNetworkAvail);

        handler = new Handler();
        // Even with a 0 ms delay, the jump is queued and runs only after the current lifecycle
        // callback returns.
        handler.postDelayed(this::jumpToNextPage, 0);
    }

    /**
     * 启动页逻辑判断，进入到指定页面
     */
    private void jumpToNextPage() {
        // The checks run in order: first launch goes to the guide, then unaccepted privacy to the
        // policy page, then pending guardianship to its page, and otherwise to login. Only the
        // last two use the fade animations.
        if (LoginPrefs.isFirstLaunch()) {
            jumpFragment(GuideFragment.class);
        } else {
            if (LoginPrefs.isPrivacyNotAccepted()) {
                jumpFragment(PrivacyPolicyFragment.class);
            } else {
                if (LoginPrefs.isGuardianshipPending()) {
                    jumpFragment(UndisposedGuardianshipFragment.class, null,
                            R.anim.activity_transition_anim_fade_enter,
                            R.anim.activity_transition_anim_fade_exit,
                            R.anim.activity_transition_back_fade_enter,
                            R.anim.activity_transition_back_fade_exit);
                } else {
                    jumpFragment(MyLoginFragment.class, null,
                            R.anim.activity_transition_anim_fade_enter,
                            R.anim.activity_transition_anim_fade_exit,
                            R.anim.activity_transition_back_fade_enter,
                            R.anim.activity_transition_back_fade_exit);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
