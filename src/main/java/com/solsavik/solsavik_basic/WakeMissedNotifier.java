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
import unnamed.ChannelPrep;
import unnamed.NotificationBuilder;
import unnamed.NotificationPoster;

/**
 * The "Anruf verpasst" notification (channel `solsavik_info`).
 */
public final class WakeMissedNotifier {
    private static final String CHANNEL = "solsavik_info";
    /**
     * Used as the notification id in both show and cancel, and as the PendingIntent request code.
     * It must stay different from WakeChatNotifier's 4714 so the two notifications stay
     * independent.
     */
    private static final int NOTIF_ID = 4713;
    public static final WakeMissedNotifier INSTANCE = new WakeMissedNotifier();

    private WakeMissedNotifier() {}

    /** Dismiss the posted notification. */
    public final void cancel(Context context) {
        try {
            // Any exception is swallowed, so callers can cancel unconditionally, even when nothing
            // is posted.
            new NotificationPoster(context).cancel(NOTIF_ID);
        } catch (Exception e) {
        }
    }

    private final void ensureChannel(Context context) {
        // Channels exist only from API 26 (O). Older devices post without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        if (nm == null) return;
        // Creates and configures the channel only while getInfoChannel finds none, so repeated
        // show calls skip this work.
        if (ChannelApi.getInfoChannel(nm) != null) return;
        ChannelPrep.prepare();
        NotificationChannel channel = ChannelApi.newInfoChannel();
        ChannelApi.configureInfoChannel(channel);
        ChannelDefaults.apply(channel);
        nm.createNotificationChannel(channel);
    }

    /** Show the notification. Tapping it opens the app. */
    public final void show(Context context) {
        ensureChannel(context);
        // NEW_TASK is needed to start an activity from outside one. SINGLE_TOP routes the tap to a
        // MainActivity already on top.
        Intent launch = new Intent(context, MainActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("solsavik://zentrale"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From API 31 (S) each PendingIntent must declare mutability. On older versions 0 keeps
        // the default.
        int immutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_IMMUTABLE : 0;
        // The request code NOTIF_ID keeps this PendingIntent separate from the chat one.
        // FLAG_UPDATE_CURRENT refreshes its extras on each show.
        PendingIntent pending = PendingIntent.getActivity(
                context, NOTIF_ID, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | immutable);
        NotificationBuilder builder = new NotificationBuilder(context, CHANNEL);
        builder.notification.icon = android.R.drawable.sym_call_missed;
        builder.contentTitle = NotificationBuilder.limitText("Anruf verpasst");
        builder.category = Notification.CATEGORY_CALL;
        // Default priority, one step below the chat notification's high priority. It only matters
        // before O, where channels do not set importance.
        builder.priority = Notification.PRIORITY_DEFAULT;
        builder.color = -4188358;
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        // On a secure lock screen the content stays hidden.
        builder.visibility = Notification.VISIBILITY_PRIVATE;
        builder.contentIntent = pending;
        Notification notif = builder.build();
        try {
            new NotificationPoster(context).notify(NOTIF_ID, notif);
        } catch (SecurityException e) {
            // POST_NOTIFICATIONS revoked — notifications are optional, skip.
        }
    }
}
