/*
 * Stand-in for the tun2socks engine's traffic callback (Go, bound through gomobile): the engine
 * reports the bytes it moved through it.
 */
package tunnel;

public interface TrafficCallback {
    void onTraffic(long sentBytes, long receivedBytes);
}
