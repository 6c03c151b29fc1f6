/*
 * Holds the VPN's state in a BehaviorSubject that starts at IDLE, together with the current
 * config. setState ties sessions to state changes: STARTING opens a session for the config's
 * work-mode package, and IDLE ends a session if one is open. The new state is published only after
 * that. stop sends a stop action to the VPN service and does not change the state itself.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import me.valbevio.fiber.service.CoreService;
import me.valbevio.fiber.service.FiberVpnService2;

/**
 * The VPN's state and config. A start opens a session for the work mode's package; the end of a
 * stop closes it.
 */
public final class CoreServiceImpl implements CoreService {
    public final Context context;
    public final SessionManager sessionManager;
    public final BehaviorSubject<ServiceState> states = BehaviorSubject.createDefault(ServiceState.IDLE);
    /**
     * Volatile, so a config set on one thread is seen by the next read on another.
     */
    public volatile FiberConfig config = FiberConfig.DEFAULT;

    public CoreServiceImpl(Context context, SessionManager sessionManager) {
        this.context = context;
        this.sessionManager = sessionManager;
    }

    @Override
    public ServiceState getState() {
        return states.getValue();
    }

    @Override
    public synchronized void setState(ServiceState state) {
        if (state == ServiceState.STARTING) {
            sessionManager.createSession(config.workMode.getPackageName());
        } else if (state == ServiceState.IDLE && sessionManager.getSessionFlow() instanceof Some) {
            sessionManager.endSession();
        }
        // Emitted after the session work, so observers see a state only once its session has been
        // opened or ended.
        states.onNext(state);
    }

    @Override
    public FiberConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(FiberConfig config) {
        this.config = config;
    }

    @Override
    public Observable<ServiceState> getStateObservable() {
        return states;
    }

    @Override
    public void stop() {
        context.startService(new Intent(context, FiberVpnService2.class).setAction("me.valbevio.fiber.ACTION.STOP_FIBER_SERVICE"));
    }
}
