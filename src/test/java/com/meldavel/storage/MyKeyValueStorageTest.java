package com.meldavel.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.meldavel.storage.importSp.ImportFromSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The key-value store with its key rewrite, and the one-time import of the old preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyKeyValueStorageTest {
    private static final String OLD = "com.meldavel.storage.LoginInfo_";
    private static final String NEW = "com.meldavel.library.bean.storage.LoginInfo_";

    /**
     * One store for the whole process, shared by every test.
     */
    private final MyKeyValueStorage store = MyKeyValueStorage.get();

    @Test
    public void keysOfEitherPackageMeetOnOneEntry() {
        // Written under the old package prefix; read back below under the new one, so both
        // prefixes reach one entry.
        store.put(OLD + "account", "13800000000", String.class);
        store.put(OLD + "loginState", true, boolean.class);
        store.put(OLD + "count", 7, Integer.class);
        store.put(OLD + "time", 42L, long.class);
        store.put(OLD + "scale", 1.5f, float.class);

        assertEquals("13800000000", store.get(NEW + "account", String.class, null));
        assertEquals(true, store.get(NEW + "loginState", boolean.class, false));
        assertEquals(7, store.get(NEW + "count", int.class, 0));
        // The old prefix still reads the same entries.
        assertEquals(42L, store.get(OLD + "time", long.class, 0L));
        assertEquals(1.5f, store.get(OLD + "scale", float.class, 0f));
        // Only primitive class objects are read; a boxed class falls through.
        assertNull(store.get(NEW + "count", Integer.class, 0));
        // A missing int key with a null default gives -1.
        assertEquals(-1, store.get(NEW + "missing", int.class, null));
    }

    @Test
    public void oldPreferencesAreImportedOnce() {
        // The store outlives a test in this process: start from an install that never imported.
        store.put("hasImport", false, boolean.class);
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences old = context.getSharedPreferences("com.meldavel.cms", Context.MODE_PRIVATE);
        old.edit().putString("userAccount", "doctor01").putString("username", "Li").putInt("User_ID", 12)
                .putBoolean("isLogin", true).putString("unknown", "x").commit();

        ImportFromSharedPreferences.invoke(context);

        assertEquals("doctor01", store.get(NEW + "account", String.class, null));
        assertEquals("Li", store.get(NEW + "name", String.class, null));
        assertEquals(true, store.get(NEW + "loginState", boolean.class, false));
        // User_ID is imported under a different key, UserManage_userId, not under LoginInfo_.
        assertEquals(12, store.get("com.meldavel.library.bean.storage.UserManage_userId", int.class, 0));

        // A later change to the old preferences is not imported again: the import runs once.
        old.edit().putString("userAccount", "doctor02").commit();
        ImportFromSharedPreferences.invoke(context);
        assertEquals("doctor01", store.get(NEW + "account", String.class, null));
    }
}
