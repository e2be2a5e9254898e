/*
 * Hosts the main screen: a TabLayout and a ViewPager kept in step, with ChartFragmentAdapter
 * supplying one page per tab, and a request for storage permission when write access is missing.
 * The options menu opens MoreAppsActivity or an AppExceptionHandling option dialog that turns a
 * daily AlarmManager reminder on or off and stores the choice in SharedPref. Back opens a confirm
 * dialog whose cancel button finishes the activity and whose rate-us button opens this app's store
 * page.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sydatro.statussaver.downloadstatus.statusmaker.MoreAppsActivity;
import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.adapter.ChartFragmentAdapter;
import com.sydatro.statussaver.downloadstatus.statusmaker.helper.AlarmReceiver;
import com.sydatro.statussaver.downloadstatus.statusmaker.helper.AppExceptionHandling;
import com.sydatro.statussaver.downloadstatus.statusmaker.listener.DialogClickListener;
import com.sydatro.statussaver.downloadstatus.statusmaker.listener.OptionDialogClickListener;
import com.sydatro.statussaver.downloadstatus.statusmaker.sharedPreference.SharedPref;

/**
 * The main screen: the Quotes, Images, Videos and Saved tabs, and a menu with More apps and the
 * daily reminder. Back asks before leaving.
 */
public class ProgressActivity extends AppCompatActivity {

    /**
     * Stored through SharedPref as an int, 1 for on and 0 for off; an absent value counts as off.
     */
    private static final String KEY_REMINDER = "reminder_on";
    /**
     * Ids given to Menu.add and matched in onOptionsItemSelected.
     */
    private static final int MENU_MORE_APPS = 1;
    private static final int MENU_REMINDER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        for (String title : new String[]{"Quotes", "Images", "Videos", "Saved"}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The page count comes from the four tabs added above, so adding a tab changes the number
        // of pages the adapter is asked for.
        viewPager.setAdapter(new ChartFragmentAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Two listeners, one for each direction: swiping moves the tab indicator, and tapping a
        // tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // Only write access is checked, but read and write are both requested together, with
        // request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_MORE_APPS, Menu.NONE, "More apps");
        menu.add(Menu.NONE, MENU_REMINDER, Menu.NONE, "Reminder");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MORE_APPS) {
            startActivity(new Intent(this, MoreAppsActivity.class));
            return true;
        } else if (item.getItemId() == MENU_REMINDER) {
            showReminderDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showReminderDialog() {
        // The stored state is passed to showOptionDialog; in the reply, option position 0 means on
        // and any other position means off.
        boolean isOn = SharedPref.getInstance(this).getIntPref(KEY_REMINDER, 0) == 1;
        new AppExceptionHandling(this, new OptionDialogClickListener() {
            @Override
            public void okClick() {
            }

            @Override
            public void cancelClick() {
            }

            @Override
            public void optionSelect(int position) {
                setReminder(position == 0);
            }
        }).showOptionDialog(isOn);
    }

    /**
     * ON sets a daily alarm for AlarmReceiver, OFF cancels it; the choice is kept.
     */
    private void setReminder(boolean on) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The request code and target intent are the same each time, so cancel matches the alarm
        // set earlier, and FLAG_UPDATE_CURRENT reuses the existing intent rather than making a
        // second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Constants.Notif_Id,
                new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (on) {
            // First fires one day from now, then repeats every day; RTC_WAKEUP wakes the device
            // for it.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
        // Stored after scheduling, so the next dialog starts from the state just applied.
        SharedPref.getInstance(this).savePref(KEY_REMINDER, on ? 1 : 0);
    }

    @Override
    public void onBackPressed() {
        new AppExceptionHandling(this, new DialogClickListener() {
            @Override
            public void okClick() {
            }

            @Override
            public void cancelClick() {
                // The cancel button is the one that leaves; okClick does nothing here.
                finish();
            }

            @Override
            public void rateUsClick() {
                // Opens the store page for this app's own package id.
                Constants.openStore(ProgressActivity.this, getPackageName());
            }
        }).showAlertDialog("Leave the app?", "Enjoying the app? Rate us on the store.");
    }
}
