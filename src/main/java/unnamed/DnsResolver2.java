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
    public final boolean mergeIps(String host, ArrayList newIps) {
        DnsRecord dnsRecord = this.cache.lookup(host);
        if (dnsRecord == null) {
            return false;
        }
        try {
            List<String> cachedIps = dnsRecord.ips;
            LinkedHashSet merged = new LinkedHashSet(newIps);
            if (cachedIps != null && !cachedIps.isEmpty()) {
                merged.addAll(cachedIps);
            }
            DnsRecord.DnsResultBuilder builder = dnsRecord.toBuilder();
            builder.ips = new ArrayList(merged);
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

    public final DnsRecord queryPrimary(String host) {
        DnsRecord dnsRecord = this.config.lookup(host);
        if (dnsRecord == null) {
            notifyObservers(DnsEvent.DNS_SERVICE_FAILURE, DnsRecord.error(1, host));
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

    public final DnsRecord queryServers(ArrayList servers, List allowedHosts, String host) {
        DnsRecord lookup = null;
        // A non-empty allow allowedHosts that lacks the host stops here, with no query and no events. A
        // null or empty allowedHosts allows every host.
        if (allowedHosts != null && allowedHosts.size() != 0 && !allowedHosts.contains(host)) {
            return null;
        }
        if (servers != null) {
            // The first non-null answer wins, and each miss is reported with that server's type.
            for (DnsResolver3 server : (ArrayList<DnsResolver3>) servers) {
                lookup = server.lookup(host);
                if (lookup != null) {
                    if (this.ttl > 0) {
                        DnsRecord.DnsResultBuilder builder = lookup.toBuilder();
                        builder.setTtl(this.ttl);
                        lookup = new DnsRecord(builder);
                    }
                    notifyObservers(DnsEvent.DNS_SERVICE_SUCCESS, lookup);
                    return lookup;
                } else {
                    notifyObservers(DnsEvent.DNS_SERVICE_FAILURE, DnsRecord.error(server.getType(), host));
                }
            }
        }
        return lookup;
    }

    public final DnsRecord resolve(String host) {
        DnsRecord queryPrimary;
        if (host == null) {
            return null;
        }
        DnsRecord dnsRecord = this.cache.lookup(host);
        DnsEvent eventType = DnsEvent.ANALYSIS;
        if (dnsRecord != null) {
            // Stale records are still returned at once. tryLock avoids waiting on a busy host
            // lock, and a host already in pendingHosts is not queued on workerExecutor again.
            if (dnsRecord.needsRefresh()) {
                ReentrantLock lockFor = lockFor(host);
                if (lockFor.tryLock()) {
                    Thread.currentThread().getName();
                    if (!this.pendingHosts.contains(host)) {
                        Thread.currentThread().getName();
                        this.pendingHosts.add(host);
                        ThreadPools threadPools = ThreadPools.Holder.INSTANCE;
                        threadPools.workerExecutor.submit(new TaskRunnable(5, this, host));
                    }
                    lockFor.unlock();
                }
            }
            notifyObservers(eventType, dnsRecord);
            return dnsRecord;
        }
        ReentrantLock lockFor2 = lockFor(host);
        lockFor2.lock();
        // Re-read under the lock, since another thread may have filled the cache meanwhile.
        DnsRecord dnsRecord2 = this.cache.lookup(host);
        if (dnsRecord2 == null) {
            ArrayList servers = this.servers;
            List allowedHosts = this.allowedHosts;
            DnsRecord queryPrimary2 = queryPrimary(host);
            if (queryPrimary2 != null) {
                queryPrimary = queryPrimary2;
            } else {
                queryPrimary = queryServers(servers, allowedHosts, host);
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

    public final synchronized ReentrantLock lockFor(String host) {
        ReentrantLock reentrantLock;
        reentrantLock = this.hostLocks.get(host);
        if (reentrantLock == null) {
            reentrantLock = new ReentrantLock();
            this.hostLocks.put(host, reentrantLock);
        }
        return reentrantLock;
    }
}
