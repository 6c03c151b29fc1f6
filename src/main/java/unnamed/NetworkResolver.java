/*
 * Answers raw wire-format DNS queries locally using dnsjava. The query is parsed, and only a
 * standard-opcode A or AAAA question is accepted. The host name is passed to a lookup function,
 * and the addresses returned become a wire-format reply. The reply bytes are paired with a
 * DnsRecord holding type, host, timing and addresses. NetworkResolver forwards resolve to a
 * DnsResolverImpl, which submits a ResolveTask to a cached thread pool.
 */
package unnamed;

import android.net.Network;
import android.os.Build;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import me.valbevio.fiber.data.AddressFamily;
import me.valbevio.fiber.data.NetAddress;

import org.xbill.DNS.AAAARecord;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Header;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Type;

public final class NetworkResolver implements DnsResolver {
    public final DnsResolver delegate;

    public static final class DnsResolverImpl implements DnsResolver {
        public final ExecutorService executor;

        public DnsResolverImpl() {
            // A cached pool reuses idle threads and starts new ones when all are busy, so
            // concurrent queries do not wait behind each other.
            ExecutorService service = Executors.newCachedThreadPool();
            Intrinsics.checkNotNullExpressionValue(service, "newCachedThreadPool()");
            this.executor = service;
        }

