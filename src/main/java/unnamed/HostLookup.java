package unnamed;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Looks a host up through the given network, or the default one when it is null; an unknown
 * host has no addresses.
 */
public final class HostLookup extends Lambda<InetAddress[]> implements Function1<String, InetAddress[]> {
    public final Network network;

    public HostLookup(Network network) {
        // Arity 1 tells Kotlin's Lambda how many arguments it takes, matching Function1.
        super(1);
        this.network = network;
    }

    @Override
    public InetAddress[] invoke(String host) {
        try {
            return network == null ? InetAddress.getAllByName(host) : network.getAllByName(host);
        } catch (UnknownHostException e) {
            return new InetAddress[0];
        }
    }
}
