/*
 * Posts one chat-message notification that opens MainActivity when tapped, and creates its
 * notification channel the first time it is needed. show calls ensureChannel before building, then
 * gets its tap action from openPending and posts under a fixed id. Because the id and the
 * PendingIntent request code are constant, each new show replaces the earlier notification instead
 * of adding another. The private constructor makes INSTANCE the only instance.
 */
package com.solsavik.solsavik_basic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import unnamed.ChannelApi;
import unnamed.ChannelDefaults;
import unnamed.ChannelExtras;
import unnamed.ChannelPrep;
import unnamed.ChatChannelApi;
import unnamed.NotificationBuilder;
import unnamed.NotificationPoster;

/**
 * Background chat notification on its own channel.
 */
public final class WakeChatNotifier {
    private static final String CHANNEL = "solsavik_chat";
    /**
     * Serves as both the notification id and the PendingIntent request code. It differs from
     * WakeMissedNotifier's 4713, so the two notifications and their pending intents never replace
     * each other.
     */
    private static final int NOTIF_ID = 4714;
    public static final WakeChatNotifier INSTANCE = new WakeChatNotifier();

    private WakeChatNotifier() {}

    private final void ensureChannel(Context context) {
        // Notification channels exist only from API 26 (O). Below that, posting needs no channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        if (nm == null) return;
        // Returns early once the channel exists, so the preparation and configuration steps below
        // run only while findChannel returns null.
        if (ChatChannelApi.findChannel(nm) != null) return;
        ChannelPrep.prepare();
        NotificationChannel channel = ChannelApi.newChatChannel();
        ChatChannelApi.configure(channel);
        ChannelExtras.apply(channel);
        ChannelDefaults.apply(channel);
        nm.createNotificationChannel(channel);
    }

    private final PendingIntent openPending(Context context) {
        // NEW_TASK is required because the start comes from a notification rather than an
        // activity. SINGLE_TOP reuses a MainActivity already on top instead of stacking a second
        // one.
        Intent launch = new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("solsavik://zentrale"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From API 31 (S) every PendingIntent must state its mutability. On older versions 0
        // leaves the default.
        int immutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE : 0;
        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent for this request code and intent
        // but replaces its extras with the new ones.
        return PendingIntent.getActivity(
                context, NOTIF_ID, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | immutable);
    }

    /** Show the notification. Tapping it opens the app. */
    public final void show(Context context) {
        // The channel must exist before posting, because on O and later a notification sent to a
        // missing channel is not shown.
        ensureChannel(context);
        NotificationBuilder builder = new NotificationBuilder(context, CHANNEL);
        builder.notification.icon = android.R.drawable.sym_action_email;
        builder.contentTitle = NotificationBuilder.limitText("Neue Nachricht");
        builder.category = Notification.CATEGORY_MESSAGE;
        // This value only has an effect before O. From O onward the channel's importance decides.
        builder.priority = Notification.PRIORITY_HIGH;
        builder.color = -4188358;
        // AUTO_CANCEL removes the notification once the user taps it.
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        // On a secure lock screen, VISIBILITY_PRIVATE shows that a notification exists but hides
        // its content.
        builder.visibility = Notification.VISIBILITY_PRIVATE;
        builder.contentIntent = openPending(context);
        Notification notif = builder.build();
        try {
            new NotificationPoster(context).notify(NOTIF_ID, notif);
        } catch (SecurityException e) {
            // POST_NOTIFICATIONS revoked — chat notifications are optional.
        }
    }
}
