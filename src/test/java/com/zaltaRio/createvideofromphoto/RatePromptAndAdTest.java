package com.zaltaRio.createvideofromphoto;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import com.zaltaRio.createvideofromphoto.activity.ActivityHomeMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.TimeUnit;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatePromptAndAdTest {
    private ActivityHomeMain home;

    // Starts the home screen; returns the dialog showing afterwards, if any.
    private AlertDialog launch() {
        home = Robolectric.buildActivity(ActivityHomeMain.class).setup().get();
        return showing();
    }

    private static AlertDialog showing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? (AlertDialog) d : null;
    }

    @Test
    public void ratePromptWaitsForFiveDaysAndTwoLaunches() {
        assertNull(launch());
        assertNull(launch());
        ShadowSystemClock.advanceBy(6, TimeUnit.DAYS);
        launch().getButton(BUTTON_NEUTRAL).performClick();
        launch().getButton(BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
        assertNull(launch());
    }

    @Test
    public void noThanksNeverAsksAgain() {
        launch();
        ShadowSystemClock.advanceBy(6, TimeUnit.DAYS);
        launch().getButton(BUTTON_NEGATIVE).performClick();
        assertNull(launch());
    }

    @Test
    public void exitAfterTheAdWasShownGoesStraightToTheDialog() {
        launch();
        home.findViewById(R.id.ivExit).performClick();
        AlertDialog afterAd = showing();
        afterAd.getButton(BUTTON_NEGATIVE).performClick();
        home.onBackPressed();
        AlertDialog noAd = showing();
        assertNotNull(noAd);
        assertNotSame(afterAd, noAd);
    }
}
