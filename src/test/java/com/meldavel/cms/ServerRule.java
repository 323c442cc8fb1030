package com.meldavel.cms;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.ServerStandIn;

/**
 * Runs the server stand-ins for a test on free ports of this machine, which the app reaches
 * through its "cms.&lt;name&gt;" settings; on the default data, or on data a test gives.
 */
public final class ServerRule extends ExternalResource {
    /**
     * Every property that before() or restartWith() sets must be listed here, so that after()
     * clears it. A setting left out would stay set for the next test in the same JVM.
     */
    private static final String[] SETTINGS = {"primaryBaseUrl", "secondaryBaseUrl", "baseUrl", "imageBaseUrl",
            "fileBaseUrl", "serverUrl", "messageServerHost", "messageServerPort", "serverData"};
    public ServerStandIn server;

    @Override
    protected void before() throws IOException {
        // The primary API, base, image, file and server URLs all share this one host and port. The
        // secondary API and the message server each get a port of their own.
        String web = "http://127.0.0.1:" + freePort();
        System.setProperty("cms.primaryBaseUrl", web + "/api/");
        System.setProperty("cms.secondaryBaseUrl", "http://127.0.0.1:" + freePort() + "/api/");
        System.setProperty("cms.baseUrl", web);
        System.setProperty("cms.imageBaseUrl", web + "/image/");
        System.setProperty("cms.fileBaseUrl", web + "/file/");
        System.setProperty("cms.serverUrl", web);
        System.setProperty("cms.messageServerHost", "127.0.0.1");
        System.setProperty("cms.messageServerPort", String.valueOf(freePort()));
        server = ServerStandIn.start();
    }

    @Override
    protected void after() {
        server.stop();
        for (String setting : SETTINGS) {
            System.clearProperty("cms." + setting);
        }
    }

    /** The default data file, to change for a test. */
    public static JsonObject defaultData() {
        return JsonParser.parseReader(new InputStreamReader(
                ServerRule.class.getResourceAsStream("/stubs/server/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the stand-ins again on other data, as a run with -Dcms.serverData does. */
    public void restartWith(JsonObject data) throws IOException {
        // deleteOnExit removes the file when the JVM exits, not when the test ends. cms.serverData
        // keeps naming it until after() clears the property.
        File file = File.createTempFile("server-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        System.setProperty("cms.serverData", file.getAbsolutePath());
        server = ServerStandIn.start();
    }

    /**
     * Port 0 lets the system choose a free port. The socket is closed on return, so only the
     * number is kept.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
