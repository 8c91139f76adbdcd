/*
 * Finds the chat channel under ChannelApi's CHAT id, so both classes name one channel, and sets
 * its description; the lookup gives null until that channel is created.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The chat channel's lookup and description (API 26 and later). */
public final class ChatChannelApi {
    private ChatChannelApi() {}

    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel(ChannelApi.CHAT);
    }

    public static void configure(NotificationChannel channel) {
        channel.setDescription("Neue Nachrichten");
    }
}
