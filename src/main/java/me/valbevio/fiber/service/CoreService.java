/*
 * Shared VPN state and configuration. FiberVpnService2 moves the state through STARTING, RUNNING,
 * STOPPING and IDLE, and receivers call stop.
 */
package me.valbevio.fiber.service;

import unnamed.FiberConfig;
import io.reactivex.Observable;

public interface CoreService {
    ServiceState getState();
    void setState(ServiceState state);
    FiberConfig getConfig();
    void setConfig(FiberConfig config);
    Observable<ServiceState> getStateObservable();
    void stop();

    public enum ServiceState {
        IDLE,
        STARTING,
        RUNNING,
        STOPPING
    }
}
