/*
 * Checks that a DNS record item binds a record into the row holder of the inflated record layout.
 * The anonymous subclass hands back a holder that is already bound to the view, so `bind` fills
 * that exact view. Binding twice shows that the address list is rebuilt, not appended to.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import me.valbevio.fiber.R;
import me.valbevio.fiber.data.AddressFamily;
import me.valbevio.fiber.data.NetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DnsRecordItemTest {
    @Test
    public void bindShowsTheRecordAndReplacesAddresses() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_dns_record, null);
        DnsRecordHolder holder = new DnsRecordHolder();
        // Binds the holder's child views to the inflated row before any record is shown.
        holder.bindView(row);
        DnsRecordItem item = new DnsRecordItem() {
            @Override
            protected DnsRecordHolder createNewHolder(ViewParent parent) {
                return holder;
            }

            @Override
            protected int getDefaultLayout() {
                return R.layout.item_dns_record;
            }
        };
        // Epoch milliseconds; the expected time below is formatted in the default zone.
        long time = 1_700_000_000_000L;
        // End minus start is 42, matching the stored duration of 42, so the message reads "42ms".
        item.dnsRecord = new DnsRecord(1, "A", "example.test", time, time + 42, 42, Arrays.asList(
                new NetAddress("10.0.0.1", AddressFamily.IPV4), new NetAddress("::1", AddressFamily.IPV6)));
        item.bind(holder);
        assertEquals("example.test", holder.domainTv.getText().toString());
        assertEquals("42ms", holder.messageTv.getText().toString());
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(new Date(time)), holder.timeStampTv.getText().toString());
        // One child per address in list order, so the IPv6 address is second.
        assertEquals(2, holder.ipsTv.getChildCount());
        assertEquals("::1", ((TextView) holder.ipsTv.getChildAt(1)).getText().toString());

        item.dnsRecord = new DnsRecord(2, "A", "other.test", time, time, 0, Collections.singletonList(
                new NetAddress("10.0.0.2", AddressFamily.IPV4)));
        item.bind(holder);
        // After a bind with one address only one child remains, so the old two were removed.
        assertEquals(1, holder.ipsTv.getChildCount());
        assertEquals("10.0.0.2", ((TextView) holder.ipsTv.getChildAt(0)).getText().toString());
    }
}
