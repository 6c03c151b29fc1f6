package unnamed;

import io.reactivex.functions.Function;

import java.util.List;

import me.valbevio.fiber.ui.dns.DnsListActivity;

/**
 * One poll of the records screen: the records newer than the newest one it shows.
 */
public final class DnsRecordsLoader implements Function<Long, List<DnsRecord>> {
    public final DnsListActivity activity;

    public DnsRecordsLoader(DnsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<DnsRecord> apply(Long tick) {
        // The tick value is ignored; only firstRecordId, read at each poll, decides which records
        // are returned.
        return activity.dnsService.getRecordsAfter(activity.firstRecordId);
    }
}
