/*
 * Posts the chat and missed-call notifications under Robolectric and reads them back through
 * ShadowNotificationManager by id, 4714 for chat and 4713 for missed calls, checking channel
 * settings, content and the tap intent.
 */
package com.solsavik.solsavik_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The chat and missed-call notifications, their channels and their tap. */
@RunWith(RobolectricTestRunner.class)
public class NotifierTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);
    private final ShadowNotificationManager shadow = shadowOf(manager);

    @Test
    public void chatNotificationOpensMainActivity() {
        // Showing twice must leave one notification and one channel: the same id replaces the
        // earlier post, and registering an existing channel id adds no second channel.
        WakeChatNotifier.INSTANCE.show(context);
        WakeChatNotifier.INSTANCE.show(context);
        assertEquals(1, shadow.size());
        assertEquals(1, manager.getNotificationChannels().size());
        NotificationChannel channel = manager.getNotificationChannel("solsavik_chat");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.shouldVibrate());
        assertEquals(Notification.VISIBILITY_PRIVATE, channel.getLockscreenVisibility());

        Notification chat = shadow.getNotification(4714);
        assertEquals("solsavik_chat", chat.getChannelId());
        assertEquals("Neue Nachricht", chat.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Notification.CATEGORY_MESSAGE, chat.category);
        // The flag is masked out because other flags may be set too; auto-cancel removes the
        // notification once it is tapped.
        assertEquals(Notification.FLAG_AUTO_CANCEL, chat.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(Notification.VISIBILITY_PRIVATE, chat.visibility);
        assertEquals(-4188358, chat.color);

        // getSavedIntent gives the Intent the PendingIntent was built from, so the tap's target,
        // action and URI can be checked.
        Intent tap = shadowOf(chat.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("solsavik://zentrale", tap.getDataString());
    }

    @Test
    public void missedCallNotificationShowsAndCancelsAlone() {
        // Cancelling before anything is shown must not fail.
        WakeMissedNotifier.INSTANCE.cancel(context);
        // The chat notification is posted too, so the cancel below can be shown to remove only id
        // 4713.
        WakeChatNotifier.INSTANCE.show(context);
        WakeMissedNotifier.INSTANCE.show(context);
        Notification missed = shadow.getNotification(4713);
        assertEquals("solsavik_info", missed.getChannelId());
        assertEquals("Anruf verpasst", missed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT,
                manager.getNotificationChannel("solsavik_info").getImportance());

        WakeMissedNotifier.INSTANCE.cancel(context);
        assertNull(shadow.getNotification(4713));
        // One left: the chat notification survives the missed-call cancel.
        assertEquals(1, shadow.size());
    }
}
