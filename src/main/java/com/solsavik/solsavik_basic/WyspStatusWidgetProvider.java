/*
 * Redraws the home-screen status widget from the values in widgetData. First it reduces
 * wysp_state, or failing that wysp_active plus the wysp_ts freshness stamp, to one state: 2 ready,
 * 1 standby, 0 warn, -1 idle. That state picks a tint colour and at most one visible badge. The
 * brand check chooses the logo. Every widget id gets the same RemoteViews content and a tap
 * PendingIntent that launches MainActivity, with background-start options on API 34 and later.
 */
package com.solsavik.solsavik_basic;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import es.antonborri.home_widget.HomeWidgetProvider;
import unnamed.ActivityOptionsApi34;
import unnamed.ActivityOptionsApi35;

/**
 * Home-screen status tile, drawn from state stored in the widget preferences.
 * Tapping the root opens the app.
 */
public class WyspStatusWidgetProvider extends HomeWidgetProvider {

    /**
     * The stale limit is 30 minutes, which is 1,800,000 ms.
     */
    private final long staleMs = 30 * 60 * 1000L;

    public int getLayoutRes() {
        return R.layout.wysp_status_widget;
    }

    /** Uses the cached brand key, falling back to the app's brand name. */
    private final boolean brandIsCryptoFort(Context context, SharedPreferences prefs) {
        String brand = null;
        try {
            // Wrapped in try so a "brand" value of another type falls back to BrandName instead of
            // aborting the update.
            brand = prefs.getString("brand", null);
        } catch (Throwable e) {
        }
        return BrandTiles.INSTANCE.isCryptoFort(brand == null ? BrandName.INSTANCE.get(context) : brand);
    }

    @Override
    public void onUpdate(
            Context context,
            AppWidgetManager appWidgetManager,
            int[] appWidgetIds,
            SharedPreferences widgetData) {
        long lastTsMs = widgetData.getLong("wysp_ts", 0L);
        // A missing or zero timestamp is never fresh. For example, a timestamp 10 minutes old is
        // fresh (600,000 < 1,800,000), while one 40 minutes old is not.
        boolean isFresh = lastTsMs > 0L && System.currentTimeMillis() - lastTsMs < staleMs;
        // "wysp_state" (int) wins; without it the boolean "wysp_active" key is used.
        int state;
        if (widgetData.contains("wysp_state")) {
            // Read through getAll so a value stored as either int or long works without a
            // ClassCastException. A non-numeric value becomes 1, standby.
            Object raw = widgetData.getAll().get("wysp_state");
            state = raw instanceof Number ? ((Number) raw).intValue() : 1;
            // A stale "ready" state falls back to standby.
            if (state == 2 && !isFresh) {
                state = 1;
            }
        } else if (!widgetData.contains("wysp_active")) {
            // With neither key present the state is -1. That gives the idle tint and no badge.
            state = -1;
        } else if (widgetData.getBoolean("wysp_active", false) && isFresh) {
            state = 2;
        } else {
            state = 1;
        }
        int tint;
        switch (state) {
            case 2:
                tint = context.getColor(R.color.wysp_widget_ready);
                break;
            case 1:
                tint = context.getColor(R.color.wysp_widget_standby);
                break;
            // Both -1 and 0 take the idle tint. State 0 is reached only through wysp_state = 0,
            // and it also shows the warn badge.
            default:
                tint = context.getColor(R.color.wysp_widget_idle);
                break;
        }
        // Computed once, outside the loop, because every widget id shows the same logo.
        int logoRes = brandIsCryptoFort(context, widgetData) ? R.drawable.ic_cf_mark : R.drawable.ic_shell_online;
        for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutRes());
            views.setImageViewResource(R.id.wysp_widget_icon, logoRes);
            views.setInt(R.id.wysp_widget_icon, "setColorFilter", tint);
            // All three badges are hidden first, so at most one shows. States -1 and any unlisted
            // value show none.
            views.setViewVisibility(R.id.wysp_widget_ok, View.GONE);
            views.setViewVisibility(R.id.wysp_widget_standby, View.GONE);
            views.setViewVisibility(R.id.wysp_widget_warn, View.GONE);
            switch (state) {
                case 2:
                    views.setViewVisibility(R.id.wysp_widget_ok, View.VISIBLE);
                    break;
                case 1:
                    views.setViewVisibility(R.id.wysp_widget_standby, View.VISIBLE);
                    break;
                case 0:
                    views.setViewVisibility(R.id.wysp_widget_warn, View.VISIBLE);
                    break;
                default:
                    break;
            }
            Intent tapIntent = new Intent(context, MainActivity.class);
            tapIntent.setData(null);
            // The action is the launch action of the home_widget plugin, which lets MainActivity
            // recognise a start that came from the widget.
            tapIntent.setAction("es.antonborri.home_widget.action.LAUNCH");
            // Every widget uses request code 0 and the same intent, so they all share one
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes it on each pass.
            int tapFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            int sdk = Build.VERSION.SDK_INT;
            PendingIntent tapPi;
            // From API 34 the creator of a PendingIntent must opt in to starting activities from
            // the background. Older versions skip the options bundle.
            if (sdk < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                tapPi = PendingIntent.getActivity(context, 0, tapIntent, tapFlags);
            } else {
                ActivityOptions opts = ActivityOptions.makeBasic();
                if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    ActivityOptionsApi35.allowBackgroundStart(opts);
                } else if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ActivityOptionsApi34.allowCreatorBackgroundStart(opts);
                }
                tapPi = PendingIntent.getActivity(context, 0, tapIntent, tapFlags, opts.toBundle());
            }
            views.setOnClickPendingIntent(R.id.wysp_widget_root, tapPi);
            // Pushes the fully built views for this widget id. Each id gets its own RemoteViews
            // built from the same values.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
