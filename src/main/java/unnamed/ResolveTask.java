/*
 * Runnable that answers one DNS query. It builds a response from the raw query bytes with a
 * HostLookup bound to the given network, then reports the outcome to the callback.
 */
package unnamed;

import android.net.Network;

import kotlin.Pair;

public final class ResolveTask implements Runnable {
    public final NetworkResolver.DnsResolverImpl resolver;
    public final byte[] input;
    public final DnsResolver.Callback callback;
    public final Network network;

    public ResolveTask(NetworkResolver.DnsResolverImpl resolver, byte[] input, DnsResolver.Callback callback, Network network) {
        this.resolver = resolver;
        this.input = input;
        this.callback = callback;
        this.network = network;
    }

    @Override
    public void run() {
        Pair<byte[], DnsRecord> answer;
        try {
            // Any exception while building the response goes to onError and the task returns, so
            // onAnswer only ever sees a fully built answer.
            answer = resolver.buildResponse(input, new HostLookup(network));
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        // The pair's first element is the response bytes and its second is the DnsRecord.
        callback.onAnswer(answer.getFirst(), answer.getSecond());
    }
}
