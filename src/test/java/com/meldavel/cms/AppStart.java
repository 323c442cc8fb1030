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
 * the steps of -Dcms.steps (see Device.step), prints the screen (activity, page, texts, toasts) and
 * saves its picture as target/start-screen.png. -Dcms.settings="name=value,..." sets other settings
 * of the run. Run with the README's start command (not a test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) throws Exception {
        // -Dcms.settings="name=value,name=value" gives the run settings, as -Dcms.name=value would.
        for (String setting : System.getProperty("cms.settings", "").split(",")) {
            // Entries without "=" are skipped. A value splits at its first "=" only, so "a=b=c"
            // sets cms.a to "b=c". A value cannot hold a comma.
            if (setting.contains("=")) {
                System.setProperty("cms." + setting.substring(0, setting.indexOf('=')).trim(),
                        setting.substring(setting.indexOf('=') + 1).trim());
            }
        }
        ServerStandIn server = ServerStandIn.start();
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Device device = Device.launch();
        // With no steps, the screen is the one the launch leaves.
        device.steps(System.getProperty("cms.steps", ""));
        System.out.print(device.screen());
        File picture = new File("target/start-screen.png");
        device.picture(picture);
        System.out.println("Picture: " + picture.getAbsolutePath());
    }
}
