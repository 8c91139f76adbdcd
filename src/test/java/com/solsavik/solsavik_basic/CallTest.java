/*
 * Drives calls through Telecom under Robolectric and checks what the app sends to the Flutter
 * layer. DartExecutor logs each method call under its own tag, and delivered() reads and then
 * clears that log, so each assertion sees only what arrived since the previous read. Every test
 * starts MainActivity first, so TelecomBridge holds a channel.
 */
package com.solsavik.solsavik_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.CallAudioState;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelecomManager;

/** Telecom's calls reach the Flutter layer through WyspConnection and TelecomBridge. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TelecomManager telecom = context.getSystemService(TelecomManager.class);
    private final ShadowTelecomManager shadow = shadowOf(telecom);
    private final PhoneAccountHandle account =
            new PhoneAccountHandle(new ComponentName(context, WyspConnectionService.class), "wysp");

    @Before
    public void startApp() {
        // Without this start the bridge has no channel, drops every delivery and the log stays
        // empty.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** What reached the Flutter side since the last call, as "method argument". */
    private static List<String> delivered() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DartExecutor")) {
            // A log line reads "channel method argument"; cutting up to the first space removes
            // the channel name, so "solsavik/telecom onHold null" becomes "onHold null".
            calls.add(item.msg.substring(item.msg.indexOf(' ') + 1));
        }
        ShadowLog.clear();
        return calls;
    }

    private WyspConnection incoming(Bundle extras) {
        extras.putParcelable(TelecomManager.EXTRA_INCOMING_CALL_ADDRESS, Uri.parse("tel:5551234"));
        telecom.addNewIncomingCall(account, extras);
        // The shadow records the request, and allowIncomingCall turns it into a connection from
        // the app's service, returned as a Connection and cast here.
        return (WyspConnection) shadow.allowIncomingCall(shadow.getLastIncomingCall());
    }

    private static Bundle callId(String id) {
        Bundle extras = new Bundle();
        extras.putString(WyspConnection.KEY_CALL_ID, id);
        return extras;
    }

    @Test
    public void incomingCallIsAnsweredHeldRoutedAndHungUp() {
        Bundle extras = new Bundle();
        // Here the call id sits inside EXTRA_INCOMING_CALL_EXTRAS; the second test passes it at
        // the top level of the request instead.
        extras.putBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS, callId("c1"));
        WyspConnection call = incoming(extras);
        assertEquals("ringing", call.stateName());
        assertEquals("tel:5551234", call.getAddress().toString());
        assertEquals(Connection.PROPERTY_SELF_MANAGED, call.getConnectionProperties());
        assertTrue((call.getConnectionCapabilities() & Connection.CAPABILITY_SUPPORT_HOLD) != 0);
        delivered();

        call.onAnswer();
        call.setActive();
        call.onHold();
        assertEquals("holding", call.stateName());
        call.onUnhold();
        assertEquals("active", call.stateName());
        // Bluetooth first, then earpiece: the last route is the one the disconnect report shows
        // later, here "earpiece".
        call.onCallAudioStateChanged(new CallAudioState(false, CallAudioState.ROUTE_BLUETOOTH,
                CallAudioState.ROUTE_BLUETOOTH | CallAudioState.ROUTE_EARPIECE));
        assertEquals("bluetooth", call.getLastRoute());
        call.onCallAudioStateChanged(new CallAudioState(false, CallAudioState.ROUTE_EARPIECE,
                CallAudioState.ROUTE_BLUETOOTH | CallAudioState.ROUTE_EARPIECE));
        // The expected list has onAnswer carrying the action "answer", hold and unhold carrying no
        // argument, and each audio state reduced to whether its route is Bluetooth.
        assertEquals(List.of("onAnswer answer", "onHold null", "onUnhold null",
                "onAudioRoute true", "onAudioRoute false"), delivered());

        call.onDisconnect();
        String disconnect = delivered().get(0);
        // The report is a HashMap printed through toString, so its key order is not fixed; the
        // check looks for each entry with contains rather than matching the whole string.
        assertTrue(disconnect, disconnect.startsWith("onDisconnect {")
                && disconnect.contains("state=active") && disconnect.contains("route=earpiece"));
        assertEquals("disconnected", call.stateName());
        assertEquals(DisconnectCause.LOCAL, call.getDisconnectCause().getCode());
    }

    @Test
    public void rejectAbortAndDeniedRequestsEndTheCall() {
        WyspConnection rejected = incoming(callId("c2"));
        rejected.onReject();
        assertEquals(List.of("onReject decline"), delivered());
        assertEquals(DisconnectCause.REJECTED, rejected.getDisconnectCause().getCode());

        Bundle dial = new Bundle();
        dial.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, account);
        // The account handle in the extras selects the app's phone account; allowOutgoingCall then
        // builds the connection, which starts out dialing.
        telecom.placeCall(Uri.parse("tel:5550000"), dial);
        WyspConnection outgoing =
                (WyspConnection) shadow.allowOutgoingCall(shadow.getLastOutgoingCall());
        assertEquals("dialing", outgoing.stateName());
        outgoing.onAbort();
        assertEquals(List.of(), delivered());
        assertEquals(DisconnectCause.CANCELED, outgoing.getDisconnectCause().getCode());

        WyspConnection earlier = incoming(callId("c3"));
        // A second incoming call that Telecom denies is expected to clear the bridge, so the
        // earlier call, though still connected, is no longer attached.
        telecom.addNewIncomingCall(account, callId("c4"));
        shadow.denyIncomingCall(shadow.getLastIncomingCall());
        delivered();
        earlier.onDisconnect();
        // deliverDisconnect returns early for any connection that is not the attached one, so
        // nothing reaches the log.
        assertEquals("a cleared bridge reports no disconnect", List.of(), delivered());
    }

    @Test
    public void focusChangesReachFlutter() {
        WyspConnectionService service = Robolectric.setupService(WyspConnectionService.class);
        delivered();
        service.onConnectionServiceFocusGained();
        service.onConnectionServiceFocusLost();
        assertEquals(List.of("onFocusGained null", "onFocusLost null"), delivered());
    }
}
