/*
 * Steps the main looper's clock around the splash screen's delayed jump to ActivityHomeMain,
 * checking that the start happens at exactly the 4000 ms mark and not at all once the activity is
 * destroyed.
 */
package com.zaltaRio.createvideofromphoto;

import android.content.Intent;

import com.zaltaRio.createvideofromphoto.activity.ActivityHomeMain;
import com.zaltaRio.createvideofromphoto.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    // The splash waits 4 s, then opens the home screen and finishes.
    @Test
    public void opensHomeAfterFourSeconds() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // 100 ms short of the delay; peek leaves any intent in place, so the read below still
        // finds it.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Together with the 3900 ms above this reaches the 4000 ms mark.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityHomeMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // Left before the 4 s, the splash opens nothing.
    @Test
    public void leftSplashOpensNothing() {
        // Taken through pause, stop and destroy before the clock moves, so the pending start must
        // not fire.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().pause().stop().destroy().get();
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
