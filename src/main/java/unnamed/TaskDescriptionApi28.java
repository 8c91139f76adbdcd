package unnamed;

import android.app.ActivityManager;

/** The recents-screen description from a label and an icon resource (API 28 and later). */
public final class TaskDescriptionApi28 {
    private TaskDescriptionApi28() {}

    @SuppressWarnings("deprecation")
    public static ActivityManager.TaskDescription create(int icon, String label) {
        return new ActivityManager.TaskDescription(label, icon);
    }
}
