/*
 * Immutable settings made of a work mode and two ports; DEFAULT uses WorkMode.DEFAULT and both
 * default ports.
 */
package unnamed

data class FiberConfig(
    @JvmField val workMode: WorkMode,
    @JvmField val socksServerPort:Int = 1894,
    @JvmField val dnsServerPort: Int = 5450
) {
    companion object{
        @JvmField val DEFAULT = FiberConfig(WorkMode.DEFAULT)
    }
}
