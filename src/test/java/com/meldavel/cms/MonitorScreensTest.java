package com.meldavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.meldavel.account.RoleManager;
import com.meldavel.framework.FragmentRegistry;
import com.meldavel.library.atlas.AtlasView;
import com.meldavel.volley.RequestQueueHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import lecho.lib.hellocharts.view.ColumnChartView;

/** Monitor pages, opened in the record host against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MonitorScreensTest.App.class)
public class MonitorScreensTest {
    /** The application without its SDK start-up (crash reports, IM, speech). */
    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            mInstance = this;
        }
    }

    private HttpServer server;
    private ActivityController<MonitorDetailActivity> host;

    @Before
    public void setUp() throws Exception {
        // 480 groups of fhr, unused, toco, flags (three with fetal movement), then rate 4/s, 120 s, date.
        StringBuilder atlas = new StringBuilder("[");
        for (int i = 0; i < 480; i++) {
            atlas.append(i < 3 ? "140,0,20,16," : "140,0,20,0,");
        }
        serve("/api/MonitorData/GetAtlasData", "{\"data\":\"" + atlas + "4,120,\\\"2024-05-01 08:30:00\\\"]\"}");
        serve("/api/Statistics/GetMonitorInfo", "{\"currentOnlineCount\":12,\"monitorDataCount\":34,"
                + "\"list\":[{\"date\":\"2024-04\",\"newAdds\":5,\"unBinds\":1},{\"date\":\"2024-05\",\"newAdds\":7,\"unBinds\":2}]}");
        server.start();
        System.setProperty("cms.primaryBaseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        FragmentRegistry.init(RuntimeEnvironment.getApplication(), "");
        RequestQueueHelper.getInstance().init(RuntimeEnvironment.getApplication());
        RoleManager.setToken("t");
        RoleManager.setUserType(3);

        Bundle record = new Bundle();
        record.putInt("gravidaId", 7);
        record.putInt("monitorDataId", 101);
        record.putString("fileName", "f101.dat");
        host = Robolectric.buildActivity(MonitorDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonitorDetailActivity.class).putExtra("data", record)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void serve(String path, String body) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("cms.primaryBaseUrl");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void recordPageDrawsTheAtlasAndCanBeLeft() throws Exception {
        // This host opens pages without an animation, so its end is signalled here.
        ((MonitorDetailFragment) host.get().getSupportFragmentManager()
                .findFragmentByTag(MonitorDetailFragment.class.getName())).onTransitionAnimationEnd(true);
        AtlasView atlas = host.get().findViewById(R.id.av_monitor_detail_atlas);
        await(() -> atlas.getFmCount() > 0);
        assertEquals(3, atlas.getFmCount());
        assertEquals(1, atlas.getPageTotal());

        // Leaving detaches the page; the served fragment library must find its child manager then.
        host.pause().stop().destroy();
        assertTrue(host.get().isDestroyed());
    }

    @Test
    public void statisticsShowCountsAndOneColumnAMonth() throws Exception {
        host.get().forwardFragment(StatisticsFragment.class, null, 0, 0, 0, 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((StatisticsFragment) host.get().getSupportFragmentManager()
                .findFragmentByTag(StatisticsFragment.class.getName())).onTransitionAnimationEnd(true);
        TextView online = host.get().findViewById(R.id.tv_online_persons);
        await(() -> online.getText().length() > 0);
        assertEquals("在线人数: 12", online.getText().toString());
        assertEquals("今日上传次数: 34", ((TextView) host.get().findViewById(R.id.tv_upload_times)).getText().toString());
        ColumnChartView chart = host.get().findViewById(R.id.chart_bottom);
        assertEquals(2, chart.getColumnChartData().getColumns().size());
        assertEquals(7f, chart.getColumnChartData().getColumns().get(1).getValues().get(0).getValue(), 0f);
    }
}
