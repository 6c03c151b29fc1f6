/*
 * Pairs a NetAddress with an integer port as a value object whose equality, hash and text form all
 * depend on both fields; NetSocketAddressJsonAdapter reads and writes it as JSON.
 */
package me.valbevio.fiber.data;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class NetSocketAddress {
    public final NetAddress address;
    public final int port;

    public NetSocketAddress(NetAddress address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetSocketAddress)) {
            return false;
        }
        NetSocketAddress netSocketAddress = (NetSocketAddress) obj;
        // Intrinsics.areEqual compares the addresses with equals and also treats two null
        // addresses as equal.
        if (!Intrinsics.areEqual(this.address, netSocketAddress.address)) {
            return false;
        }
        return this.port == netSocketAddress.port;
    }

    @Override
    public int hashCode() {
        // Computed as 31 times the address hash plus the port: an address hash of 2 with port 443
        // gives 2*31+443 = 505, so equal objects hash alike.
        return Integer.hashCode(this.port) + (this.address.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NetSocketAddress(address=");
        builder.append(this.address);
        builder.append(", port=");
        builder.append(this.port);
        builder.append(')');
        return builder.toString();
    }
}
