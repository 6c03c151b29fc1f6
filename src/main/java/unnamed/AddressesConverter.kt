package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import me.valbevio.fiber.data.NetAddress

/**
 * Room type converter of `dns_records.ips`: the address list as JSON text.
 */
class AddressesConverter {
    private val adapter = Moshi.Builder().build()
        .adapter<List<NetAddress>>(Types.newParameterizedType(List::class.java, NetAddress::class.java))

    fun toJson(addresses: List<NetAddress>): String = adapter.toJson(addresses)

    /**
     * Fails with an exception when the stored text is the JSON null rather than a list.
     */
    fun fromJson(json: String): List<NetAddress> = adapter.fromJson(json)!!
}
