/*
 * Epoxy holder for a DNS record row: bindView looks up the domain, message, timestamp and address
 * views once, so the model can fill them without searching again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;

import me.valbevio.fiber.R;

public final class DnsRecordHolder extends EpoxyHolder {
    public TextView domainTv;
    public TextView messageTv;
    public TextView timeStampTv;
    public ViewGroup ipsTv;

    @Override
    public void bindView(View itemView) {
        domainTv = itemView.findViewById(R.id.domain);
        messageTv = itemView.findViewById(R.id.message);
        timeStampTv = itemView.findViewById(R.id.time_stamp);
        ipsTv = itemView.findViewById(R.id.ips);
    }
}
