package com.meldavel.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.meldavel.account.RoleManager;
import com.meldavel.framework.FragmentRegistry;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.monitor.activity.BaseHorizontalTrendActivity;
import com.meldavel.monitor.activity.BloodPressureDetailActivity;
import com.meldavel.monitor.activity.BloodSugarDetailActivity;
import com.meldavel.monitor.activity.DoctorGuideActivity;
import com.meldavel.monitor.activity.HeartRateDetailActivity;
import com.meldavel.monitor.activity.HeartRateHorizontalActivity;
import com.meldavel.monitor.activity.TemperatureDetailActivity;
import com.meldavel.monitor.activity.WeightDetailActivity;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.volley.RequestQueueHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** The monitor pages started as the patient pages start them, with a server that is away, and their horizontal trends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorActivitiesTest {
    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The registry, utils, request queue and token are all set up before any page is built,
        // since the pages request data as they start.
        FragmentRegistry.init(app, "");
        Utils.init(app);
        RequestQueueHelper.getInstance().init(app);
        RoleManager.setToken("token-1");
        // The socket binds a free port and closes at once. The base URL then points where nothing
        // listens, so each request fails with a connection error.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("cms.primaryBaseUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/api/");
        }
    }

    @After
    public void tearDown() {
        // Cleared so later tests use the default base URL.
        System.clearProperty("cms.primaryBaseUrl");
    }

    private static Intent patient(Class<? extends Activity> page) {
        // gravidaId is the patient extra the pages read, here patient 7.
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("gravidaId", 7);
    }

    /** Runs the main looper until the view shows or five seconds pass. */
    private static void awaitShown(View view) throws InterruptedException {
        // At most 250 rounds of 20 ms, which is five seconds. The failure comes back from another
        // thread, so the loop sleeps between idles.
        for (int i = 0; i < 250 && !view.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Taps the top bar's back button. */
    private static void back(View view) {
        // The button is found by its text "返回", and every match in the tree is clicked.
        if (view instanceof TextView && "返回".equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                back(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static boolean shows(View view, String text) {
        // Only a text view that is shown counts, so a hidden title does not match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachPatientPageOpensAndShowsWhyItHasNoDataWhenTheServerIsAway() throws Exception {
        Object[][] pages = {{BloodPressureDetailActivity.class, "血压"}, {BloodSugarDetailActivity.class, "血糖"},
                {WeightDetailActivity.class, "体重"}, {TemperatureDetailActivity.class, "体温"},
                {HeartRateDetailActivity.class, "心肺贴"}, {DoctorGuideActivity.class, "医生指导"}};
        for (Object[] page : pages) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) page[0], patient((Class<? extends Activity>) page[0])).setup().get();
            // DoctorGuideActivity has its own error view id. The other pages share one.
            int errorId = page[0] == DoctorGuideActivity.class ? R.id.dev_doctor_guide_data_empty : R.id.dev_monitor_detail_data_empty;
            DataErrorView error = activity.findViewById(errorId);
            awaitShown(error);
            // The page counts as opened only if this error view is shown with a non-empty reason.
            assertTrue(page[1] + " error shown", error.isShown());
            assertFalse(page[1] + " error text", error.getErrorText().isEmpty());
            assertTrue(page[1] + " title", shows(activity.getWindow().getDecorView(), (String) page[1]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            back(activity.getWindow().getDecorView());
            // Back must finish the page, not just hide its content.
            assertTrue(page[1] + " back", activity.isFinishing());
        }
    }

    @Test
    public void horizontalTrendHandsTheRecordsAndRangeBack() {
        ArrayList<RecordData> records = new ArrayList<>(Collections.singletonList(
                new RecordData("120/80", "72", 0, 7, "", "2024-05-01 08:00:00", 11)));
        records.get(0).setRecordDate("2024-05-01");
        // monitorType 0 is the blood-pressure trend, so the title below is "血压(mmHg)".
        Intent intent = patient(BaseHorizontalTrendActivity.class).putExtra("monitorType", 0).putExtra("timeRange", "1")
                .putExtra("currentList", records).putExtra("currentData", records.get(0)).putExtra("systolicChecked", false);
        Activity activity = Robolectric.buildActivity(BaseHorizontalTrendActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity.getWindow().getDecorView(), "血压(mmHg)"));

        // The vertical button ends the page and hands back its range, checkbox and records,
        // unchanged.
        activity.findViewById(R.id.iv_trend_vertical).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1", result.getStringExtra("timeRange"));
        assertFalse(result.getBooleanExtra("systolicChecked", true));
        // The list handed back equals the one passed in.
        assertEquals(records, result.getSerializableExtra("currentList"));
    }

    @Test
    public void heartRateTrendOpensWithTheRecordDayAndHandsItBack() {
        Intent intent = patient(HeartRateHorizontalActivity.class).putExtra("heartDate", "2024-05-01").putExtra("heartChecked", false);
        Activity activity = Robolectric.buildActivity(HeartRateHorizontalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The heart trend opens on the day it was given.
        assertTrue(shows(activity.getWindow().getDecorView(), "2024-05-01"));

        activity.findViewById(R.id.iv_trend_vertical).performClick();
        assertEquals("2024-05-01", shadowOf(activity).getResultIntent().getStringExtra("heartDate"));
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("heartChecked", true));
    }
}
