/*
 * Starts the local DNS server on the given host and port when run, so the start can be passed
 * around as a Runnable. A SocketException from the start is logged under the LocalDnsServer tag
 * instead of being thrown.
 */
package unnamed;

import java.net.SocketException;

public final class DnsServerStartTask implements Runnable {
    public final LocalDnsServer server;
    public final String host;
    public final int port;

    public DnsServerStartTask(LocalDnsServer server, String host, int port) {
        this.server = server;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            server.start(host, port);
        } catch (SocketException e) {
            AppLog.tag("LocalDnsServer").error(e, "Start failed on " + host + ":" + port);
        }
    }
}
