/*
 * Pushes each chosen throttle profile into the running VPN service. The DNS delay always goes to
 * the local DNS server. Latency, both bandwidths and the DNS delay reach the tunnel as a new
 * TrafficShape, but only when a tunnel exists.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import me.valbevio.fiber.service.FiberVpnService2;

import traffic.TrafficShape;

import tunnel.FiberTunnel;

/**
 * Applies a newly chosen profile to the running VPN: the local DNS server's delay and the
 * tunnel's shape.
 */
public final class ProfileChangeConsumer implements Consumer<ThrottleProfile> {
    public final FiberVpnService2 service;

    public ProfileChangeConsumer(FiberVpnService2 service) {
        this.service = service;
    }

    @Override
    public void accept(ThrottleProfile profile) {
        service.getLocalDnsServer().updateDelay(profile.dnsDelay);
        // Reads the field once into a local, so the null check and the setTrafficShape call act on
        // the same tunnel even if the field changes in between.
        FiberTunnel tunnel = service.tunnel;
        if (tunnel != null) {
            TrafficShape shape = new TrafficShape();
            shape.setLatency(profile.latency);
            // Raises negative bandwidths to 0 before they reach the shape, so -1 becomes 0.
            // Latency and DNS delay pass unchanged.
            shape.setInBandwidth(Math.max(profile.downloadBandwidth, 0));
            shape.setOutBandwidth(Math.max(profile.uploadBandwidth, 0));
            shape.setDnsDelay(profile.dnsDelay);
            tunnel.setTrafficShape(shape);
        }
    }
}
