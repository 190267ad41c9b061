/*
 * Measures host latency: wrapHosts turns host names into PingTask callables, and each task yields
 * a PingResult holding the host and the time in milliseconds that a reachability check took.
 * Unreachable or failing hosts get 1000 ms, the same as the check's timeout, so when results are
 * sorted through compareTo they rank with the slowest.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class HostPinger {
    public final ConcurrentHashMap<String, Long> hostCache = new ConcurrentHashMap<>();

    /**
     * Ten minutes in milliseconds, 600000.
     */
    public long cacheDurationMs = TimeUnit.MINUTES.toMillis(10);

    public static ArrayList<PingTask> wrapHosts(ArrayList<String> list) {
        ArrayList<PingTask> arrayList = new ArrayList<>();
        for (String host : list) {
            arrayList.add(new PingTask(host));
        }
        return arrayList;
    }

    public static final class PingTask implements Callable<PingResult> {
        public final String host;

        public PingTask(String str) {
            this.host = str;
        }

        @Override // java.util.concurrent.Callable
        public final PingResult call() throws Exception {
            PingResult pingResult = new PingResult();
            String str = this.host;
            pingResult.host = str;
            try {
                long jCurrentTimeMillis = System.currentTimeMillis();
                // isReachable waits up to 1000 ms, and the elapsed wall-clock time becomes the
                // latency; a reply after 42 ms gives 42.
                boolean zIsReachable = InetAddress.getByName(str).isReachable(1000);
                long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
                // A negative answer counts as the full timeout rather than the time actually
                // spent.
                if (!zIsReachable) {
                    jCurrentTimeMillis2 = 1000;
                }
                pingResult.latency = jCurrentTimeMillis2;
            } catch (IOException e) {
                e.toString();
                pingResult.latency = 1000L;
            }
            return pingResult;
        }
    }

    public static final class PingResult implements Comparable<PingResult> {
        public String host;
        public long latency;

        @Override // java.lang.Comparable
        public final int compareTo(PingResult pingResult) {
            // Orders by ascending latency, so sorting puts the fastest host first.
            return (int) (this.latency - pingResult.latency);
        }
    }
}
