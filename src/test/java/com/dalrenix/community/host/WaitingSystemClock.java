package com.dalrenix.community.host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Under Robolectric, SystemClock.sleep only moves the paused clock on, so a background loop that
 * sleeps between steps (the home page's ad timer) would spin. Here it waits until the test moves
 * the clock on by that much, as the device's clock would (the host's part).
 */
@Implements(SystemClock.class)
public class WaitingSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        long until = uptimeMillis() + millis;
        while (uptimeMillis() < until) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
