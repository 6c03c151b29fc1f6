/*
 * Stand-in for the tun2socks engine (a Go library bound through gomobile), which cannot be had
 * here. It connects nothing and moves no packets: it hands back a FiberTunnel that keeps the TUN
 * fd, the traffic callback and the traffic shape it was given.
 */
package tun2socks;

import traffic.TrafficShape;
import tunnel.FiberTunnel;
import tunnel.TrafficCallback;

public final class Tun2socks {
    public static long logLevel;

    public static void setLogLevel(long level) {
        logLevel = level;
    }

    public static FiberTunnel connectFiberTunnel(long fd, String fakeDnsAddress, String dnsAddress, String fallbackDnsAddress,
                                                 String proxyAddress, TrafficCallback callback, TrafficShape shape) {
        return new FiberTunnel(fd, callback, shape);
    }
}
