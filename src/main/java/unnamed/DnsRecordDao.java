package unnamed;

import java.util.List;

/**
 * Room DAO of the `dns_records` table.
 */
public interface DnsRecordDao {
    /**
     * An id of 0 lets the database assign one.
     */
    void insert(DnsRecord record);

    /**
     * Records whose id is above the given one, newest first.
     */
    List<DnsRecord> getRecordsAfter(long id);

    void deleteAll();
}
