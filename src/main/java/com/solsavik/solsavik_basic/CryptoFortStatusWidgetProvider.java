/*
 * Registered as its own component, which BrandTiles enables or disables by name; it differs from
 * its parent only in the layout id it returns.
 */
package com.solsavik.solsavik_basic;

/**
 * CryptoFort ブランドのステータスウィジェット。
 * 実装は {@link WyspStatusWidgetProvider} のまま、レイアウト (`cf_status_widget`) だけを差し替える。
 */
public final class CryptoFortStatusWidgetProvider extends WyspStatusWidgetProvider {
    @Override
    public int getLayoutRes() {
        return R.layout.cf_status_widget;
    }
}
