/*
 * Returns the brand string the Flutter layer saved in its shared preferences file. A single shared
 * instance serves every caller. Each call reads the file again, so a value saved later is picked
 * up by the next call.
 */
package com.solsavik.solsavik_basic;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.text.StringsKt;

/**
 * ブランド名の読み出し。
 *
 * Flutter 側が FlutterSharedPreferences に `flutter.<key>` プレフィックス付きで
 * 書いた値をプレーンテキストで読む。
 * 未設定・空白のみ・読み出し失敗なら既定値 {@link #DEFAULT} ('wysp') を返す。
 */
public final class BrandName {
    private static final String PREFS = "FlutterSharedPreferences";
    private static final String KEY = "flutter.brand_name";
    public static final String DEFAULT = "wysp";
    public static final BrandName INSTANCE = new BrandName();

    private BrandName() {}

    public final String get(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String raw = prefs.getString(KEY, null);
            // A missing key or a value rejected by StringsKt.isBlank falls through to the fallback.
            // Any exception from the lookup is swallowed the same way, including a
            // ClassCastException when the key holds a non-string value.
            if (raw != null && !StringsKt.isBlank(raw)) {
                return raw;
            }
        } catch (Throwable ignored) {
        }
        return DEFAULT;
    }
}
