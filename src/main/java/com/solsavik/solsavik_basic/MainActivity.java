/*
 * The app's single activity. The Flutter layer draws the UI; this side hands the call bridge its
 * method channel and switches the launcher, widget and recents entry to the saved brand.
 */
package com.solsavik.solsavik_basic;

import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public final class MainActivity extends FlutterActivity {
    private static final String CHANNEL = "solsavik/telecom";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        TelecomBridge.INSTANCE.setChannel(new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String brand = BrandName.INSTANCE.get(this);
        BrandTiles.INSTANCE.applyLauncher(this, brand);
        BrandTiles.INSTANCE.applyWidgetProvider(this, brand);
        BrandTiles.INSTANCE.applyTaskDescription(this, brand);
    }
}
