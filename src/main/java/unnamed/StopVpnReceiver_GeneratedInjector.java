/*
 * Declares one method that injects dependencies into a StopVpnReceiver.
 */
package unnamed;

import me.valbevio.fiber.receiver.StopVpnReceiver;

public interface StopVpnReceiver_GeneratedInjector {
    void injectStopVpnReceiver(StopVpnReceiver receiver);
}
