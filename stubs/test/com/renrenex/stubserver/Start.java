// The start command's launcher (not part of the app): runs StartScreens, which shows the app's
// screens in Robolectric against the stand-in server, with JUnitCore, and prints any failure.
package com.renrenex.stubserver;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartScreens.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
