package com.meldavel.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.meldavel.account.RoleManager;
import com.meldavel.framework.FragmentRegistry;
import com.meldavel.library.R;
import com.meldavel.library.http.ApiKeyProvider;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.EmptyErrorListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.AlertDialogFragment;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests through VolleyRequestBuilder to a local server that checks the signature as the real
 * server must, and the error paths of VolleyRequestBuilder, VolleyErrorCodes and LoginErrorListener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolleyRequestBuilderTest {
    private HttpServer server;
    /**
     * The server handler thread adds to these lists while the test thread reads them.
     */
    private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<>());
    /** Status and body of the next answers, in turn; the last one repeats. */
    private final List<String[]> answers = Collections.synchronizedList(new ArrayList<>());
    private FragmentActivity activity;
    private JsonObject response;
    private final List<Integer> errorCodes = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        FragmentRegistry.init(app, "");
        Utils.init(app);
        RequestQueueHelper.getInstance().init(app);
        // Port 0 makes the system pick a free port, read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        // Points the primary base URL at this server's chosen port; tearDown clears it.
        System.setProperty("cms.primaryBaseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        RoleManager.setToken("token-1");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("cms.primaryBaseUrl");
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            // A pair without "=" gets an empty value; keys and values are form-decoded as UTF-8.
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        received.add(form);
        tokens.add(exchange.getRequestHeaders().getFirst("token"));
        // Answers are used in turn, but the last one stays, so a repeated request gets it again.
        // An empty list throws here.
        String[] answer = answers.size() > 1 ? answers.remove(0) : answers.get(0);
        if (answer.length > 2) {
            // A third entry goes out as the new-token header.
            exchange.getResponseHeaders().add("new-token", answer[2]);
        }
        byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, not the character count.
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The signature the server expects: RequestSigner's rule, with the key from the settings. */
    private static String expectedSignature(String timestamp, String data) throws Exception {
        Base64.Decoder b64 = Base64.getDecoder();
        // The stored key is Base64 of Base64; decoding twice gives the key text.
        String key = new String(b64.decode(b64.decode(ApiKeyProvider.INSTANCE.getSignKey())), StandardCharsets.UTF_8);
        // signature = SHA-256(key:data:SHA-1(key:timestamp)), both digests written as upper-case
        // hex.
        String sha1 = hex(MessageDigest.getInstance("SHA-1").digest((key + ":" + timestamp).getBytes(StandardCharsets.UTF_8)));
        return hex(MessageDigest.getInstance("SHA-256").digest((key + ":" + data + ":" + sha1).getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte prints as its unsigned value: (byte) -1 gives "FF".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private void send(String method) {
        Map<String, String> params = new HashMap<>();
        params.put("gravidaId", "42");
        new VolleyRequestBuilder<JsonObject>()
                .setUrl(ApiUrls.getPrimaryUrl(method))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(new ResponseListener<JsonObject>() {
                    @Override public void onResponse(JsonObject r) {
                        response = r;
                    }
                    @Override public void onResponse(Map<String, String> p, JsonObject r) {}
                })
                .setErrorListener(new EmptyErrorListener<JsonObject>() {
                    @Override public void onError(int errorCode, VolleyError error) {
                        errorCodes.add(errorCode);
                    }
                })
                .post(activity, JsonObject.class);
    }

    /** Runs the main looper until an answer or an error has been delivered. */
    private void await(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Polls until a response or an error arrives, or the time runs out. idle delivers what
        // Volley has posted to the main looper, and the sleep gives the network thread time to
        // work.
        while (response == null && errorCodes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more pass after delivery runs anything that delivery posted in turn, such as the
        // alert dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedRequestArrivesAndItsAnswerReachesTheListener() throws Exception {
        answers.add(new String[]{"200", "{\"result\":1}"});
        send("MultiParamMonitor/GetFirstLatelyStatistics");
        await(5000);

        assertEquals(1, response.get("result").getAsInt());
        Map<String, String> form = received.get(0);
        // The params travel as one JSON string in the data field, next to token, timestamp and
        // signature.
        assertEquals("{\"gravidaId\":\"42\"}", form.get("data"));
        assertEquals("token-1", form.get("token"));
        assertEquals("token-1", tokens.get(0));
        assertEquals(expectedSignature(form.get("timestamp"), form.get("data")), form.get("signature"));
    }

    @Test
    public void renewalCodeStoresTheNewTokenAndSendsAgain() throws Exception {
        // Code 70008 with a new-token header makes the client store that token and send the
        // request again; the second answer is the success.
        answers.add(new String[]{"500", "{\"code\":70008}", "token-2"});
        answers.add(new String[]{"200", "{\"result\":1}"});
        send("User/Renew");
        await(5000);

        assertEquals(1, response.get("result").getAsInt());
        assertEquals("token-2", RoleManager.getToken());
        assertEquals("token-2", tokens.get(1));
        // A renewed and resent request reports no error.
        assertTrue(errorCodes.isEmpty());
    }

    @Test
    public void serverErrorAndLoginCodesReachTheErrorListenerAndTheDialog() throws Exception {
        answers.add(new String[]{"500", "{\"code\":1}"});
        send("User/Fail");
        await(5000);
        // A 500 whose code has no special handling reaches the error listener as -3.
        assertEquals(Collections.singletonList(-3), errorCodes);

        String[][] cases = {{"70003", "您的登陆状态已失效，请重新登陆"}, {"70004", "您的登陆状态已失效，请重新登陆"},
                {"70005", "您的登陆状态已失效，请重新登陆"}, {"70006", "您的账号已被冻结"}, {"70007", "您的账号已被冻结"}};
        for (String[] c : cases) {
            errorCodes.clear();
            answers.clear();
            answers.add(new String[]{"500", "{\"code\":" + c[0] + "}"});
            // A new activity for each code, so a dialog left over from an earlier code is not the
            // one found.
            activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            send("User/Expired");
            await(5000);
            assertEquals(c[0], Collections.singletonList(-3), errorCodes);
            assertEquals(c[0], c[1], dialogMessage());
        }
    }

    private String dialogMessage() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertDialogFragment) {
                TextView message = fragment.getView().findViewById(R.id.tv_alert_dialog_message);
                return message.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void silentServerTimesOut() throws Exception {
        // With a backlog of 1 the connection is accepted but never answered, so the request ends
        // in a timeout, reported as -2.
        try (ServerSocket silent = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("cms.primaryBaseUrl", "http://127.0.0.1:" + silent.getLocalPort() + "/api/");
            send("User/Slow");
            // The longer wait leaves room for the request's timeout to expire.
            await(15000);
            assertEquals(Collections.singletonList(-2), errorCodes);
        }
    }
}
