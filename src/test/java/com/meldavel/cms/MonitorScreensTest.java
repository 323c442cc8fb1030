package com.meldavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.meldavel.account.RoleManager;
import com.meldavel.framework.FragmentRegistry;
import com.meldavel.library.atlas.AtlasView;
import com.meldavel.volley.RequestQueueHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** The record page in its own host, MonitorDetailActivity, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MonitorScreensTest.App.class)
public class MonitorScreensTest {
    /** The application without its SDK start-up (crash reports, IM, speech). */
    public static class App extends MyApplication {
        /**
         * Only mInstance is set. super.onCreate is never called, so none of MyApplication's own
         * start-up runs.
         */
        @Override
        public void onCreate() {
            mInstance = this;
        }
    }

    @Rule
    public final ServerRule servers = new ServerRule();
    private ActivityController<MonitorDetailActivity> host;

    @Before
    public void setUp() throws Exception {
        Device.freshInstall();
        // App.onCreate sets up neither the fragment registry nor the request queue, so both are
        // set up here before the activity is built.
        FragmentRegistry.init(RuntimeEnvironment.getApplication(), "");
        RequestQueueHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // The token is issued for user 14 with 3, and the user type is set to the same 3.
        RoleManager.setToken(servers.server.issueToken(servers.server.data.find("users", "id", 14), 3));
        RoleManager.setUserType(3);

        // As its start(context, data) starts it.
        Bundle record = new Bundle();
        record.putInt("gravidaId", 101);
        record.putInt("monitorDataId", 1001);
        record.putString("fileName", "f1001.dat");
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs the work posted during them.
        host = Robolectric.buildActivity(MonitorDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonitorDetailActivity.class).putExtra("data", record)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 750 times, 20 ms apart, so about 15 s plus idle time. On timeout it returns
     * quietly, and the assertions that follow report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void recordPageDrawsTheRecordsAtlasAndCanBeLeft() throws Exception {
        AtlasView atlas = host.get().findViewById(R.id.av_monitor_detail_atlas);
        // The draw thread counts the movements; the page turns the scroll bar on once it has told it the frame is done.
        View scroller = host.get().findViewById(R.id.hsv_monitor_detail_atlas_scroller);
        await(scroller::isHorizontalScrollBarEnabled);
        assertEquals(2, atlas.getFmCount());
        assertEquals(2, atlas.getPageTotal());

        // Leaving detaches the page; the served fragment library must find its child manager then.
        host.pause().stop().destroy();
        assertTrue(host.get().isDestroyed());
    }
}
