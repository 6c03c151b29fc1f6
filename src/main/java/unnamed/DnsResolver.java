package unnamed;

import android.net.Network;

/**
 * Answers a raw DNS query; the answer or the failure reaches the callback on another thread.
 */
public interface DnsResolver {
    /**
     * network may be null, as DnsServerRunnable passes it.
     */
    void resolve(Network network, byte[] input, Callback callback);

    interface Callback {
        void onAnswer(byte[] response, DnsRecord record);

        void onError(Throwable error);
    }
}
