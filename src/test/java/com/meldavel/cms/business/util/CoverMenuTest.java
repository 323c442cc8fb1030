package com.meldavel.cms.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.meldavel.cms.R;
import com.meldavel.framework.view.CoverView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The pop-up menus over a CoverView: each button closes the menu, then reports its choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoverMenuTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity, cover and
     * empty call list.
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
    private final CoverView cover = new CoverView(context);
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // The menus show the cover by a post, which runs once the cover is in a window.
        context.setContentView(cover);
    }

    @Test
    public void gravidaNameMenu() {
        GravidaNameOperate menu = new GravidaNameOperate(context, cover);
        menu.setListener(new GravidaNameOperate.OnGravidaNameOperateListener() {
            public void onCopyName() { calls.add("copy"); }
            public void onSetRechecked() { calls.add("recheck"); }
            public void onCancel() { calls.add("cancel"); }
            public void onReadyClose() { calls.add("close"); }
        });
        menu.show();
        // Running the posted tasks is what makes the cover visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cover.getVisible());
        menu.setRecheckText("取消复查");
        // setRecheckText changes the button inside the cover, which is where it is read.
        assertEquals("取消复查", ((Button) cover.findViewById(R.id.btn_cover_child_gravida_recheck)).getText());

        cover.findViewById(R.id.btn_cover_child_gravida_copyname).performClick();
        assertFalse(cover.getVisible());
        menu.show();
        cover.findViewById(R.id.btn_cover_child_gravida_recheck).performClick();
        cover.findViewById(R.id.btn_cover_child_gravida_operate_cancel).performClick();
        // Each button reports "close" before its own choice. Cancel reports only "close" and never
        // "cancel". After copy the menu is closed, so show() is called again before recheck is
        // clicked.
        assertEquals(List.of("close", "copy", "close", "recheck", "close"), calls);
    }

    @Test
    public void messageNotifyMenu() {
        MessageNotify menu = new MessageNotify(context, cover);
        menu.setListener(new MessageNotify.OnMesageNotifyListener() {
            public void onCallup() { calls.add("call"); }
            public void onSendSms() { calls.add("sms"); }
            public void onSendMessage() { calls.add("message"); }
            public void onGoToTalking() { calls.add("talk"); }
            public void onCancel() { calls.add("cancel"); }
            public void onReadyClose() { calls.add("close"); }
        });
        menu.show();
        // The SMS button is hidden as soon as the menu shows. The talking button is hidden only
        // after hideTalkingButton().
        assertEquals(View.GONE, cover.findViewById(R.id.btn_cover_child_send_SMS).getVisibility());
        menu.hideTalkingButton();
        assertEquals(View.GONE, cover.findViewById(R.id.btn_cover_child_to_talking).getVisibility());

        cover.findViewById(R.id.btn_cover_child_callup).performClick();
        cover.findViewById(R.id.btn_cover_child_send_message).performClick();
        // The same order as the other menu holds here: close, then the choice.
        assertEquals(List.of("close", "call", "close", "message"), calls);
    }
}
