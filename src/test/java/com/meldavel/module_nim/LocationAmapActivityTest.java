package com.meldavel.module_nim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.module_nim.ui.LocationAmapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/** Picking a place to send: the screen finds the device's position and offers its address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationAmapActivityTest {
    /**
     * Set by the send callback passed to requestLocation.
     */
    private String sent;

    @Test
    public void showsTheAddressOfTheDevicePositionAndSendsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted, the screen reads the position without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(30.2741);
        position.setLongitude(120.1551);
        // This last known GPS fix is the position the screen shows.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, position);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // requestLocation starts the picker from the chat activity. The screen is built from that
        // started intent.
        new LocationProviderImpl().requestLocation(chat, (lng, lat, title, address) -> sent = lng + "," + lat + " " + address);
        LocationAmapActivity screen = Robolectric.buildActivity(LocationAmapActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = screen.findViewById(R.id.rv);
        // RecyclerView creates its rows only once laid out, and 480x800 leaves room for the first
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The title is latitude, then longitude, each with six decimals.
        assertEquals("30.274100, 120.155100", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        ArrayList<View> send = new ArrayList<>();
        screen.findViewById(R.id.top_bar).findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send.get(0).performClick();
        // The callback receives longitude before latitude, then the address, which here is the
        // title text.
        assertEquals("120.1551,30.2741 30.274100, 120.155100", sent);
    }
}
