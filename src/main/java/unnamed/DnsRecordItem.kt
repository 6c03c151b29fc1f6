/*
 * Epoxy model that binds one DnsRecord into a DnsRecordHolder, showing the domain, elapsed
 * milliseconds, the timestamp as hours:minutes:seconds and one inflated TextView per address.
 */
package unnamed

import android.view.LayoutInflater
import com.airbnb.epoxy.EpoxyModelWithHolder as HolderModel
import me.valbevio.fiber.R
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date

abstract class DnsRecordItem : HolderModel<DnsRecordHolder>() {

    /**
     * Must be assigned before bind runs, or reading it throws.
     */
    lateinit var dnsRecord: DnsRecord
    private val timeFormat by lazy { SimpleDateFormat("HH:mm:ss") }

    override fun bind(holder: DnsRecordHolder) {
        holder.domainTv.setText(dnsRecord.domain.toString())
        holder.messageTv.setText("${dnsRecord.elapsedMs}ms")
        holder.timeStampTv.setText(timeFormat.format(Date(dnsRecord.timestamp)))
        val ipsGroup = holder.ipsTv
        // Removes address views left by an earlier bind, since the holder may be reused for
        // another record.
        ipsGroup.removeAllViews()
        for (ip in dnsRecord.addresses) {
            val address = LayoutInflater.from(ipsGroup.context)
                .inflate(R.layout.item_dns_address, ipsGroup, false) as TextView
            address.text = ip.ipString
            ipsGroup.addView(address)
        }
    }
}
