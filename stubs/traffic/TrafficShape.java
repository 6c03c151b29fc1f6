/*
 * Stand-in for the tun2socks engine's traffic shape (Go, bound through gomobile): latency in ms,
 * bandwidths in kbit/s and the DNS delay in ms; 0 means no limit.
 */
package traffic;

public final class TrafficShape {
    public long latency;
    public long inBandwidth;
    public long outBandwidth;
    public long dnsDelay;

    public void setLatency(long latency) {
        this.latency = latency;
    }

    public void setInBandwidth(long inBandwidth) {
        this.inBandwidth = inBandwidth;
    }

    public void setOutBandwidth(long outBandwidth) {
        this.outBandwidth = outBandwidth;
    }

    public void setDnsDelay(long dnsDelay) {
        this.dnsDelay = dnsDelay;
    }
}
