package unnamed

data class FiberConfig(
    val workMode: WorkMode,
    val socksServerPort:Int = 1894,
    val dnsServerPort: Int = 5450
) {
    companion object{
        /**
         * Uses the default work mode with ports 1894 for SOCKS and 5450 for DNS.
         */
        val DEFAULT = FiberConfig(WorkMode.DEFAULT)
    }
}
