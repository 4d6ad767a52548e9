/*
 * Receives Firebase Cloud Messaging events: a new token is saved to the profile preferences, and
 * each data message is checked by its notiType against the user's per-type notification switches
 * in PreferenceUtilSetting before anything is shown. Chat messages also trigger a local
 * "ChattingData" broadcast whether or not a notification follows. A message that passes is routed
 * by its "type" key: "webView" shows nothing, and "actionView" opens its "uri" with ACTION_VIEW.
 * Anything else opens the app, through SplashActivity with the notiType as an extra or through
 * MainActivity without one. All three builders share one channel, the default notification sound,
 * auto-cancel and notification id 0, so each new notification replaces the one shown before it.
 */
package kr.co.telbera.openrider.common.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import kr.co.telbera.openrider.R;

import java.util.Map;

import kr.co.telbera.openrider.common.constants.OpenriderConstants;
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile;
import kr.co.telbera.openrider.common.preference.PreferenceUtilSetting;
import kr.co.telbera.openrider.service.main.activity.MainActivity;
import kr.co.telbera.openrider.service.splash.activity.SplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /** The device's token goes where the login and sign-up requests read their mobileToken. */
    @Override
    public void onNewToken(String token) {
        new PreferenceUtilProfile(this).setFcmToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String messageType = remoteMessage.getMessageType();
        String title = data.get("title");
        String message = data.get("content");
        // Starts true, but every branch below overwrites it, so the final value always comes from
        // the notiType check.
        boolean push = true;
        PreferenceUtilSetting setting = new PreferenceUtilSetting(this);

        // The open chat screens (ChatRoomMessageActivity, ChatRoomActivity, MainChatFragment) reload from the
        // server on "ChattingData", sent for a chat message (notiType CM), which then posts nothing.
        if (OpenriderConstants.NotiType.NOTI_TYPE_CHAT_MESSAGE.equals(data.get("notiType"))) {
            // The broadcast is sent before and apart from the push decision, so it goes out even
            // when notifications are switched off.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ChattingData"));
        }

        // BS, PL, PC, CF and AF each follow their own setting; for example, a "PL" message with
        // the like setting off leaves push false and shows nothing. CJ, CN, CB, CL, CC and RB
        // always show, and any other notiType value suppresses the notification. A message with no
        // notiType key falls back to the general setting.
        if(data.containsKey("notiType")){
            String notiType = data.get("notiType");
            if("BS".equals(notiType)){
                push = setting.getNotification();   //기본
            }else if("PL".equals(notiType)){
                push = setting.getNotificationLike();    //좋아요
            }else if("PC".equals(notiType)){
                push = setting.getNotificationComment();    //댓글
            }else if("CF".equals(notiType)){
                push = setting.getNotificationFollow();    //팔로워
            }else if("AF".equals(notiType)){
                push = setting.getNotificationAgreeFollow();    //팔로워 동의
            }else if("CJ".equals(notiType) || "CN".equals(notiType) || "CB".equals(notiType) ||
                    "CL".equals(notiType) || "CC".equals(notiType) || "RB".equals(notiType)){
                push = true;    //해당 타입은 설정과 관계없이 항상 push 처리
            }else{
                push = false;
            }
        }else{
            push = setting.getNotification();
        }

        if(push) {
            // In every branch the notification text is taken from the "message" key, and the title
            // shown is the app name.
            String type = data.get("type");
            if ("webView".equals(type)) {
                // webView 타입은 알림을 띄우지 않음
            } else if ("actionView".equals(type)) {
                sendNotificationActionView(data.get("uri"), data.get("message"));
            } else {
                // With a notiType the tap opens SplashActivity carrying that type; without one it
                // opens MainActivity.
                if(data.containsKey("notiType")){
                    sendNotification(data.get("notiType"), data.get("message"));
                }else {
                    sendNotification(data.get("message"));
                }
            }
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param message FCM message body received.
     */
    private void sendNotification(String message) {
        // A tap brings MainActivity forward, with FLAG_ACTIVITY_CLEAR_TOP finishing any activities
        // stacked above an existing instance of it.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT (immutable, as Android S+ needs): the tap intent can be fired only once, and
        // notifications that share request code 0 and an equal intent share one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The same channel id string is used by all three builders, so they all post to the
        // channel created below.
        String channelId = getString(2131755297);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(2131231167)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Variant for messages that carry a notiType: the tap goes to SplashActivity with that value
     * in the "notiType" extra.
     */
    private void sendNotification(String notiType, String message) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notiType", notiType);
        // Unlike the other two builders, this adds FLAG_UPDATE_CURRENT, so if a matching
        // PendingIntent with request code 0 still exists, its extras take this message's notiType
        // instead of keeping the older one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(2131755297);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(2131231167)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Opens the message's uri with ACTION_VIEW, so the system picks whichever installed app
     * handles that uri, rather than this app's own screens.
     */
    private void sendNotificationActionView(String uri, String message) {
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
        );

        String channelId = getString(2131755297);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(2131231167)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
