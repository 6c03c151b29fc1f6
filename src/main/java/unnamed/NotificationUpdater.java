/*
 * Refreshes the VPN notification each time a pair of traffic totals arrives, with the work mode's
 * title in front.
 */
package unnamed;

import android.text.format.Formatter;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

/**
 * Shows the latest traffic totals in the notification.
 */
public final class NotificationUpdater implements Consumer<Pair<Long, Long>> {
    public final VpnNotification notification;
    public final WorkMode workMode;

    public NotificationUpdater(VpnNotification notification, WorkMode workMode) {
        this.notification = notification;
        this.workMode = workMode;
    }

    @Override
    public void accept(Pair<Long, Long> totals) {
        // Shows the mode title, then the first total after an up arrow and the second after a down
        // arrow. Each total is sized by Formatter, giving for example "Title  ↑ 1.2 MB  ↓ 340 kB".
        String figures = workMode.getTitle() + "  \u2191 " + Formatter.formatShortFileSize(notification.context, totals.getFirst())
                + "  \u2193 " + Formatter.formatShortFileSize(notification.context, totals.getSecond());
        // Posting under the same id each time replaces the notification already shown instead of
        // adding another.
        notification.notificationManager.notify(1984, notification.buildNotification(figures));
    }
}
