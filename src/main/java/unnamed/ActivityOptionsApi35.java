package unnamed;

import android.app.ActivityOptions;

/** Lets a PendingIntent's creator start the activity from the background (API 35 and later). */
public final class ActivityOptionsApi35 {
    private ActivityOptionsApi35() {}

    public static void allowBackgroundStart(ActivityOptions options) {
        options.setPendingIntentCreatorBackgroundActivityStartMode(
                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }
}
