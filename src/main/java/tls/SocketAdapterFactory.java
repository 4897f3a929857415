/*
 * Checks whether an SSL socket matches and builds a SocketAdapter for it.
 */
package tls;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {

    SocketAdapter create(SSLSocket socket) throws NoSuchMethodException;
    boolean matchesSocket(SSLSocket sslSocket);
}
