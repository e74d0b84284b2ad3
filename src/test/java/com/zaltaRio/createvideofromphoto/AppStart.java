package com.zaltaRio.createvideofromphoto;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import device.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start. Robolectric is its host and runs only under JUnit, so this does the host's part
 * and no more: it registers the media store stand-in, starts the launcher activity that the
 * manifest names, lets Splash's 4 s pass and prints which screen is showing.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(launch);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // The host opens what the screen started, as the phone would.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            show(next);
        }
    }

    private Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Showing: " + screen.getSimpleName());
        return activity;
    }
}
