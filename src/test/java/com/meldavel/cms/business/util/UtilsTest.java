package com.meldavel.cms.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.meldavel.framework.FragmentRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A password kept at login is read back for the automatic login; the IM key can't read it. */
    @Test
    public void keptPasswordIsReadBackWithItsOwnKey() {
        // The registry is set up with this test's application before any value is kept or read.
        FragmentRegistry.init(RuntimeEnvironment.getApplication(), "");
        String kept = ConfigStringUtils.loadValue(context, "Abc12345");
        // The kept form is not the password itself, and only loadAltValue turns it back.
        assertNotEquals("Abc12345", kept);
        assertEquals("Abc12345", ConfigStringUtils.loadAltValue(context, kept));
        assertNotEquals("Abc12345", ConfigStringUtils.loadThirdValue(context, kept));
    }

    @Test
    public void copiedTextIsOnTheClipboard() {
        // The trailing newline is copied as it is.
        ClipboardUtil.copyToClipboard(context, "王芳\n");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("王芳\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
