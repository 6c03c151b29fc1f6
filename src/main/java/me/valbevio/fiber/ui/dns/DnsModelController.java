/*
 * Epoxy controller that keeps every received DNS record in one list, newest batch first. It
 * rebuilds one row model per record whenever newRecords or clear hands the list to setData.
 */
package me.valbevio.fiber.ui.dns;

import com.airbnb.epoxy.TypedEpoxyController;

import java.util.ArrayList;
import java.util.List;

import unnamed.DnsRecord;
import unnamed.DnsRecordModel;
import kotlin.jvm.internal.Intrinsics;

public final class DnsModelController extends TypedEpoxyController {

    private final List<DnsRecord> list = new ArrayList<>();

    @Override
    public void buildModels(Object obj) {
        buildModels((List<DnsRecord>) ((List) obj));
    }

    public final void clear() {
        list.clear();
        setData(list);
    }

    public void buildModels(List<DnsRecord> list) {
        Intrinsics.checkNotNullParameter(list, "records");

        for (DnsRecord rec : list) {
            DnsRecordModel rawModel = new DnsRecordModel();
            rawModel.record(rec);
            // The record id becomes the model id that Epoxy diffs by, so records need distinct
            // ids.
            rawModel.id(rec.id);
            add(rawModel);
            rawModel.addWithDebugValidation(this);
        }

    }

    /**
     * Prepends the batch: a list holding [A] becomes [B, C, A] after newRecords([B, C]), and
     * setData then rebuilds the models.
     */
    public final void newRecords(List<DnsRecord> records) {
        Intrinsics.checkNotNullParameter(records, "records");

        list.addAll(0, records);
        setData(list);
    }
}
