/*
 * VpnService subclass with no members, so all of its behavior comes from VpnService.
 */
package me.valbevio.fiber.service;

import android.net.VpnService;

public final class FiberVpnService extends VpnService {
}
