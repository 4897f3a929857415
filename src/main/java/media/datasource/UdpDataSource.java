/*
 * Receives UDP datagrams from the host and port in the URI and hands them out through read,
 * splitting one datagram across as many reads as the caller's buffer sizes need. open resolves the
 * host and binds a socket to that address with an 8000 ms receive timeout, then reports the
 * transfer started. For a multicast address the socket is a MulticastSocket that joins the group.
 * read receives a new packet only once the previous one is fully used up, and close leaves the
 * group, closes the socket and reports the transfer ended. All reads share the one packet buffer
 * and the pendingBytes count.
 */
package media.datasource;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

public final class UdpDataSource extends BaseDataSource {

    /**
     * Under DatagramPacket rules, a datagram longer than this 2000-byte buffer is cut to the
     * buffer size when received.
     */
    public final byte[] packetBuffer = new byte[2000];
    public final DatagramPacket packet = new DatagramPacket(packetBuffer, 0, 2000);
    public final int timeoutMs = 8000;
    public boolean opened;
    public DatagramSocket socket;
    public MulticastSocket multicastSocket;
    /**
     * Count of bytes of the last received packet that read has not yet handed out; they always sit
     * at the end of the packet's data.
     */
    public int pendingBytes;
    public InetAddress groupAddress;
    public Uri uri;

    public UdpDataSource() {
        super(true);
    }

    @Override
    public final void close() {
        // Each resource is checked for null before release, so close after a failed open or a
        // second close only resets the fields.
        this.uri = null;
        MulticastSocket currentMulticastSocket = this.multicastSocket;
        if (currentMulticastSocket != null) {
            try {
                InetAddress inetAddress = this.groupAddress;
                // Leaving the group may fail; the IOException is ignored so that the socket below
                // still gets closed.
                inetAddress.getClass();
                currentMulticastSocket.leaveGroup(inetAddress);
            } catch (IOException e) {
            }
            this.multicastSocket = null;
        }
        // For a multicast address this is the same object as multicastSocket, so closing it here
        // also closes the multicast socket.
        DatagramSocket datagramSocket = this.socket;
        if (datagramSocket != null) {
            datagramSocket.close();
            this.socket = null;
        }
        this.groupAddress = null;
        this.pendingBytes = 0;
        // transferEnded is reported only when open got as far as transferStarted, which keeps
        // start and end events paired.
        if (this.opened) {
            this.opened = false;
            transferEnded();
        }
    }

    @Override
    public final long open(DataSpec dataSpec) throws DataSourceException {
        Uri dataUri = dataSpec.uri;
        this.uri = dataUri;
        String host = dataUri.getHost();
        // A URI without a host throws NullPointerException here, before any listener is told about
        // the transfer.
        host.getClass();
        int port = this.uri.getPort();
        // Listeners are told the transfer is initializing before any network work, so they see it
        // even when the bind below fails.
        transferInitializing();
        try {
            this.groupAddress = InetAddress.getByName(host);
            InetSocketAddress inetSocketAddress = new InetSocketAddress(this.groupAddress, port);
            if (this.groupAddress.isMulticastAddress()) {
                MulticastSocket newMulticastSocket = new MulticastSocket(inetSocketAddress);
                this.multicastSocket = newMulticastSocket;
                this.multicastSocket.joinGroup(this.groupAddress);
                this.socket = newMulticastSocket;
            } else {
                this.socket = new DatagramSocket(inetSocketAddress);
            }
            this.socket.setSoTimeout(this.timeoutMs);
        } catch (SecurityException e) {
            throw new DataSourceException(2006, e);
        } catch (IOException e) {
            throw new DataSourceException(2001, e);
        }
        this.opened = true;
        transferStarted(dataSpec);
        // -1 is returned instead of a length, because a datagram stream has no known end.
        return -1;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws DataSourceException {
        // A zero-length request returns 0 at once, without blocking on the socket.
        if (readLength == 0) {
            return 0;
        }
        int pending = this.pendingBytes;
        DatagramPacket datagramPacket = this.packet;
        if (pending == 0) {
            try {
                DatagramSocket datagramSocket = this.socket;
                datagramSocket.getClass();
                // This blocks for up to timeoutMs; a timeout becomes code 2002, and any other I/O
                // failure becomes 2001.
                datagramSocket.receive(datagramPacket);
            } catch (SocketTimeoutException e) {
                throw new DataSourceException(2002, e);
            } catch (IOException e) {
                throw new DataSourceException(2001, e);
            }
            pending = datagramPacket.getLength();
            this.pendingBytes = pending;
            // Bytes are reported as transferred per datagram, when it arrives, and not per read
            // call.
            bytesTransferred(pending);
        }
        int length = datagramPacket.getLength();
        int remaining = this.pendingBytes;
        // For a 1500-byte packet and reads of 1000 bytes: the first read copies from index
        // 1500-1500=0 and leaves 500 pending. The second copies 500 bytes from index 1000 and
        // leaves 0, so the read after that receives a new packet.
        int min = Math.min(remaining, readLength);
        // 未读数据位于包尾部
        System.arraycopy(this.packetBuffer, length - remaining, buffer, offset, min);
        this.pendingBytes -= min;
        return min;
    }
}
