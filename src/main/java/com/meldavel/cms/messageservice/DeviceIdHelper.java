package com.meldavel.cms.messageservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * This device's id for the message server: made once from the Android id (a random one when the
 * device has none) and kept, so every connection of this install names the same client.
 */
public class DeviceIdHelper {
    private static final String PREFS = "device_id.xml";
    private static final String KEY = "device_id";

    private final Context context;

    public DeviceIdHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two first calls cannot each make and store a different random id.
     */
    public synchronized UUID getDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY, null);
        if (stored != null) {
            return UUID.fromString(stored);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // nameUUIDFromBytes is deterministic: the same Android id always gives the same UUID, even
        // after the stored one is cleared. Only the random fallback differs each time.
        UUID id = androidId == null || androidId.isEmpty()
                ? UUID.randomUUID()
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        // apply writes to disk later, but the in-memory prefs hold the id at once, so the next
        // call reads it.
        prefs.edit().putString(KEY, id.toString()).apply();
        return id;
    }
}
