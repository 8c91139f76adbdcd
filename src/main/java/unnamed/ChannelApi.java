/*
 * Builds the info and chat notification channels and finds the info channel by id; ChatChannelApi
 * reads the package-visible CHAT id to find the chat channel.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Creates and looks up the notification channels (API 26 and later). */
public final class ChannelApi {
    static final String INFO = "solsavik_info";
    static final String CHAT = "solsavik_chat";

    private ChannelApi() {}

    /**
     * NotificationManager gives null for an id not yet registered, which tells a caller the
     * channel must still be created.
     */
    public static NotificationChannel getInfoChannel(NotificationManager manager) {
        return manager.getNotificationChannel(INFO);
    }

    public static NotificationChannel newInfoChannel() {
        return new NotificationChannel(INFO, "Info", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel newChatChannel() {
        return new NotificationChannel(CHAT, "Chat", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configureInfoChannel(NotificationChannel channel) {
        channel.setDescription("Verpasste Anrufe");
    }
}
