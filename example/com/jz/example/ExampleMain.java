/*
 * Drives one Robolectric run of the example game from start-up through the agreement dialog to a
 * fusion-SDK login. It starts the back end through TestSupport and builds GameActivity, so the SDK
 * starts and shows a dialog. It then clicks the agree button and waits for a registerAccount
 * request and a newer dialog. Finally it sets player1 as the user, builds FusionGameActivity and
 * stops the back end. Each step waits on the one before it through TestSupport.await, so the order
 * matters.
 */
package com.jz.example;

import android.app.Dialog;
import android.content.Context;

import com.jz.overseasdk.TestSupport;
import com.jz.standin.BackendServer;
import com.qooapp.opensdk.QooAppOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the example under Robolectric with the back-end stand-in: the game starts, the player
 * agrees to the privacy policy, and then a fusion-SDK game starts with the QooApp stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ExampleMain {

    @Test
    public void run() {
        BackendServer backend = TestSupport.startBackend();
        System.out.println("[example] back-end stand-in at " + backend.baseUrl());
        Robolectric.buildActivity(GameActivity.class).setup();
        // Waits until the SDK's start has reached the back end and a dialog is showing; clicking
        // any earlier would find no dialog to click.
        TestSupport.await(() -> !backend.requests().isEmpty() && ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("[example] the player agrees in " + dialog.getClass().getSimpleName());
        Context app = RuntimeEnvironment.getApplication();
        // The agree button's id is looked up by the name ku_sdk_agree in the application's own
        // package at run time.
        dialog.findViewById(app.getResources().getIdentifier("ku_sdk_agree", "id", app.getPackageName())).performClick();
        // The dialog comparison is by identity: the wait ends only once some other dialog has
        // become the latest one and registerAccount has been requested.
        TestSupport.await(() -> backend.requests().contains("registerAccount") && ShadowDialog.getLatestDialog() != dialog);
        System.out.println("[example] then the SDK shows " + ShadowDialog.getLatestDialog().getClass().getSimpleName());

        QooAppOpenSDK.setStandInUser("player1");
        Robolectric.buildActivity(FusionGameActivity.class).setup();
        TestSupport.await(() -> true);
        backend.stop();
    }
}
