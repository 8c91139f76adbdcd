/*
 * Telecom ConnectionService that creates one WyspConnection per incoming or outgoing call request.
 * It takes the call id and address from the ConnectionRequest, sets the ringing or dialing state,
 * and attaches the connection to the shared TelecomBridge. Failed creations, and changes in
 * connection-service focus, are reported to that same bridge. Focus loss also hands the bridge
 * this service.
 */
package com.solsavik.solsavik_basic;

import android.net.Uri;
import android.os.Bundle;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

/**
 * Telecom connection service. Builds a {@link WyspConnection} for incoming and outgoing
 * calls and attaches it to {@link TelecomBridge}; if Telecom fails to create the
 * connection, the bridge is cleared.
 */
public final class WyspConnectionService extends ConnectionService {

    /**
     * A null request yields a null address. Callers then simply leave the connection's address
     * unset.
     */
    private final Uri address(ConnectionRequest request) {
        return request != null ? request.getAddress() : null;
    }

    /**
     * Searches in order: the top-level extras, then EXTRA_INCOMING_CALL_EXTRAS, then
     * EXTRA_OUTGOING_CALL_EXTRAS. If an id is present at the top level and in the incoming bundle,
     * the top-level one wins. With a null request or no id anywhere, the result is fallbackId.
     */
    private final String callId(ConnectionRequest request) {
        Bundle extras = request != null ? request.getExtras() : null;
        if (extras == null) return fallbackId();
        String id = extras.getString(WyspConnection.KEY_CALL_ID);
        if (id != null) return id;
        Bundle incoming = extras.getBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS);
        if (incoming != null) {
            id = incoming.getString(WyspConnection.KEY_CALL_ID);
            if (id != null) return id;
        }
        Bundle outgoing = extras.getBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS);
        if (outgoing != null) {
            id = outgoing.getString(WyspConnection.KEY_CALL_ID);
            if (id != null) return id;
        }
        return fallbackId();
    }

    private final String fallbackId() {
        // Every request without an id gets this same value, so such calls cannot be told apart by
        // id.
        return "wysp";
    }

    @Override
    public Connection onCreateIncomingConnection(
            PhoneAccountHandle connectionManagerPhoneAccount,
            ConnectionRequest request) {
        String id = callId(request);
        WyspConnection conn = new WyspConnection(id);
        Uri uri = address(request);
        if (uri != null) {
            // The number is shown only when the request carried an address. PRESENTATION_ALLOWED
            // lets the system display it.
            conn.setAddress(uri, TelecomManager.PRESENTATION_ALLOWED);
        }
        // Putting the connection in the ringing state makes Telecom present it as an incoming
        // call.
        conn.setRinging();
        // Attached only after the state is set, so the bridge receives a connection that is
        // already ringing.
        TelecomBridge.INSTANCE.attach(conn);
        return conn;
    }

    @Override
    public void onCreateIncomingConnectionFailed(
            PhoneAccountHandle connectionManagerPhoneAccount,
            ConnectionRequest request) {
        // No connection was created, so clearing the bridge drops whatever state it was holding
        // for this call.
        TelecomBridge.INSTANCE.clear();
    }

    @Override
    public Connection onCreateOutgoingConnection(
            PhoneAccountHandle connectionManagerPhoneAccount,
            ConnectionRequest request) {
        String id = callId(request);
        WyspConnection conn = new WyspConnection(id);
        Uri uri = address(request);
        if (uri != null) {
            conn.setAddress(uri, TelecomManager.PRESENTATION_ALLOWED);
        }
        // The dialing state marks the outgoing call as started but not yet connected.
        conn.setDialing();
        TelecomBridge.INSTANCE.attach(conn);
        return conn;
    }

    @Override
    public void onConnectionServiceFocusGained() {
        TelecomBridge.INSTANCE.onCsFocusGained();
    }

    @Override
    public void onConnectionServiceFocusLost() {
        // Focus loss passes this service to the bridge. Focus gain passes nothing.
        TelecomBridge.INSTANCE.onCsFocusLost(this);
    }

    @Override
    public void onCreateOutgoingConnectionFailed(
            PhoneAccountHandle connectionManagerPhoneAccount,
            ConnectionRequest request) {
        TelecomBridge.INSTANCE.clear();
    }
}
