package tls;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Interface for accessing TLS extensions on a socket.
 */
public interface SocketAdapter {

    /**
     * Returns true if this socket adapter is supported on the connected platform.
     */
    boolean isSupported();

    /**
     * Returns true if this adapter matches {@code sslSocket} instance.
     */
    boolean matchesSocket(SSLSocket sslSocket);

    /**
     * Sets the TLS extensions on {@code socket}.
     */
    void configureTlsExtensions(
        SSLSocket socket, String hostname, List protocols)
        throws IOException, NoSuchMethodException;

    /**
     * Returns the negotiated protocol.
     */
    String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;
}
