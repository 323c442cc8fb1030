package com.meldavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meldavel.account.LoginPrefs;
import com.meldavel.account.RoleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's start from the launcher, with MyApplication, as a user meets it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The key-value store outlives a test in this process: start each test from a fresh install. */
    @Before
    public void freshInstall() {
        LoginPrefs.setFirstLaunch(true);
        LoginPrefs.setPrivacyAgreed(true);
        LoginPrefs.setLoggedIn(false);
    }

    private MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void freshInstallLeadsThroughTheGuideAndThePrivacyPolicyToLogin() {
        MainActivity activity = launch();
        assertEquals(GuideFragment.class, activity.getCurrentFragment().getClass());
        assertTrue(texts(activity.getCurrentFragment().getView()).contains("随时查看孕妇胎监数据"));

        // The enter button is on the guide's third page.
        ((ViewPager) activity.findViewById(R.id.mvp_guide_pages)).setCurrentItem(2, false);
        settle();
        activity.findViewById(R.id.bt_guid_enter).performClick();
        settle();
        assertEquals(PrivacyPolicyFragment.class, activity.getCurrentFragment().getClass());
        List<String> privacy = texts(activity.getCurrentFragment().getView());
        assertTrue(privacy.contains("隐私政策") && privacy.contains("同意"));

        activity.findViewById(R.id.btn_privacy_yes).performClick();
        settle();
        assertEquals(MyLoginFragment.class, activity.getCurrentFragment().getClass());
        assertTrue(texts(activity.getCurrentFragment().getView()).contains("登录"));

        // Guide and policy are not shown again.
        assertEquals(MyLoginFragment.class, launch().getCurrentFragment().getClass());
    }

    @Test
    public void storedLoginGoesToTheWorkList() {
        LoginPrefs.setFirstLaunch(false);
        LoginPrefs.setPrivacyAgreed(false);
        LoginPrefs.setLoggedIn(true);
        RoleManager.setUserNo(12);
        RoleManager.setToken("T12");

        MainActivity activity = launch();
        assertTrue(activity.hasFragment(UndisposedGuardianshipFragment.class));
    }
}
