/*
 * Runs a LocalDnsServer on a free loopback port and drives it over UDP with dnsjava messages,
 * checking its answers, the configured delay, silent dropping of unsupported queries, insert
 * failures and the start/stop rules. Lookups reach a real Room DAO through a wrapper that can be
 * made to throw on insert, and assertions read back through the real DAO. Start and stop run as
 * tasks on the server's own handler, and every query goes out from one client socket with a
 * receive timeout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import androidx.room.Room;

import me.valbevio.fiber.data.FiberDatabase;
import me.valbevio.fiber.data.NetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

@RunWith(RobolectricTestRunner.class)
public class LocalDnsServerTest {
    /**
     * Real Room DAO that holds the rows; tests read it directly, so they see only what the wrapper
     * below forwarded to it.
     */
    private final DnsRecordDao records = Room.databaseBuilder(RuntimeEnvironment.getApplication(), FiberDatabase.class, "dns-test.db")
            .allowMainThreadQueries().build().dnsRecordDao();
    /**
     * A test sets this to make the wrapper's insert throw, so the server's handling of a failed
     * insert can be observed.
     */
    private boolean failInserts;
    /**
     * DAO handed to the server: insert either throws or forwards, reads forward, and deleteAll
     * does nothing.
     */
    private final DnsRecordDao dao = new DnsRecordDao() {
        @Override
        public void insert(DnsRecord record) {
            if (failInserts) {
                throw new IllegalStateException("disk full");
            }
            records.insert(record);
        }

        @Override
        public List<DnsRecord> getRecordsAfter(long id) {
            return records.getRecordsAfter(id);
        }

        @Override
        public void deleteAll() {
        }
    };
    private LocalDnsServer server;
    private DatagramSocket client;
    private int port;

    @Before
    public void startServer() throws Exception {
        // Binding port 0 lets the system pick a free port; the probe is closed at once so the
        // server can bind that same port.
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        server = new LocalDnsServer(dao);
        // Started through the handler, because the server rejects start and stop called from
        // another thread, as startsAndStopsOnlyOnItsHandler checks.
        onHandler(new DnsServerStartTask(server, "127.0.0.1", port));
        client = new DatagramSocket();
        // Without a timeout, a query the server drops would block receive forever; 3000 ms bounds
        // each wait.
        client.setSoTimeout(3000);
    }

    @After
    public void stopServer() throws Exception {
        onHandler(new DnsServerStopTask(server));
        client.close();
    }

    private void onHandler(Runnable task) throws Exception {
        // Wrapping the task in a FutureTask and blocking on get makes the test wait until the
        // handler has run it; an exception from the task resurfaces as ExecutionException.
        FutureTask<Void> done = new FutureTask<>(task, null);
        server.handler.post(done);
        done.get();
    }

    private Message ask(int type, int id) throws Exception {
        // The mixed-case name checks that the reply echoes the question, while the stored record
        // must hold it as lowercase localhost without the trailing dot.
        Message query = Message.newQuery(Record.newRecord(Name.fromString("LocalHost."), type, DClass.IN));
        query.getHeader().setID(id);
        return ask(query.toWire());
    }

    private Message ask(byte[] query) throws Exception {
        client.send(new DatagramPacket(query, query.length, new InetSocketAddress("127.0.0.1", port)));
        // The reply lands in a 1500-byte buffer; copyOf trims it to the received length so Message
        // parses only the datagram.
        DatagramPacket reply = new DatagramPacket(new byte[1500], 1500);
        client.receive(reply);
        return new Message(Arrays.copyOf(reply.getData(), reply.getLength()));
    }

    @Test
    public void answersAndRecordsLookups() throws Exception {
        assertTrue(server.isRunning());
        List<String> expected = new ArrayList<>();
        // Expected addresses come from the platform resolver, and the stored record must list them
        // in that same order.
        for (InetAddress address : InetAddress.getAllByName("localhost")) {
            expected.add(address.getHostAddress());
        }

        Message reply = ask(Type.A, 4321);
        assertEquals(4321, reply.getHeader().getID());
        assertTrue(reply.getHeader().getFlag(Flags.QR));
        assertTrue(reply.getHeader().getFlag(Flags.RD));
        assertEquals(Name.fromString("LocalHost."), reply.getQuestion().getName());
        Record[] answers = reply.getSectionArray(Section.ANSWER);
        assertTrue(answers.length > 0);
        for (Record answer : answers) {
            assertEquals(Type.A, answer.getType());
            // Each answer carries a fixed TTL of 120 seconds.
            assertEquals(120, answer.getTTL());
        }

        // No count is asserted for AAAA; each answer that does come back must be of that type.
        for (Record answer : ask(Type.AAAA, 7).getSectionArray(Section.ANSWER)) {
            assertEquals(Type.AAAA, answer.getType());
        }

        // A was asked first and AAAA second, yet index 0 is AAAA: rows come back newest first, one
        // row per answered query.
        List<DnsRecord> inserted = records.getRecordsAfter(0);
        assertEquals(2, inserted.size());
        assertEquals("AAAA", inserted.get(0).type);
        DnsRecord record = inserted.get(1);
        assertEquals("A", record.type);
        assertEquals("localhost", record.domain);
        // elapsedMs must be exactly responseTime minus timestamp, e.g. 1050 - 1000 = 50.
        assertEquals(record.responseTime - record.timestamp, record.elapsedMs);
        List<String> looked = new ArrayList<>();
        for (NetAddress address : record.addresses) {
            looked.add(address.getIpString());
        }
        assertEquals(expected, looked);
    }

    @Test
    public void delaysAnswersByTheCurrentDelay() throws Exception {
        // 400 ms is 400_000_000 ns; with the delay set the reply must take at least that long, and
        // after resetting it to 0 it must come back sooner.
        server.updateDelay(400);
        long start = System.nanoTime();
        ask(Type.A, 1);
        assertTrue(System.nanoTime() - start >= 400_000_000L);

        server.updateDelay(0);
        start = System.nanoTime();
        ask(Type.A, 2);
        assertTrue(System.nanoTime() - start < 400_000_000L);
    }

    @Test
    public void rejectedQueriesGetNoAnswerAndServingGoesOn() throws Exception {
        // A short timeout, since each of the three queries below is expected to time out rather
        // than be answered.
        client.setSoTimeout(500);
        Message mx = Message.newQuery(Record.newRecord(Name.fromString("localhost."), Type.MX, DClass.IN));
        Message update = Message.newUpdate(Name.fromString("localhost."));
        // An MX query, a dynamic update message and three bytes that do not parse as DNS; the
        // server must drop each one without replying.
        for (byte[] query : new byte[][]{mx.toWire(), update.toWire(), {1, 2, 3}}) {
            try {
                ask(query);
                fail("answered");
            } catch (SocketTimeoutException expected) {
            }
        }
        // Dropped queries leave no rows behind.
        assertEquals(0, records.getRecordsAfter(0).size());
        // Restoring the timeout before the last query shows that the server still answers after
        // the drops.
        client.setSoTimeout(3000);
        assertTrue(ask(Type.A, 3).getSectionArray(Section.ANSWER).length > 0);
    }

    @Test
    public void failedInsertIsLoggedAndTheAnswerStillGoesOut() throws Exception {
        // Makes the wrapped insert throw for this lookup.
        failInserts = true;
        assertTrue(ask(Type.A, 5).getSectionArray(Section.ANSWER).length > 0);
        boolean logged = false;
        // Robolectric's ShadowLog captures Log calls by tag; the failure must be logged with its
        // throwable attached.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LocalDnsServer")) {
            logged |= item.msg.equals("Insert dns record(localhost) failed") && item.throwable != null;
        }
        assertTrue(logged);
    }

    @Test
    public void startsAndStopsOnlyOnItsHandler() throws Exception {
        // Starting again while running must close the first socket and bind a new one on the same
        // port.
        DatagramSocket first = server.socket;
        onHandler(new DnsServerStartTask(server, "127.0.0.1", port));
        assertTrue(first.isClosed());
        assertTrue(server.isRunning());
        assertTrue(ask(Type.A, 6).getSectionArray(Section.ANSWER).length > 0);

        // Calling stop or start from the test thread, off the server's handler, must throw
        // IllegalArgumentException.
        try {
            server.stop();
            fail("stopped off its handler");
        } catch (IllegalArgumentException expected) {
        }
        try {
            server.start("127.0.0.1", port);
            fail("started off its handler");
        } catch (IllegalArgumentException expected) {
        }

        // Stopping through the handler closes the current socket and clears the field.
        DatagramSocket socket = server.socket;
        onHandler(new DnsServerStopTask(server));
        assertFalse(server.isRunning());
        assertTrue(socket.isClosed());
        assertNull(server.socket);
    }
}
