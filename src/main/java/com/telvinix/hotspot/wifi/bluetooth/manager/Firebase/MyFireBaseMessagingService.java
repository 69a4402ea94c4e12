/*
 * Handles push messages by logging them and, unless the stored remove-ads flag is true, posting a
 * notification. The notification shows the data payload's "message" text and opens
 * SplashScreenActivity with the payload's "AnotherActivity" value as an extra. onMessageReceived
 * reads the payload and the flag, then calls sendNotification. sendNotification sets the channel
 * and builds the notification, taking its id from getRandomInteger. Token refreshes are only
 * logged.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.SplashScreenActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.R;
import com.telvinix.hotspot.wifi.bluetooth.manager.Utils.Constant;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FireBaseMessageService";

    /**
     * Reset to the decoded launcher icon on each message and used as the notification's large
     * icon.
     */
    Bitmap bitmap;
    public static final String FIRE_BASE_TOKEN ="fire_base_token";
    /**
     * Assigned in sendNotification before the builder and the channel use it.
     */
    String channel_id="";


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    /**
     * Only writes the token to the log; nothing here sends it anywhere.
     */
    private void sendRegistrationToServer(String token) {
        Log.d("token",""+token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }

        // These keys are read from the data payload only, so a missing key yields null. A null
        // message is passed on and shown as empty text.
        String msg=remoteMessage.getData().get("message");
        String big_pic=remoteMessage.getData().get("image");
        String AnotherActivity=remoteMessage.getData().get("AnotherActivity");

        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        try {
            // The flag defaults to false, so a notification is posted unless REMOVE_ADS_KEY was
            // stored as true.
            FastSave.init(this.getApplicationContext());
            boolean remove_ad=FastSave.getInstance().getBoolean(Constant.REMOVE_ADS_KEY,false);
            if(!remove_ad)
            {
                sendNotification(msg,bitmap,AnotherActivity);
            }
        }
        catch (Exception e)
        {
            // Any exception thrown while reading the flag or posting the notification is logged,
            // and this message is dropped.
            e.printStackTrace();
            Log.e("Notification:","App Crash!");
        }
    }


    private void sendNotification(String message, Bitmap bitmap, String AnotherActivity) {
        channel_id = "id_product";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,channel_id);

        // Channels only exist from Android O on. Creating a channel with an id that already exists
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, "Product", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Notifications regarding our products");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(channel_id);
        }

        Intent intent = new Intent(this, SplashScreenActivity.class);
        // If SplashScreenActivity is already in the task, the activities above it are closed
        // instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity",AnotherActivity);

        // Picks an id from 0 to 999, so a new notification usually does not replace an earlier
        // one. Equal ids can still collide. The id is also the request code, so each notification
        // keeps its own pending intent; FLAG_UPDATE_CURRENT puts this message's extras in it and
        // FLAG_ONE_SHOT lets it fire only once.
        int notification_id = getRandomInteger(1000,0);
        PendingIntent contentIntent = PendingIntent.getActivity(this, notification_id, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int icon = getNotificationIcon();
        notificationBuilder.setLargeIcon(bitmap);
        notificationBuilder.setSmallIcon(icon);
        // The title is always the app name. The same message text fills both the collapsed line
        // and the expanded big-text view.
        notificationBuilder.setContentTitle(getApplication().getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(message);
        notificationBuilder.setStyle(
                new NotificationCompat.BigTextStyle()
                        .bigText(message));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(contentIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(notification_id, notificationBuilder.build());
    }

    public int getRandomInteger(int maximum, int minimum){
        // Math.random() lies in [0, 1), so the result runs from minimum to maximum - 1. For
        // example, (1000, 0) gives 0 through 999. Note that the maximum comes first in the
        // argument order.
        return ((int) (Math.random()*(maximum - minimum))) + minimum;
    }

    private int getNotificationIcon() {
        // The small icon is ic_stat_name on API 21 and later, and the launcher icon below that.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_stat_name : R.mipmap.ic_launcher;
    }
}
