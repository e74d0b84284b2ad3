/*
 * Checks the launch-count and elapsed-days rule of the rate prompt that the home screen shows,
 * using the first-launch time it keeps in the rate_dialog preferences. Each launch() builds a
 * fresh ActivityHomeMain, so each call counts as one more launch.
 */
package com.zaltaRio.createvideofromphoto;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.zaltaRio.createvideofromphoto.activity.ActivityHomeMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    private ActivityHomeMain home;

    // Starts the home screen; returns the dialog showing afterwards, if any.
    private AlertDialog launch() {
        home = Robolectric.buildActivity(ActivityHomeMain.class).setup().get();
        // A dismissed earlier dialog can still be the latest one, hence the isShowing check.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? (AlertDialog) d : null;
    }

    // The dialog's button handler runs its listener from the main looper.
    private static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Moves the first launch, as the prompt stored it, six days back.
    private void sixDaysPass() {
        SharedPreferences p = home.getSharedPreferences("rate_dialog", 0);
        // A missing first_launch reads as 0; commit writes synchronously, so the next launch
        // already sees the earlier time.
        p.edit().putLong("first_launch", p.getLong("first_launch", 0) - TimeUnit.DAYS.toMillis(6)).commit();
    }

    @Test
    public void ratePromptWaitsForFiveDaysAndTwoLaunches() {
        // Launches one and two stay silent; after six days the third shows the prompt, neutral
        // defers it to the fourth, positive opens the store page, and the fifth shows nothing.
        assertNull(launch());
        assertNull(launch());
        sixDaysPass();
        click(launch(), BUTTON_NEUTRAL);
        click(launch(), BUTTON_POSITIVE);
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
        assertNull(launch());
    }

    @Test
    public void noThanksNeverAsksAgain() {
        launch();
        sixDaysPass();
        click(launch(), BUTTON_NEGATIVE);
        assertNull(launch());
    }
}
