package com.meldavel.cms;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.server.ServerStandIn;

/**
 * Starts the app as a user meets it, in its host Robolectric, with the server stand-ins running
 * where the settings point: MyApplication and the launcher activity of the manifest. Then it takes
 * the steps of -Dcms.steps ("tap X; type ID TEXT; swipe left|right; back; wait SECONDS; reopen", separated by ";"),
 * prints the screen (activity, page, texts, toasts) and saves its picture as
 * target/start-screen.png. Run with the README's start command (not a test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) throws Exception {
        ServerStandIn server = ServerStandIn.start();
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Device device = Device.launch();
        device.steps(System.getProperty("cms.steps", ""));
        System.out.print(device.screen());
        File picture = new File("target/start-screen.png");
        device.picture(picture);
        System.out.println("Picture: " + picture.getAbsolutePath());
    }
}
