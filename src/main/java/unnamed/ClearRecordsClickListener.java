package unnamed;

import android.view.View;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.valbevio.fiber.ui.dns.DnsListActivity;

/**
 * The records screen's clear button: deletes the records off the main thread, then empties the
 * list.
 */
public final class ClearRecordsClickListener implements View.OnClickListener {
    public final DnsListActivity activity;

    public ClearRecordsClickListener(DnsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each tap starts its own delete; the list is emptied only once the delete has finished,
        // back on the main thread.
        Completable.fromAction(activity.dnsService::clear)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity.dnsController::clear);
    }
}
