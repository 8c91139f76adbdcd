package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;

/** Settings every channel shares: on a secure lock screen the content stays hidden. */
public final class ChannelDefaults {
    private ChannelDefaults() {}

    public static void apply(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }
}
