/*
 * Stand-in for the tun2socks engine's tunnel handle (Go, bound through gomobile): it keeps the fd,
 * callback and shape it was given and moves no packets.
 */
package tunnel;

import traffic.TrafficShape;

public final class FiberTunnel {
    public final long fd;
    public final TrafficCallback callback;
    public volatile TrafficShape shape;
    public volatile boolean connected = true;

    public FiberTunnel(long fd, TrafficCallback callback, TrafficShape shape) {
        this.fd = fd;
        this.callback = callback;
        this.shape = shape;
    }

    public void setTrafficShape(TrafficShape shape) {
        this.shape = shape;
    }

    public void disconnect() {
        connected = false;
    }
}
