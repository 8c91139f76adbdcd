/*
 * Carries the current call's Telecom events to the Flutter layer over the method channel that
 * MainActivity hands in. A delivery made before the channel exists is dropped.
 */
package com.solsavik.solsavik_basic;

import android.telecom.ConnectionService;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

public final class TelecomBridge {
    public static final TelecomBridge INSTANCE = new TelecomBridge();

    private volatile MethodChannel channel;
    private volatile WyspConnection connection;

    private TelecomBridge() {}

    public final void setChannel(MethodChannel channel) {
        this.channel = channel;
    }

    /** Makes connection the current call. */
    public final void attach(WyspConnection connection) {
        this.connection = connection;
    }

    public final void clear() {
        connection = null;
    }

    public final void deliver(String method, String action) {
        invoke(method, action);
    }

    public final void deliverChannel(String method) {
        invoke(method, null);
    }

    public final void deliverRoute(boolean bluetooth) {
        invoke("onAudioRoute", bluetooth);
    }

    /** Reports how the call ended, but only for the call that is still attached. */
    public final void deliverDisconnect(WyspConnection connection) {
        if (connection != this.connection) return;
        Map<String, Object> info = new HashMap<>();
        info.put("state", connection.stateName());
        info.put("route", connection.getLastRoute());
        info.put("activeAtMs", connection.getActiveAtMs());
        info.put("routeChangeAtMs", connection.getLastRouteChangeAtMs());
        invoke("onDisconnect", info);
    }

    public final void onCsFocusGained() {
        invoke("onFocusGained", null);
    }

    public final void onCsFocusLost(ConnectionService service) {
        invoke("onFocusLost", null);
        service.connectionServiceFocusReleased();
    }

    private void invoke(String method, Object arguments) {
        MethodChannel current = channel;
        if (current != null) current.invokeMethod(method, arguments);
    }
}
