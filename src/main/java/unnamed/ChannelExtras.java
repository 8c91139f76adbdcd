package unnamed;

import android.app.NotificationChannel;

/** What the chat channel adds to the defaults: it vibrates. */
public final class ChannelExtras {
    private ChannelExtras() {}

    public static void apply(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
