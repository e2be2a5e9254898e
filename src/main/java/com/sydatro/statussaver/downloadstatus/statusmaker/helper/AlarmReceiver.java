/*
 * Posts a status-saver notification when a broadcast arrives. onReceive keeps the context, makes
 * sure the notification channel exists on Android O and later, then builds a notification whose
 * tap opens AlarmNotification and posts it under Constants.Notif_Id.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sydatro.statussaver.downloadstatus.statusmaker.R;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.AlarmNotification;
import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.Constants;

public class AlarmReceiver extends BroadcastReceiver {

    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field because showNotification takes no parameters and reads the context from
        // here.
        this.context = context;
        // Channels exist only from API 26, and there a notification posted to a channel that does
        // not exist is not shown, so the channel is created before showNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context);
        }
        showNotification();
    }

    private void showNotification() {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        Intent intent = new Intent(context, AlarmNotification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // FLAG_ONE_SHOT lets the intent fire once; FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Constants.Notif_Id, intent, PendingIntent.FLAG_ONE_SHOT |
                PendingIntent.FLAG_UPDATE_CURRENT);


        // The channel id must equal the one registered in createChannel, or the notification is
        // not shown on API 26 and later.
        Notification notification = new NotificationCompat.Builder(context, "stv_channel")
                .setContentTitle(Constants.NotifTitle)
                .setContentText(Constants.NotifMessage)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Using the same fixed id on each broadcast makes a new notification replace the
            // previous one rather than stacking.
            manager.notify(Constants.Notif_Id, notification);
        }

    }

    private void createChannel(Context context) {

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating an existing channel again does not duplicate it, so running this on every
        // broadcast is harmless.
        NotificationChannel channel = new NotificationChannel("stv_channel",
                "status saver",
                NotificationManager.IMPORTANCE_DEFAULT);

        channel.setDescription("st_saver");
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }
}
