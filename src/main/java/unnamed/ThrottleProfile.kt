/*
 * Network throttling settings plus a fixed list of built-in presets; the field comments state that
 * zero in a bandwidth, latency or DNS delay field means no limit there.
 */
package unnamed

data class ThrottleProfile(
    @JvmField val id: Long = 0,
    val name: String,

    /* bandwidth, if 0 (zero) -> no limit */
    @JvmField val downloadBandwidth: Long,
    @JvmField val uploadBandwidth: Long,

    /* latency, if 0 (zero) -> no limit */
    @JvmField val latency: Long,
    val downloadDelay: Long = 0,
    val uploadDelay: Long = 0,

    /* DNS resolver delay, if 0 (zero) -> no limit*/
    @JvmField val dnsDelay: Long,

    val isFromUser: Boolean,
    val createTimeMs: Long
) {
    companion object {
        /**
         * Built-in profile with every limit at zero, so nothing is throttled; like every preset it
         * has a negative id and isFromUser false, whereas the id default is 0.
         */
        @JvmField val NO_THROTTLING = ThrottleProfile(
            -1,
            "No Throttling",
            0,
            0,
            0,
            dnsDelay = 0,
            isFromUser = false,
            createTimeMs = 1555191458000
        )

        /**
         * NO_THROTTLING comes first, then presets with ids -2 to -9. After the name, the
         * positional values are downloadBandwidth, uploadBandwidth and latency, so GPRS has 50
         * down, 20 up and latency 500. createTimeMs rises by one per entry, so sorting by it keeps
         * list order.
         */
        @JvmField val PROFILES: List<ThrottleProfile> = listOf(
            NO_THROTTLING,
            ThrottleProfile(-2, "GPRS", 50, 20, 500, dnsDelay = 0, isFromUser = false, createTimeMs = 1555191458001),
            ThrottleProfile(
                -3,
                "Regular 2G",
                250,
                50,
                300,
                dnsDelay = 0,
                isFromUser = false,
                createTimeMs = 1555191458002
            ),
            ThrottleProfile(-4, "Good 2G", 450, 150, 150, dnsDelay = 0, isFromUser = false, createTimeMs = 1555191458003),
            ThrottleProfile(
                -5,
                "Regular 3G",
                750,
                250,
                100,
                dnsDelay = 0,
                isFromUser = false,
                createTimeMs = 1555191458004
            ),
            ThrottleProfile(-6, "Good 3G", 1500, 750, 40, dnsDelay = 0, isFromUser = false, createTimeMs = 1555191458005),
            ThrottleProfile(
                -7,
                "Regular 4G/LTE",
                4000,
                3000,
                20,
                dnsDelay = 0,
                isFromUser = false,
                createTimeMs = 1555191458006
            ),
            ThrottleProfile(-8, "Wi-Fi", 30000, 15000, 2, dnsDelay = 0, isFromUser = false, createTimeMs = 1555191458007),
            ThrottleProfile(
                -9,
                "High Latency DNS",
                0,
                0,
                0,
                dnsDelay = 15000,
                isFromUser = false,
                createTimeMs = 1555191458008
            )
        )
    }
}
