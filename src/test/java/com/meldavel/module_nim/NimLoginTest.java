package com.meldavel.module_nim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldavel.cms.ServerRule;
import com.meldavel.module_nim.helper.NimInitializer;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.OnlineStateCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The IM session: started by NimInitializer, logged in through NimUIKit (at the IM part of the stand-ins), as MainActivity observes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NimLoginTest {
    @Rule
    public final ServerRule servers = new ServerRule();
    private final List<StatusCode> states = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() {
        // OnlineStateCache keeps static state across tests in one JVM, so it is reset before each
        // one.
        OnlineStateCache.IS_SUBSCRIBE = false;
        OnlineStateCache.ON_LINE_MAP.clear();
    }

    @Test
    public void loginReachesTheOnlineStateAndTheSubscribersSeeIt() {
        NimInitializer.init(RuntimeEnvironment.getApplication(), null);
        // Passing true registers the observer; false would unregister it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(states::add, true);
        NimUIKit.login(new LoginInfo("doctor12", "im-token-12"), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
                codes.add(code);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // Login reports LOGINING, then LOGINED, and the callback gets 200 once.
        assertEquals(Arrays.asList(StatusCode.LOGINING, StatusCode.LOGINED), states);
        assertEquals(Arrays.asList(200), codes);

        // The subscription follows login. doctor12 is online on Android, and nurse_7 never logged
        // in, so it shows the offline text.
        OnlineStateCache.subscribeEvent(Arrays.asList("doctor12", "nurse_7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Android 在线", OnlineStateCache.parseConfig(OnlineStateCache.ON_LINE_MAP.get("doctor12")));
        assertEquals("离线请留言", OnlineStateCache.parseConfig(OnlineStateCache.ON_LINE_MAP.get("nurse_7")));

        NIMClient.getService(AuthService.class).logout();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout is the third status. After it, the cache shows doctor12 as offline too.
        assertEquals(StatusCode.UNLOGIN, states.get(2));
        assertEquals("离线请留言", OnlineStateCache.parseConfig(OnlineStateCache.ON_LINE_MAP.get("doctor12")));
    }
}