        /**
         * lookup must actually be a HostLookup, because it is cast before it is invoked.
         */
        public final Pair<byte[], DnsRecord> buildResponse(byte[] query, Function1<? super String, InetAddress[]> lookup) {
            Message message;
            try {
                message = new Message(query);
            } catch (IOException e) {
                // Bytes that dnsjava cannot parse are reported as UnsupportedOperationException,
                // like other unsupported input.
                throw new UnsupportedOperationException(e);
            }
            int opcode = message.getHeader().getOpcode();
            // Only opcode 0, the standard query, is answered.
            if (opcode != 0) {
                String error = Intrinsics.stringPlus("Unsupported opcode ", opcode);
                throw new UnsupportedOperationException(error);
            }
            Record question = message.getQuestion();
            Integer queryType = question == null ? null : Integer.valueOf(question.getType());
            boolean ipv6 = true;
            // Type 1 (A) selects IPv4 answers and 28 (AAAA) selects IPv6; a missing question also
            // fails, so question is non-null from here on.
            if (queryType != null && queryType.intValue() == 1) {
                ipv6 = false;
            } else if (queryType == null || queryType.intValue() != 28) {
                String error = Intrinsics.stringPlus("Unsupported query type ", queryType);
                throw new UnsupportedOperationException(error);
            }
            long startTime = System.currentTimeMillis();
            // A lowercased copy is looked up; answers still use question's own name.
            Name name = question.getName().canonicalize();
            // toString(true) omits the trailing dot, so the lookup receives "example.com" rather
            // than "example.com.".
            String host = name.toString(true);
            Intrinsics.checkNotNullExpressionValue(host, "host");
            InetAddress[] addresses = ((HostLookup) lookup).invoke(host);
            int id = message.getHeader().getID();
            Header header = new Header(id);
            // section 0 holds the question, section 1 the answers
            List[] sections = new List[4];
            // Flag 0 marks the message as a response and flag 8 sets recursion available; flag 7,
            // recursion desired, is copied from the query.
            header.setFlag(0);
            header.setFlag(8);
            if (message.getHeader().getFlag(7)) {
                header.setFlag(7);
            }
            Record echoedQuestion = message.getQuestion();
            if (echoedQuestion != null) {
                if (sections[0] == null) {
                    sections[0] = new LinkedList();
                }
                sections[0].add(echoedQuestion);
            }
            Iterable candidates;
            // An empty lookup result yields a reply that carries the question and no answers, and
            // no error is raised.
            if (addresses.length == 0) {
                candidates = EmptyList.INSTANCE;
            } else {
                candidates = Arrays.asList(addresses);
            }
            ArrayList matching;
            // Addresses of the other family are dropped from the reply, so an A query for a host
            // with one IPv4 and one IPv6 address gets a single ARecord.
            if (ipv6) {
                matching = new ArrayList();
                for (Object candidate : candidates) {
                    if (candidate instanceof Inet6Address) {
                        matching.add(candidate);
                    }
                }
            } else {
                matching = new ArrayList();
                for (Object candidate : candidates) {
                    if (candidate instanceof Inet4Address) {
                        matching.add(candidate);
                    }
                }
            }
            for (InetAddress inetAddress : (ArrayList<InetAddress>) matching) {
                Record answer;
                if (inetAddress instanceof Inet4Address) {
                    // Every answer has class IN and a TTL of 120 seconds.
                    answer = new ARecord(question.getName(), DClass.IN, 120L, inetAddress);
                } else {
                    if (!(inetAddress instanceof Inet6Address)) {
                        String error = Intrinsics.stringPlus("Unsupported address ", inetAddress).toString();
                        throw new IllegalStateException(error);
                    }
                    answer = new AAAARecord(question.getName(), DClass.IN, 120L, inetAddress);
                }
                if (sections[1] == null) {
                    sections[1] = new LinkedList();
                }
                sections[1].add(answer);
            }
            // The reply counts each record it gets and writes every section through one compression
            // table, so a repeated name can be written as a pointer to its first occurrence.
            Message reply = new Message();
            reply.setHeader(header);
            for (int section = 0; section < 4; section++) {
                // Sections 2 and 3 are never filled and stay null, so they are skipped.
                if (sections[section] != null) {
                    for (int index = 0; index < sections[section].size(); index++) {
                        reply.addRecord((Record) sections[section].get(index), section);
                    }
                }
            }
            byte[] response = reply.toWire();
            String typeName = Type.string(question.getType());
            Intrinsics.checkNotNullExpressionValue(typeName, "string(question.type)");
            // The measured span covers the lookup plus building and encoding the reply.
            long endTime = System.currentTimeMillis();
            // The metrics list every address the lookup returned, including those filtered out of
            // the reply.
            int length = addresses.length;
            ArrayList<NetAddress> netAddresses = new ArrayList<>(length);
            for (InetAddress inetAddress : addresses) {
                Intrinsics.checkNotNullParameter(inetAddress, "<this>");
                NetAddress netAddress;
                if (inetAddress instanceof Inet4Address) {
                    String hostAddress = ((Inet4Address) inetAddress).getHostAddress();
                    Intrinsics.checkNotNullExpressionValue(hostAddress, "hostAddress");
                    netAddress = new NetAddress(hostAddress, AddressFamily.IPV4);
                } else {
                    if (!(inetAddress instanceof Inet6Address)) {
                        String error = Intrinsics.stringPlus("unknown address type: ", inetAddress);
                        throw new IllegalStateException(error);
                    }
                    String hostAddress = ((Inet6Address) inetAddress).getHostAddress();
                    Intrinsics.checkNotNullExpressionValue(hostAddress, "hostAddress");
                    netAddress = new NetAddress(hostAddress, AddressFamily.IPV6);
                }
                netAddresses.add(netAddress);
            }
            DnsRecord metrics = new DnsRecord(0L, typeName, host, startTime, endTime, endTime - startTime, netAddresses);
            return new Pair<>(response, metrics);
        }

        @Override
        public void resolve(Network network, final byte[] input, final DnsResolver.Callback callback) {
            // Returns as soon as the task is submitted, and the input, callback and network are
            // handed to ResolveTask on a pool thread.
            this.executor.submit(new ResolveTask(this, input, callback, network));
        }
    }

    public NetworkResolver() {
        DnsResolver resolver;
        // Both branches build a DnsResolverImpl, so the SDK level does not change which resolver
        // is used.
        if (Build.VERSION.SDK_INT >= 29) {
            resolver = new DnsResolverImpl();
        } else {
            resolver = new DnsResolverImpl();
        }
        this.delegate = resolver;
    }

    @Override
    public void resolve(Network network, final byte[] input, final DnsResolver.Callback callback) {
        this.delegate.resolve(network, input, callback);
    }
}
