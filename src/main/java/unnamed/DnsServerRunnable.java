package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.util.Arrays;

/**
 * The local DNS server's worker: reads queries from the socket it was started with until that
 * socket is closed, and hands each to the resolver.
 */
public final class DnsServerRunnable implements Runnable {
    public final LocalDnsServer server;

    public DnsServerRunnable(LocalDnsServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        DatagramSocket socket = server.socket;
        // One 1500-byte buffer serves every packet; a longer datagram is cut off at that length.
        byte[] buffer = new byte[1500];
        while (!socket.isClosed()) {
            // A fresh packet each time restores the full length, which receive shrinks to the size
            // of the last datagram.
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                // A receive error, including the one from closing the socket, goes back to the
                // loop check, which ends once the socket is closed.
                continue;
            }
            // Copied out because the next receive overwrites the buffer while the resolver may
            // still be working.
            byte[] query = Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
            server.recordCache.resolve(null, query, new Reply(socket, packet.getSocketAddress()));
        }
    }

    /**
     * Holds the answer back by the server's delay, records the lookup and sends the answer.
     */
    public final class Reply implements DnsResolver.Callback {
        public final DatagramSocket socket;
        public final SocketAddress client;

        public Reply(DatagramSocket socket, SocketAddress client) {
            this.socket = socket;
            this.client = client;
        }

        @Override
        public void onAnswer(byte[] response, DnsRecord record) {
            try {
                // The delay is read when the answer arrives, so a change also applies to answers
                // still pending.
                long delay = server.lastDelayMillis;
                if (delay > 0) {
                    // Sleeps on the callback's thread, holding that thread for the whole delay.
                    Thread.sleep(delay);
                }
                // The record is inserted before sending, so it is stored even if the send fails.
                LocalDnsServer.insertRecord(server, record);
                socket.send(new DatagramPacket(response, response.length, client));
            } catch (IOException | InterruptedException e) {
                onError(e);
            }
        }

        @Override
        public void onError(Throwable error) {
            AppLog.tag("LocalDnsServer").error(error, "DNS query not answered");
        }
    }
}
