/*
 * Enumerates the two IP address families, each carrying a fixed integer code returned by getType.
 */
package me.valbevio.fiber.data;

import androidx.annotation.Keep;

@Keep
public enum AddressFamily {
    IPV4(0),
    IPV6(1);

    private final int type;

    AddressFamily(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
