/*
 * Keeps exactly one of two brand-specific launcher aliases enabled, and likewise one of two status
 * widget providers. The choice depends only on whether the brand string normalizes to the
 * cryptofort constant; every other value, including null, selects the Wysp side. Each apply method
 * compares the wanted state against the effective state, so a repeated call writes nothing and
 * returns false. launcherMatches and snapshot read that same effective state without changing it.
 * The recents-screen label and icon follow the same brand test.
 */
package com.solsavik.solsavik_basic;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;
import unnamed.ComponentNames;
import unnamed.TaskDescriptionApi28;

/**
 * ブランド (Wysp / CryptoFort) ごとのランチャー表示・ステータスウィジェットの切り替え。
 *
 * launcher alias / ステータス widget provider をブランドごとに 1 つずつ用意し、
 * PackageManager.setComponentEnabledSetting で対象ブランド側を有効・もう片方を無効にする。
 *
 * 切り替えに失敗しても例外は投げず、false を返すだけにする。
 */
public final class BrandTiles {
    public static final String CRYPTOFORT = "cryptofort";

    // エイリアス名・プロバイダ名は「.」始まりのため先頭にパッケージ名を付けて使う (ComponentNames.qualify)。
    private static final String ALIAS_WYSP = ".LauncherWysp";
    private static final String ALIAS_CF = ".LauncherCryptoFort";
    private static final String WIDGET_WYSP = ".WyspStatusWidgetProvider";
    private static final String WIDGET_CF = ".CryptoFortStatusWidgetProvider";

    public static final BrandTiles INSTANCE = new BrandTiles();

    private BrandTiles() {}

    public final boolean isCryptoFort(String brand) {
        // A null brand stays null and never equals the constant. Otherwise the StringsKt.trim
        // result is lower-cased with Locale.ROOT, so "CryptoFort" matches whatever the device
        // locale is.
        String normalized = brand == null ? null : StringsKt.trim(brand).toString().toLowerCase(Locale.ROOT);
        return CRYPTOFORT.equals(normalized);
    }

    /** その時点で enabled 扱いかを解決する (設定値の実効値を反映)。 */
    private boolean isEnabled(PackageManager pm, ComponentName cn) {
        switch (pm.getComponentEnabledSetting(cn)) {
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return true;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                return false;
            default:
                // DEFAULT: マニフェストの enabled 既定値に従う。
                return manifestEnabled(pm, cn);
        }
    }

    private boolean manifestEnabled(PackageManager pm, ComponentName cn) {
        try {
            try {
                // Launcher aliases are looked up as activities; GET_DISABLED_COMPONENTS lets a
                // currently disabled component still be found.
                return pm.getActivityInfo(cn, PackageManager.GET_DISABLED_COMPONENTS).enabled;
            } catch (PackageManager.NameNotFoundException e) {
                // On NameNotFoundException the name is retried as a broadcast receiver, which is
                // how the widget provider names resolve.
                return pm.getReceiverInfo(cn, PackageManager.GET_DISABLED_COMPONENTS).enabled;
            }
        } catch (Throwable ignored) {
            // Any other failure, or a name found under neither kind, counts as disabled, so
            // enabling it is then attempted.
            return false;
        }
    }

    /** 目標状態と実効状態が一致するなら何もしない。状態を変更したときだけ true。 */
    private boolean setEnabled(
            PackageManager pm,
            String pkg,
            String name,
            boolean enable
    ) {
        ComponentName cn = new ComponentName(pkg, ComponentNames.qualify(pkg, name));
        try {
            // An unchanged component returns false, which keeps the result meaning "something was
            // written".
            if (isEnabled(pm, cn) == enable) return false;
            // DONT_KILL_APP lets the running process survive the component change.
            pm.setComponentEnabledSetting(
                    cn,
                    enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );
            return true;
        } catch (Throwable ignored) {
            // A failure while reading or writing is reported the same as no change.
            return false;
        }
    }

    /** ランチャー表示を brand に合わせる。1 コンポーネント以上を切り替えたら true。 */
    public final boolean applyLauncher(Context context, String brand) {
        boolean cf = isCryptoFort(brand);
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        // The target is enabled before the other is disabled, so when both writes succeed both
        // aliases are never disabled at once. Both calls always run because their results are
        // stored before the OR.
        boolean a = setEnabled(pm, pkg, cf ? ALIAS_CF : ALIAS_WYSP, true);
        boolean b = setEnabled(pm, pkg, cf ? ALIAS_WYSP : ALIAS_CF, false);
        // Example: brand "cryptofort" with Wysp enabled and CryptoFort disabled gives a=true,
        // b=true, result true; a second call returns false.
        return a || b;
    }

    /**
     * このアクティビティのタスクの説明 (最近使ったアプリに表示されるラベル/アイコン) を
     * ブランド名・ブランドのアイコンに合わせる。
     *
     * API 28 以上ではリソース ID 版、それ未満では Bitmap 版を使う。
     * 例外は無視する。
     */
    public final void applyTaskDescription(Activity activity, String brand) {
        try {
            boolean cf = isCryptoFort(brand);
            // The label is a fixed literal per brand, not the stored brand string.
            String label = cf ? "CryptoFort" : "wysp";
            int icon = cf ? R.mipmap.ic_launcher_cf : R.mipmap.ic_launcher;
            // On API 28 and later the resource id goes to TaskDescriptionApi28.create; older
            // versions decode the mipmap into a Bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                activity.setTaskDescription(TaskDescriptionApi28.create(icon, label));
            } else {
                activity.setTaskDescription(
                        new ActivityManager.TaskDescription(
                                label,
                                BitmapFactory.decodeResource(activity.getResources(), icon)
                        )
                );
            }
        } catch (Throwable ignored) {
        }
    }

    /** ステータスウィジェットの provider 有効状態を brand に合わせる。 */
    public final boolean applyWidgetProvider(Context context, String brand) {
        boolean cf = isCryptoFort(brand);
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        // The widget provider pair uses the same order and change reporting as applyLauncher.
        boolean a = setEnabled(pm, pkg, cf ? WIDGET_CF : WIDGET_WYSP, true);
        boolean b = setEnabled(pm, pkg, cf ? WIDGET_WYSP : WIDGET_CF, false);
        return a || b;
    }

    /** brand に対し「対象側の alias が有効・もう片方が無効」が成立するかを検査する。 */
    public final boolean launcherMatches(Context context, String brand) {
        boolean cf = isCryptoFort(brand);
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        boolean enabledOk = isEnabled(pm, new ComponentName(pkg, ComponentNames.qualify(pkg, cf ? ALIAS_CF : ALIAS_WYSP)));
        // If the target alias is not enabled, the other is never queried and the result is false.
        return enabledOk && !isEnabled(pm, new ComponentName(pkg, ComponentNames.qualify(pkg, cf ? ALIAS_WYSP : ALIAS_CF)));
    }

    /** 全コンポーネントの実効状態スナップショット。 */
    public final Map<String, Boolean> snapshot(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        // Keys are the unprefixed names, and LinkedHashMap keeps this listed order.
        List<String> names = Arrays.asList(ALIAS_WYSP, ALIAS_CF, WIDGET_WYSP, WIDGET_CF);
        Map<String, Boolean> result = new LinkedHashMap<>();
        for (String name : names) {
            result.put(name, isEnabled(pm, new ComponentName(pkg, ComponentNames.qualify(pkg, name))));
        }
        return result;
    }
}
