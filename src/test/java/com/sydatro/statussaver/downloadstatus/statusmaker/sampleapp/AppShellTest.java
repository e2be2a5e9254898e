/*
 * Drives the app's outer screens under Robolectric and checks where each one leads. The tests
 * cover the splash countdown and Continue, the welcome step on first launch, the LINK extra of
 * PushNotification and SplashActivity, and the More Apps install button with and without a store
 * app. They also cover the daily reminder menu and the Back dialog. Each step builds an activity
 * from the intent the previous one started, read with getNextStartedActivity. Time passes by
 * advancing the main looper, not by sleeping. Robolectric resets the application between tests, so
 * preferences and alarms set in one test are not seen by another.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.google.android.material.tabs.TabLayout;
import com.sydatro.statussaver.downloadstatus.statusmaker.MoreAppsActivity;
import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.helper.AlarmReceiver;
import com.sydatro.statussaver.downloadstatus.statusmaker.helper.PrefManager;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.quoteseditor.WelcomeActivity;
import com.sydatro.statussaver.downloadstatus.statusmaker.sharedPreference.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * The test's application; a preference written through it is seen by later steps of the same
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the main-looper clock forward and runs every task that falls due within the span.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Builds the splash, checks that Continue is still hidden after five seconds and shown after
     * seven, taps it and returns the intent it started.
     */
    private static Intent tapContinueAfterCountdown() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View continueBtn = splash.findViewById(R.id.continueBtn);
        idle(5);
        // Together with the check after two more seconds, this pins the reveal to sometime after 5
        // s and by 7 s.
        assertTrue(continueBtn.getVisibility() != View.VISIBLE);
        idle(2);
        assertEquals(View.VISIBLE, continueBtn.getVisibility());
        continueBtn.performClick();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughWelcomeToTheMainScreen() {
        Intent next = tapContinueAfterCountdown();
        // The first-launch flag is still set in a fresh test, so Continue leads to
        // WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        welcome.findViewById(R.id.btn_get_started).performClick();
        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), next.getComponent().getClassName());
        // Welcome finishes itself once it has started the main screen.
        assertTrue(welcome.isFinishing());

        Activity main = Robolectric.buildActivity(ProgressActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The main screen carries four tabs, and the last is titled Saved.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Saved", tabs.getTabAt(3).getText());
        // No ad fills, so the tap ran at once and only counted towards the next ad.
        assertEquals(1, SharedPref.getInstance(app).getIntPref(Constants.KEY_AD_COUNT, 0));
    }

    @Test
    public void laterLaunchGoesStraightToTheMainScreen() {
        // With the flag cleared, Continue skips Welcome and goes straight to ProgressActivity.
        new PrefManager(app).setFirstTimeLaunch(false);
        assertEquals(ProgressActivity.class.getName(), tapContinueAfterCountdown().getComponent().getClassName());

        // Even when started directly, Welcome forwards to the main screen from onCreate, with no
        // tap.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(ProgressActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkExtraOpensTheStoreThenTheApp() {
        // The LINK extra carries a package name, which PushNotification turns into a market
        // details URI.
        Intent withLink = new Intent(app, PushNotification.class).putExtra("LINK", "com.example.app");
        Activity push = Robolectric.buildActivity(PushNotification.class, withLink).setup().get();
        assertEquals(Uri.parse("market://details?id=com.example.app"), shadowOf(push).getNextStartedActivity().getData());

        // The same intent aimed at SplashActivity first opens the link with ACTION_VIEW. After
        // twelve simulated seconds it starts Welcome, because the first-launch flag is fresh in
        // this test.
        withLink.setClass(app, SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, withLink).setup().get();
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
        idle(12);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsInstallOpensTheStoreOrElseTheWebPage() {
        Activity main = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        // The menu item may start implicit intents before the explicit one, and the loop skips
        // them.
        shadowOf(main).clickMenuItem(1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (opened.getComponent() == null) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(MoreAppsActivity.class.getName(), opened.getComponent().getClassName());
        Activity moreApps = Robolectric.buildActivity(MoreAppsActivity.class, opened).setup().get();
        GridView grid = moreApps.findViewById(R.id.simpleGridView);
        // The grid lists seven apps. Item 2 is built off-screen with getView so its install button
        // can be clicked.
        assertEquals(7, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(2, null, grid);
        item.findViewById(R.id.ll_install).performClick();
        // With activity checks off, Robolectric records any start without resolving it, so the
        // store link is the one opened.
        assertEquals(Uri.parse(Constants.calculatorLink1), shadowOf(moreApps).getNextStartedActivity().getData());

        // No store app: only a browser answers the web link.
        shadowOf(app).checkActivities(true);
        // With checkActivities(true), starting an intent that nothing resolves throws
        // ActivityNotFoundException. This fake browser is registered for calculatorLink2 alone, so
        // the second click has to fall back to that link.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.calculatorLink2)), browser);
        item.findViewById(R.id.ll_install).performClick();
        assertEquals(Uri.parse(Constants.calculatorLink2), shadowOf(moreApps).getNextStartedActivity().getData());
    }

    @Test
    public void reminderOnSchedulesTheNotificationAndOffCancelsIt() {
        Activity main = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        // Menu item 2 opens a choice dialog, and item 0 turns the reminder on as an alarm
        // repeating once a day.
        shadowOf(main).clickMenuItem(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().interval);

        // The alarm's saved intent is handed to AlarmReceiver by hand, as the firing alarm would
        // deliver it.
        Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The notification is posted under Constants.Notif_Id. Its content intent opens
        // AlarmNotification, which then starts SplashScreenActivity.
        Notification posted = shadowOf(notifications).getNotification(Constants.Notif_Id);
        assertEquals(AlarmNotification.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(AlarmNotification.class).setup().get();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(2);
        // Item 1 turns the reminder off, and no alarm stays scheduled.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void backAsksToRateOrExit() {
        Activity main = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        // Back opens a dialog instead of closing the activity.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One simulated second lets tasks posted by the click run.
        idle(1);
        Intent rate = shadowOf(main).getNextStartedActivity();
        // Started intents without data are skipped until the one carrying the market URI.
        while (rate != null && rate.getData() == null) {
            rate = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(rate);
        // The positive button opens this app's own store page.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), rate.getData());

        main.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1);
        // The negative button exits, so the activity is finishing after the idle second.
        assertTrue(main.isFinishing());
    }
}
