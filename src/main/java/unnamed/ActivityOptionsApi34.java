package unnamed;

import android.app.ActivityOptions;

/** Lets a PendingIntent's creator start the activity from the background (API 34). */
public final class ActivityOptionsApi34 {
    private ActivityOptionsApi34() {}

    public static void allowCreatorBackgroundStart(ActivityOptions options) {
        options.setPendingIntentCreatorBackgroundActivityStartMode(
                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }
}
