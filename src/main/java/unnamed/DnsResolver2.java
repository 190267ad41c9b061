package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Looks up the cache first, then the primary resolver, then the configured servers. Per-host locks
 * collapse concurrent misses for one host into a single lookup.
 */
public final class DnsResolver2 {
    public final DnsCache cache;
    public final SystemDnsResolver config;
    public final HashSet pendingHosts;
    public final ConcurrentHashMap<String, ReentrantLock> hostLocks;
    public volatile long ttl;
    public volatile ArrayList servers;
    public volatile List<String> allowedHosts;
    public volatile com.hihonor.adsdk.base.net.dns.HnDnsEventReporter reporter;
    public volatile ArrayList observers;

    public DnsResolver2(DnsCache dnsCache) {
        SystemDnsResolver systemDnsResolver = new SystemDnsResolver();
        systemDnsResolver.ipPreference = DnsConfig.IpPreference.DEFAULT;
        this.config = systemDnsResolver;
        this.pendingHosts = new HashSet(8);
        this.hostLocks = new ConcurrentHashMap<>(8);
        this.cache = dnsCache;
    }

    /**
     * A null builder throws before any field changes. ipPreference goes back to DEFAULT whatever
     * the builder holds.
     */
    public final synchronized void applyConfig(DnsConfig.Builder builder) {
        SystemDnsResolver dnsLookUpInfo = this.config;
        builder.getClass();
        dnsLookUpInfo.ipPreference = DnsConfig.IpPreference.DEFAULT;
        this.reporter = builder.reporter;
        this.observers = builder.observers;
        this.servers = builder.servers;
        this.allowedHosts = builder.allowedHosts;
        this.ttl = builder.ttl;
    }

    /**
     * Returns false when nothing is cached for the host or the rewrite throws. New addresses come
     * first and duplicates keep their first position: [a, b] with cached [b, c] gives [a, b, c].
     */
    public final boolean mergeIps(String str, ArrayList arrayList) {
        DnsRecord dnsRecord = this.cache.lookup(str);
        if (dnsRecord == null) {
            return false;
        }
        try {
            List<String> list = dnsRecord.ips;
            LinkedHashSet linkedHashSet = new LinkedHashSet(arrayList);
            if (list != null && !list.isEmpty()) {
                linkedHashSet.addAll(list);
            }
            DnsRecord.DnsResultBuilder builder = dnsRecord.toBuilder();
            builder.ips = new ArrayList(linkedHashSet);
            this.cache.saveAll(Collections.singletonList(new DnsRecord(builder)));
            return true;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Skipped when neither a reporter nor observers are set. Otherwise delivery is submitted to
     * serialExecutor instead of running on the caller's thread.
     */
    public final void notifyObservers(DnsEvent eventType, DnsRecord dnsRecord) {
        if (this.reporter == null && this.observers == null) {
            return;
        }
        ThreadPools threadPools = ThreadPools.Holder.INSTANCE;
        ArrayList arrayList = this.observers;
        EventNotifier eventNotifier = new EventNotifier(arrayList, this.reporter, eventType, dnsRecord);
        threadPools.serialExecutor.submit(eventNotifier);
    }

    public final DnsRecord queryPrimary(String str) {
        DnsRecord dnsRecord = this.config.lookup(str);
        if (dnsRecord == null) {
            notifyObservers(DnsEvent.DNS_SERVICE_FAILURE, DnsRecord.error(1, str));
        } else {
            // A positive ttl overrides the resolver's own; zero or below keeps it.
            if (this.ttl > 0) {
                DnsRecord.DnsResultBuilder builder = dnsRecord.toBuilder();
                builder.setTtl(this.ttl);
                dnsRecord = new DnsRecord(builder);
            }
            notifyObservers(DnsEvent.DNS_SERVICE_SUCCESS, dnsRecord);
        }
        return dnsRecord;
    }

    public final DnsRecord queryServers(ArrayList arrayList, List list, String str) {
        DnsRecord lookup = null;
        // A non-empty allow list that lacks the host stops here, with no query and no events. A
        // null or empty list allows every host.
        if (list != null && list.size() != 0 && !list.contains(str)) {
            return null;
        }
        if (arrayList != null) {
            // The first non-null answer wins, and each miss is reported with that server's type.
            for (DnsResolver3 dnsResolver3 : (ArrayList<DnsResolver3>) arrayList) {
                lookup = dnsResolver3.lookup(str);
                if (lookup != null) {
                    if (this.ttl > 0) {
                        DnsRecord.DnsResultBuilder builder = lookup.toBuilder();
                        builder.setTtl(this.ttl);
                        lookup = new DnsRecord(builder);
                    }
                    notifyObservers(DnsEvent.DNS_SERVICE_SUCCESS, lookup);
                    return lookup;
                } else {
                    notifyObservers(DnsEvent.DNS_SERVICE_FAILURE, DnsRecord.error(dnsResolver3.getType(), str));
                }
            }
        }
        return lookup;
    }

    public final DnsRecord resolve(String str) {
        DnsRecord queryPrimary;
        if (str == null) {
            return null;
        }
        DnsRecord dnsRecord = this.cache.lookup(str);
        DnsEvent eventType = DnsEvent.ANALYSIS;
        if (dnsRecord != null) {
            // Stale records are still returned at once. tryLock avoids waiting on a busy host
            // lock, and a host already in pendingHosts is not queued on workerExecutor again.
            if (dnsRecord.needsRefresh()) {
                ReentrantLock lockFor = lockFor(str);
                if (lockFor.tryLock()) {
                    Thread.currentThread().getName();
                    if (!this.pendingHosts.contains(str)) {
                        Thread.currentThread().getName();
                        this.pendingHosts.add(str);
                        ThreadPools threadPools = ThreadPools.Holder.INSTANCE;
                        threadPools.workerExecutor.submit(new TaskRunnable(5, this, str));
                    }
                    lockFor.unlock();
                }
            }
            notifyObservers(eventType, dnsRecord);
            return dnsRecord;
        }
        ReentrantLock lockFor2 = lockFor(str);
        lockFor2.lock();
        // Re-read under the lock, since another thread may have filled the cache meanwhile.
        DnsRecord dnsRecord2 = this.cache.lookup(str);
        if (dnsRecord2 == null) {
            ArrayList arrayList = this.servers;
            List list = this.allowedHosts;
            DnsRecord queryPrimary2 = queryPrimary(str);
            if (queryPrimary2 != null) {
                queryPrimary = queryPrimary2;
            } else {
                queryPrimary = queryServers(arrayList, list, str);
            }
            // Failures are not cached, so the next call tries again.
            if (queryPrimary != null) {
                this.cache.saveAll(Collections.singletonList(queryPrimary));
            }
        } else {
            queryPrimary = dnsRecord2;
        }
        lockFor2.unlock();
        if (queryPrimary != null) {
            notifyObservers(eventType, queryPrimary);
            return queryPrimary;
        }
        return null;
    }

    public final synchronized ReentrantLock lockFor(String str) {
        ReentrantLock reentrantLock;
        reentrantLock = this.hostLocks.get(str);
        if (reentrantLock == null) {
            reentrantLock = new ReentrantLock();
            this.hostLocks.put(str, reentrantLock);
        }
        return reentrantLock;
    }
}
