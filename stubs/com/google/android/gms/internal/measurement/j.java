// Stand-in for Google Play services' obfuscated measurement class j (a supplier that hands back
// the one instance it was given), which SingletonProvider names; the real one ships only inside
// play-services-measurement.
package com.google.android.gms.internal.measurement;

import unnamed.ValueSupplier;

public final class j<T> implements ValueSupplier<T> {
    public final T instance;

    public j(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
