/*
 * Stand-in for Flutter's DartExecutor, the Dart side of the stand-in engine: it writes each method
 * call that reaches it to android.util.Log and does nothing else.
 */
package io.flutter.embedding.engine.dart;

import android.util.Log;

public class DartExecutor {
    public void receive(String channel, String method, Object arguments) {
        Log.i("DartExecutor", channel + " " + method + " " + arguments);
    }
}
