/*
 * Stand-in for Flutter's FlutterActivity (the Flutter embedding, a host program that no registry
 * here serves): a plain Activity that hands a new FlutterEngine to configureFlutterEngine while it
 * is created.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(new FlutterEngine());
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {}
}
