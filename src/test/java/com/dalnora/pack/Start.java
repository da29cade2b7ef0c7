/*
 * Drives two launches in one test and captures each welcome and home screen: the first goes
 * through the privacy dialog, and the second follows a rerun of the application's onCreate.
 * waitForHome builds HomeActivity from whatever intent the welcome page starts, advancing the main
 * looper while it waits. show idles the looper, prints the visible texts and draws the decor view
 * into a bitmap. When the latest dialog belongs to that activity, show overlays the dialog centred
 * on the bitmap before writing the PNG.
 */
package com.dalnora.pack;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dt.djmfxs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README: mvn -q test -Dtest=Start): boots the app under Robolectric from its
 * manifest with the backend stand-in running, launches the launcher and prints what the screen
 * shows after each step; PNGs of the screens go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Backend.start();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("1-first-launch", welcome);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity home = waitForHome(welcome);
        show("2-home", home);

        // A later launch: the same storage (is_first_enter is now false), the application started anew.
        Application app = RuntimeEnvironment.getApplication();
        // onCreate is called directly on the existing application, which reruns its start-up code
        // within this same test.
        app.onCreate();
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("3-later-launch", welcome);
        show("4-home", waitForHome(welcome));
    }

    private static Activity waitForHome(Activity welcome) throws InterruptedException {
        // Polls up to 600 times. Each round sleeps 20 ms of real time and advances the looper 100
        // ms, so the wait gives up after 60 s of looper time and at least 12 s of real time.
        for (int i = 0; i < 600; i++) {
            Intent next = shadowOf(welcome).getNextStartedActivity();
            if (next != null) {
                // Robolectric does not launch the started activity itself, so HomeActivity is
                // built and set up from that intent here.
                return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("HomeActivity did not start");
    }

    private static void show(String step, Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + step + ": " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root, "   ");
        // The bitmap takes the decor view's laid-out size, so the capture matches what setup
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog whose context unwraps to this activity is drawn, so a dialog left
        // from an earlier screen is not composited into this one.
        if (dialog != null && dialog.isShowing() && ownerOf(dialog) == activity) {
            System.out.println("   dialog: " + dialog.getClass().getSimpleName());
            View window = dialog.getWindow().getDecorView();
            printTexts(window, "     ");
            canvas.drawColor(0x99000000);
            // Centres the dialog's window; for a 1080-wide root and a 900-wide window, the x
            // offset is (1080 - 900) / 2 = 90.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, step + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Context ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps ContextWrapper layers until an Activity or a non-wrapper is reached, since a
        // dialog's context can be a wrapper around its activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void printTexts(View view, String indent) {
        // Views that are not visible or have no on-screen rectangle are skipped together with
        // their whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
