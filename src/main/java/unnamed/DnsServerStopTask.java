/*
 * Stops the given local DNS server when run, so the stop can be passed around as a Runnable.
 */
package unnamed;

public final class DnsServerStopTask implements Runnable {
    public final LocalDnsServer server;

    public DnsServerStopTask(LocalDnsServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        server.stop();
    }
}
