package unnamed;

import android.telecom.Connection;

import com.solsavik.solsavik_basic.WyspConnection;

/** Marks a new connection self-managed: the app shows its own call screen. */
public final class ConnectionSetup {
    private ConnectionSetup() {}

    public static void apply(WyspConnection connection) {
        connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);
    }
}
