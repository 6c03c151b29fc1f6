package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Pair;

import tunnel.TrafficCallback;

/**
 * Adds up the bytes the tunnel reports, emits the totals (sent, received) and writes them to the
 * current session.
 */
public final class TrafficListener implements TrafficCallback {
    public final SessionManager sessionManager;
    public final BehaviorSubject<Pair<Long, Long>> totals = BehaviorSubject.create();
    public long sentBytes;
    public long receivedBytes;

    public TrafficListener(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public synchronized void onTraffic(long sent, long received) {
        sentBytes += sent;
        receivedBytes += received;
        // Received comes before sent here, matching updateSessionValues(readBytes, dataSent).
        sessionManager.updateSessionValues(receivedBytes, sentBytes);
        // For example, reports (100, 40) then (50, 10) emit (100, 40) then (150, 50).
        totals.onNext(new Pair<>(sentBytes, receivedBytes));
    }

    public Observable<Pair<Long, Long>> observe() {
        return totals;
    }
}
