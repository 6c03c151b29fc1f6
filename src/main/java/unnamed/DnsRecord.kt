package unnamed

import me.valbevio.fiber.data.NetAddress

/**
 * One answered lookup, a row of `dns_records`: type, host, request_time, response_time, latency
 * and ips.
 */
data class DnsRecord(
    @JvmField val id: Long,
    @JvmField val type: String,
    @JvmField val domain: String,
    @JvmField val timestamp: Long,
    @JvmField val responseTime: Long,
    @JvmField val elapsedMs: Long,
    @JvmField val addresses: List<NetAddress>
)
