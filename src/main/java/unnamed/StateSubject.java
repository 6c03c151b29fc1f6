package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A watched state: each observer gets the latest value, then every new one.
 */
public final class StateSubject<T> extends Observable<T> {
    private final BehaviorSubject<T> subject;

    public StateSubject(T initial) {
        // Never empty: a subscriber that arrives before any onNext gets initial right away.
        this.subject = BehaviorSubject.createDefault(initial);
    }

    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }
}
