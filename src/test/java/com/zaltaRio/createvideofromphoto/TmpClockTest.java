package com.zaltaRio.createvideofromphoto;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import java.util.concurrent.TimeUnit;
@RunWith(RobolectricTestRunner.class)
public class TmpClockTest {
    @Test public void t() {
        System.out.println("A " + System.currentTimeMillis() + " " + SystemClock.uptimeMillis() + " " + SystemClock.currentThreadTimeMillis());
        ShadowSystemClock.advanceBy(6, TimeUnit.DAYS);
        System.out.println("B " + System.currentTimeMillis() + " " + SystemClock.uptimeMillis());
    }
}
