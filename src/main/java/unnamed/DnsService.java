package unnamed;

import java.util.List;

/**
 * The recorded DNS lookups as the records screen reads and clears them.
 */
public final class DnsService {
    public final DnsRecordDao dnsRecordDao;

    public DnsService(DnsRecordDao dnsRecordDao) {
        this.dnsRecordDao = dnsRecordDao;
    }

    /**
     * Records newer than the given id, newest first.
     */
    public List<DnsRecord> getRecordsAfter(long id) {
        return dnsRecordDao.getRecordsAfter(id);
    }

    /**
     * Deletes every stored record, not only those the screen has loaded.
     */
    public void clear() {
        dnsRecordDao.deleteAll();
    }
}
