/*
 * Boots the local backend once, opens the launcher screen, lets the main looper run what the
 * launch posted, and prints the visible text of the screen and of any dialog still showing. print
 * walks the view tree depth first, so the output follows the layout's order.
 */
package com.solnevel.Cricket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Starts the app as its host does: the backend stand-in, then the launcher activity; prints what
 * the screen shows. Not one of the tests: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        BackendServer.ensureStarted();
        HomePage_Activity home = Robolectric.buildActivity(HomePage_Activity.class).setup().get();
        // Runs what the launch posted to the main looper, so a dialog opened after setup is
        // already showing when checked below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("=== " + home.getClass().getSimpleName() + " ===");
        print(home.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog ===");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // An invisible or gone view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets; a field with no hint gives "[null]",
            // which is dropped rather than printed.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.equals("[null]")) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
