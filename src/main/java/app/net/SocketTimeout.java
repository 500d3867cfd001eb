/*
 * Ties a timeout to one socket: j closes that socket, and k builds the SocketTimeoutException,
 * with message "timeout", that is reported for it.
 */
package app.net;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import app.net.q_2;

public final class SocketTimeout extends wr.b_2 {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    // Closes the socket once the timeout has fired.
    @Override
    public final void j() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            q_2.a.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // An AssertionError is rethrown unless q_2.a accepts it; accepted ones are logged like
            // any other close failure.
            if (!q_2.a(e)) {
                throw e;
            }
            q_2.a.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        }
    }

    public final IOException k(IOException cause) {
        SocketTimeoutException timeout = new SocketTimeoutException("timeout");
        // Only a non-null cause is attached; with null, the returned exception has no cause.
        if (cause != null) {
            timeout.initCause(cause);
        }
        return timeout;
    }
}
