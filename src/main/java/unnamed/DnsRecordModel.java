package unnamed;

import android.view.ViewParent;

import com.airbnb.epoxy.TypedEpoxyController;

import me.valbevio.fiber.R;

/**
 * The Epoxy model of a DNS record row, as Epoxy's processor makes it from DnsRecordItem.
 */
public class DnsRecordModel extends DnsRecordItem {
    public DnsRecordModel record(DnsRecord record) {
        // onMutation lets Epoxy's validation reject a change to a model already added to a
        // controller.
        onMutation();
        this.dnsRecord = record;
        return this;
    }

    /**
     * Epoxy's own check of a model added to a controller, which Epoxy keeps protected.
     */
    public void addWithDebugValidation(TypedEpoxyController<?> controller) {
        super.addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_dns_record;
    }

    @Override
    protected DnsRecordHolder createNewHolder(ViewParent parent) {
        // A fresh holder per view; DnsRecordHolder finds its views when bound.
        return new DnsRecordHolder();
    }
}
