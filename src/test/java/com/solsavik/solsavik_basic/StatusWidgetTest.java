/*
 * Draws the home-screen widget through ShadowAppWidgetManager and checks which badge shows, the
 * icon's tint and the logo, from values in the HomeWidgetPreferences file that HomeWidgetProvider
 * hands to its subclasses. Each draw creates a new widget, so every assertion sees the data as
 * last committed.
 */
package com.solsavik.solsavik_basic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget draws the state and brand that the Flutter layer saved. */
@RunWith(RobolectricTestRunner.class)
public class StatusWidgetTest {
    private static final long MINUTE = 60 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences data =
            context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);

    private View draw(Class<? extends AppWidgetProvider> provider, int layout) {
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget runs the provider's update for a new widget id, and getViewFor gives the
        // view built from what that update set.
        return manager.getViewFor(manager.createWidget(provider, layout));
    }

    private View drawWysp() {
        return draw(WyspStatusWidgetProvider.class, R.layout.wysp_status_widget);
    }

    /** The badges that show ("" for none) and the icon's tint. */
    private static void assertBadge(String badge, int tintColor, View view) {
        // Names of all visible badges are joined, so two visible at once, such as "okwarn", fail
        // against a single expected name.
        String shown = "";
        if (view.findViewById(R.id.wysp_widget_ok).getVisibility() == View.VISIBLE) shown += "ok";
        if (view.findViewById(R.id.wysp_widget_standby).getVisibility() == View.VISIBLE) shown += "standby";
        if (view.findViewById(R.id.wysp_widget_warn).getVisibility() == View.VISIBLE) shown += "warn";
        assertEquals(badge, shown);
        ImageView icon = view.findViewById(R.id.wysp_widget_icon);
        int tint = view.getContext().getColor(tintColor);
        // PorterDuffColorFilter equality compares color and mode, so this checks a SRC_ATOP tint
        // in the given color resource.
        assertEquals(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }

    private int logo(View view) {
        ImageView icon = view.findViewById(R.id.wysp_widget_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void stateAndFreshnessPickBadgeAndTint() {
        // With no saved data, no badge shows and the icon gets the idle tint.
        assertBadge("", R.color.wysp_widget_idle, drawWysp());

        long now = System.currentTimeMillis();
        data.edit().putInt("wysp_state", 2).putLong("wysp_ts", now).commit();
        assertBadge("ok", R.color.wysp_widget_ready, drawWysp());

        // Same state 2 but a timestamp 40 minutes old gives standby instead of ok, so staleness
        // overrides the state.
        data.edit().putLong("wysp_ts", now - 40 * MINUTE).commit();
        assertBadge("standby", R.color.wysp_widget_standby, drawWysp());

        data.edit().putInt("wysp_state", 0).commit();
        // State 0 shows the warning badge but keeps the idle tint.
        assertBadge("warn", R.color.wysp_widget_idle, drawWysp());

        // Without wysp_state, wysp_active with a fresh timestamp counts like state 2; a zero
        // timestamp below then gives standby.
        data.edit().remove("wysp_state").putBoolean("wysp_active", true).putLong("wysp_ts", now).commit();
        assertBadge("ok", R.color.wysp_widget_ready, drawWysp());

        data.edit().putLong("wysp_ts", 0L).commit();
        assertBadge("standby", R.color.wysp_widget_standby, drawWysp());
    }

    @Test
    public void widgetBrandWinsOverSavedBrand() {
        context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .edit().putString("flutter.brand_name", "CryptoFort").commit();
        // The saved app brand CryptoFort picks the CryptoFort mark until the widget data's own
        // "brand" key is set, which then decides the logo either way.
        assertEquals(R.drawable.ic_cf_mark, logo(drawWysp()));
        data.edit().putString("brand", "wysp").commit();
        assertEquals(R.drawable.ic_shell_online, logo(drawWysp()));
        data.edit().putString("brand", "cryptofort").commit();
        assertEquals(R.drawable.ic_cf_mark, logo(drawWysp()));
    }

    @Test
    public void cryptoFortWidgetOpensMainActivity() {
        View view = draw(CryptoFortStatusWidgetProvider.class, R.layout.cf_status_widget);
        // Clicking the root runs its PendingIntent; the started MainActivity must carry the
        // home_widget launch action.
        view.findViewById(R.id.wysp_widget_root).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("es.antonborri.home_widget.action.LAUNCH", started.getAction());
    }
}
