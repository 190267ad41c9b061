package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final ThreadPools owner;
    private static final Object COUNTER_LOCK = new Object();

    public NamedThreadFactory(ThreadPools owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Mode 0 names threads httpdns-N; any other mode names them report-N.
        switch (this.mode) {
            case 0:
                java.lang.StringBuilder sb = new java.lang.StringBuilder("httpdns-");
                // The counter lives on the owner, so both prefixes draw from one sequence, e.g.
                // httpdns-0 followed by report-1.
                synchronized (COUNTER_LOCK) {
                    sb.append(this.owner.threadCounter++);
                }
                return new Thread(runnable, sb.toString());
            default:
                java.lang.StringBuilder sb2 = new java.lang.StringBuilder("report-");
                synchronized (COUNTER_LOCK) {
                    sb2.append(this.owner.threadCounter++);
                }
                return new Thread(runnable, sb2.toString());
        }
    }
}
