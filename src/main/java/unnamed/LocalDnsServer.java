/*
 * Runs a local DNS service on a UDP socket bound to host:port, served by a worker thread running
 * DnsServerRunnable. start and stop must be called on the looper of the "dns-handler" thread this
 * object creates, and both change the socket, worker thread and running flag under lock. Records
 * are written through the DAO, with failures logged rather than thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalDnsServer {

   public final DnsRecordDao dnsDao;
   public final DnsResolver recordCache;

   {
      recordCache = new NetworkResolver();
   }

   public final Object lock = new Object();
   public DatagramSocket socket;

   {
      Executors.newCachedThreadPool();
   }

   public Thread workerThread;
   public volatile boolean running;

   public final AtomicInteger retryCount = new AtomicInteger(3);

   public final AtomicInteger state = new AtomicInteger();

   public volatile long lastDelayMillis;


   public final Handler handler;

   {
      HandlerThread thread = new HandlerThread("dns-handler");
      thread.start();

      handler = new Handler(thread.getLooper());
   }

   /**
    * Instance initializers run before this body, so the handler thread is already started here.
    */
   public LocalDnsServer(DnsRecordDao dnsDao) {
      super();
      this.dnsDao = dnsDao;
   }

   /**
    * A failed insert is logged with the record's domain and swallowed, so callers never see the
    * exception.
    */
   public static void insertRecord(LocalDnsServer local, DnsRecord record) {
      try {
         local.dnsDao.insert(record);
      }

      catch (Exception e) {
         AppLog.tag("LocalDnsServer").error(e, "Insert dns record(" + record.domain + ") failed");
      }
   }

   /**
    * All three must hold, so after stop clears the flag, thread and socket this returns false.
    */
   public boolean isRunning() {
      synchronized (lock) {
         return running && socket != null && workerThread != null;
      }
   }

   public void start(String host, int port) throws SocketException {
      // Calls from any other thread throw, which keeps start and stop ordered on a single thread.
      if (!Objects.equals(Looper.myLooper(), this.handler.getLooper())) {
         throw new IllegalArgumentException("Failed requirement.".toString());
      }

      synchronized (lock) {
         if (running || this.workerThread != null ||socket != null) {
            // Tears down any earlier socket and thread first, so at most one socket stays bound;
            // stop takes lock again, which Java monitors allow for the same thread.
            stop();
         }

         // If binding throws, running stays false and no worker thread is started.
         // A socket still closing on a blocked receive may hold the port a moment: the address is
         // reused.
         this.socket = new DatagramSocket(null);
         this.socket.setReuseAddress(true);
         this.socket.bind(new InetSocketAddress(host, port));
         final DnsServerRunnable task = new DnsServerRunnable(this);
         Thread thread = new Thread(task);
         thread.setName("local-dns-server");
         this.workerThread = thread;
         // Set before start(), and Thread.start makes earlier writes visible to the new thread.
         this.running = true;
         if (this.workerThread != null) {
            this.workerThread.start();
         }
         Thread current = this.workerThread;
         String threadName = current != null ? current.getName() : null;
         AppLog.tag("LocalDnsServer").log("Working thread: " + threadName + '(' + (this.workerThread != null ? this.workerThread.getId() : null) + ')');
      }
   }

   public void stop() {
      if (!Objects.equals(Looper.myLooper(), this.handler.getLooper())) {
         throw new IllegalArgumentException("Failed requirement.");
      }

      synchronized (lock) {
         // The worker thread is not joined; closing the socket makes a receive blocked on it
         // throw.
         running = false;
         workerThread = null;

         if (this.socket != null) {
            try {
               ((Closeable)this.socket).close();
            }

            catch (IOException ignored) {
               // errors while closing the socket are ignored
            }
         }

         this.socket = null;
      }
   }

   public void updateDelay(long millis) {
      AppLog.tag("LocalDnsServer").log("update dns delay: " + millis);
      // Volatile, so other threads see the new delay without taking lock.
      this.lastDelayMillis = millis;
   }
}
