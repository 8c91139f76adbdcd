/*
 * A Telecom Connection for one call, created by WyspConnectionService, that turns system callbacks
 * into calls on the shared TelecomBridge singleton. Hold and unhold echo the new state back to
 * Telecom before signalling the bridge. Reject, disconnect and abort clear the bridge, then set a
 * DisconnectCause, then destroy the connection. Audio-route callbacks update the last route label
 * and its change time only when the route actually differs. They then always forward whether
 * Bluetooth is active.
 */
package com.solsavik.solsavik_basic;

import android.os.SystemClock;
import android.telecom.CallAudioState;
import android.telecom.Connection;
import android.telecom.DisconnectCause;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ConnectionSetup;
import unnamed.Texts;

/**
 * Owns the raw Telecom {@link Connection} for one Wysp call. Android-initiated actions
 * are forwarded to {@link TelecomBridge}.
 */
public final class WyspConnection extends Connection {
    /**
     * WyspConnectionService.callId looks for this extras key at the top level of the request, then
     * inside the incoming and outgoing call-extras bundles.
     */
    public static final String KEY_CALL_ID = "wysp_call_id";
    public static final Companion Companion = new Companion(null);

    private final String callId;
    /**
     * These fields are volatile so a write on one thread is seen by readers on other threads
     * without locking.
     */
    private volatile long activeAtMs;
    private volatile String lastRoute;
    private volatile long lastRouteChangeAtMs;

    public WyspConnection(String callId) {
        super();
        this.callId = callId;
        // "init" differs from every named route label. The first audio-state callback with a known
        // route therefore counts as a change and stamps lastRouteChangeAtMs.
        lastRoute = "init";
        ConnectionSetup.apply(this);
        // Passing false makes Telecom run the call audio in MODE_IN_CALL rather than the VoIP
        // communication mode.
        setAudioModeIsVoip(false);
        // Declaring hold support lets Telecom offer hold and deliver onHold and onUnhold.
        setConnectionCapabilities(CAPABILITY_HOLD | CAPABILITY_SUPPORT_HOLD);
    }

    public final long getActiveAtMs() {
        return activeAtMs;
    }

    public final void setActiveAtMs(long activeAtMs) {
        this.activeAtMs = activeAtMs;
    }

    public final String getLastRoute() {
        return lastRoute;
    }

    public final void setLastRoute(String lastRoute) {
        this.lastRoute = lastRoute;
    }

    public final long getLastRouteChangeAtMs() {
        return lastRouteChangeAtMs;
    }

    public final void setLastRouteChangeAtMs(long lastRouteChangeAtMs) {
        this.lastRouteChangeAtMs = lastRouteChangeAtMs;
    }

    @Override
    public void onAnswer() {
        // Only signals the bridge. The connection's own state is not changed here.
        TelecomBridge.INSTANCE.deliver("onAnswer", "answer");
    }

    // setOnHold()/setActive() echo the state; the pause/resume signal goes to the bridge.
    @Override
    public void onHold() {
        setOnHold();
        TelecomBridge.INSTANCE.deliverChannel("onHold");
    }

    @Override
    public void onUnhold() {
        setActive();
        TelecomBridge.INSTANCE.deliverChannel("onUnhold");
    }

    // Surface the decline, then free the bridge.
    @Override
    public void onReject() {
        TelecomBridge bridge = TelecomBridge.INSTANCE;
        bridge.deliver("onReject", "decline");
        bridge.clear();
        // REJECTED tells Telecom the user declined the call. destroy comes last, after the cause
        // is recorded, so Telecom can release the connection.
        setDisconnected(new DisconnectCause(DisconnectCause.REJECTED));
        destroy();
    }

    @Override
    public void onDisconnect() {
        TelecomBridge bridge = TelecomBridge.INSTANCE;
        // Passes this connection to the bridge before clear runs, while the bridge is still
        // attached.
        bridge.deliverDisconnect(this);
        bridge.clear();
        setDisconnected(new DisconnectCause(DisconnectCause.LOCAL));
        destroy();
    }

    @Override
    public void onAbort() {
        // An abort delivers no event to the bridge. It only frees the bridge and ends the call as
        // CANCELED.
        TelecomBridge.INSTANCE.clear();
        setDisconnected(new DisconnectCause(DisconnectCause.CANCELED));
        destroy();
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState state) {
        // Track route switches and forward whether Bluetooth is the active route.
        if (state == null) return;
        String route = routeName(state.getRoute());
        // Only a real route change updates the timestamp. Repeated callbacks with the same route,
        // such as mute toggles, keep the earlier time. elapsedRealtime is monotonic and keeps
        // counting through deep sleep.
        if (!Intrinsics.areEqual(route, lastRoute)) {
            lastRoute = route;
            lastRouteChangeAtMs = SystemClock.elapsedRealtime();
        }
        // Forwarded on every callback, even when the route did not change.
        TelecomBridge.INSTANCE.deliverRoute(state.getRoute() == CallAudioState.ROUTE_BLUETOOTH);
    }

    private final String routeName(int route) {
        switch (route) {
            case CallAudioState.ROUTE_EARPIECE:
                return "earpiece";
            case CallAudioState.ROUTE_SPEAKER:
                return "speaker";
            case CallAudioState.ROUTE_WIRED_HEADSET:
                return "wired";
            case CallAudioState.ROUTE_BLUETOOTH:
                return "bluetooth";
            default:
                // Route codes not listed above, for example ROUTE_STREAMING, get a label built by
                // Texts.prefixed with "r".
                return Texts.prefixed(route, "r");
        }
    }

    /** Human-readable state name. */
    public final String stateName() {
        switch (getState()) {
            case STATE_INITIALIZING:
                return "init";
            case STATE_NEW:
                return "new";
            case STATE_RINGING:
                return "ringing";
            case STATE_DIALING:
                return "dialing";
            case STATE_ACTIVE:
                return "active";
            case STATE_HOLDING:
                return "holding";
            case STATE_DISCONNECTED:
                return "disconnected";
            default:
                // Unlisted state codes get a label built by Texts.prefixed with "s".
                return Texts.prefixed(getState(), "s");
        }
    }

    /**
     * Holds no members. The public constructor ignores its marker and delegates to the private
     * one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
