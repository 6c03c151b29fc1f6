/*
 * The hook FiberComponent implements to fill the fields of a FiberVpnService2.
 */
package unnamed;

import me.valbevio.fiber.service.FiberVpnService2;

public interface FiberVpnService2_GeneratedInjector {
    void injectFiberVpnService2(FiberVpnService2 service);
}
