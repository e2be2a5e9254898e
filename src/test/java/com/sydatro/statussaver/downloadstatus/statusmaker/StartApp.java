/*
 * Runs the app under Robolectric from its launch intent onward. It builds each screen, prints its
 * visible text and tab titles, and follows the activity intents that screen starts, until one
 * starts no further app screen. The splash gets seven simulated seconds before Continue is tapped.
 * Any screen showing btn_get_started has it tapped; every other screen is only read before its
 * next started activity is followed. main runs the test through JUnitCore and exits with 0 on
 * success and 1 otherwise.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a launcher would, under Robolectric, and follows it screen by screen, printing
 * what each screen shows. Run by its main method (see README); surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Set before JUnitCore starts, so the Robolectric runner sees it when it sets up.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code lets a calling script tell success from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(intent);
        // Seven seconds of main-looper time lets the splash's timed posts run; AppShellTest shows
        // Continue is hidden after five seconds and visible by seven.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        System.out.println("(countdown over, tapping Continue)");
        splash.findViewById(R.id.continueBtn).performClick();
        // Null here means the splash started no app screen, which ends the walk at once.
        Intent next = nextScreen(splash);
        // A screen that already started another screen in onCreate, like WelcomeActivity on a
        // later launch, is followed without any tap.
        while (next != null) {
            Activity activity = launch(next);
            View start = activity.findViewById(R.id.btn_get_started);
            // Screens without the button are only printed, not touched.
            if (start == null) {
                next = nextScreen(activity);
                continue;
            }
            System.out.println("(tapping Get Started)");
            start.performClick();
            next = nextScreen(activity);
        }
    }

    /** The next screen of the app that the activity started, passing over system requests. */
    private static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Implicit intents have no component and are skipped. The first explicit intent is
        // returned, or null once the queue is empty.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The component's class name is loaded by reflection; asSubclass throws ClassCastException
        // for a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the main-looper tasks that are due now, so the printed tree includes their effects.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TabLayout is checked before ViewGroup because it is one; its titles print as one line
        // instead of by walking its children.
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            StringBuilder titles = new StringBuilder("tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.append(" [").append(tabs.getTabAt(i).getText()).append("]");
            }
            System.out.println("  " + titles);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
