/*
 * Stand-in for AndroidX's NotificationCompat.Builder, under the name the notifiers call: its
 * public fields are handed on to android.app.Notification.Builder by build().
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;
    /** Carries the small icon and the flags into build(). */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public String category;
    public int priority;
    public int color;
    public int visibility;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitText(CharSequence text) {
        if (text == null || text.length() <= MAX_CHARSEQUENCE_LENGTH) return text;
        return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }

    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        // Only the small icon, the named fields and the flags go on here; AndroidX's builder also
        // carries other settings of its notification, such as the when time.
        Notification built = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setCategory(category)
                .setPriority(priority)
                .setColor(color)
                .setVisibility(visibility)
                .setContentIntent(contentIntent)
                .build();
        built.flags |= notification.flags;
        return built;
    }
}
