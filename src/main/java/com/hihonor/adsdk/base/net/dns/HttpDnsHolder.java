/*
 * Owns one lazily created DnsManager and uses it to turn host names into addresses, reporting
 * success and failure events. The first getInstance call runs initDnsManager, which builds the
 * manager for the base URL's host, attaches a logging reporter and a provider keyed by
 * DevKeyLoader.loadKeys, then applies the config. lookup uses the system resolver when the static
 * enabled flag is off or no manager was built, and HnDnsResolver calls lookup and covers its
 * UnknownHostException.
 */
package com.hihonor.adsdk.base.net.dns;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.net.config.BaseUrlConfig;
import com.hihonor.adsdk.base.report.event.ReportFactory;
import com.hihonor.adsdk.base.report.event.model.ReportEvent;
import com.hihonor.adsdk.base.report.event.model.info.AdEvent;
import com.hihonor.adsdk.common.log.LogUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.DnsManager;
import unnamed.DnsProvider;
import unnamed.DnsRecord;
import okhttp3.Dns;
import unnamed.HttpDns;
import unnamed.TencentDns;

public final class HttpDnsHolder {

    private static final String TAG = "HttpDnsHolder";
    /**
     * Static and read on every lookup, so setEnabled switches all callers between HttpDns and
     * system DNS without rebuilding the manager.
     */
    private static boolean enabled = true;

    private DnsManager dnsManager;

    private Dns fallbackResolver;

    public static void setEnabled(final boolean enable) {
        enabled = enable;
        LogUtil.d(TAG, "enableHttpDns enable=" + enable);
    }

    public static HttpDnsHolder getInstance() {
        return HttpDnsHolder.InstanceHolder.INSTANCE;
    }

    /**
     * Holding INSTANCE in a nested class delays construction, and so initDnsManager, until the
     * first getInstance call; class initialisation runs it once.
     */
    public static final class InstanceHolder {
        static final HttpDnsHolder INSTANCE = new HttpDnsHolder();

        private InstanceHolder() {
        }
    }

    public static String getHost() {
        String baseUrl = BaseUrlConfig.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            LogUtil.d(TAG, "getHost()...baseUrl is null.");
            return null;
        }
        // Uri.getHost returns null when the URL has no authority part, so callers treat null and
        // empty alike.
        String host = Uri.parse(baseUrl).getHost();
        LogUtil.d(TAG, "getHost()...host = " + host);
        return host;
    }

    private void initDnsManager() {
        final Context context = HnAds.get().getContext();
        try {
            final String host = getHost();
            if (!TextUtils.isEmpty(host)) {
                dnsManager = HttpDns.create(context, null, host);
            } else {
                dnsManager = HttpDns.create(context, null);
            }
        } catch (Throwable ignore) {
            LogUtil.e(TAG, "initDnsManager: No dependency on HttpDns");
            return;
        }
        HttpDns.Config.Builder builder = new HttpDns.Config.Builder();
        HnDnsEventReporter eventReporter = new HnDnsEventReporter();
        builder.reporter = eventReporter;
        try {
            final String[] keys = DevKeyLoader.loadKeys(HnAds.get().getContext().getResources());
            // Keys go in the order 0, 2, 1, not array order; any failure here, including a missing
            // asset or wrong part count in loadKeys, lands in the catch and reports event 30096.
            final DnsProvider[] resolvers = {TencentDns.createProvider(2000, keys[0], keys[2], keys[1])};
            final List<DnsProvider> listDnsResolver = new ArrayList<>(1);
            for (final DnsProvider resolver : resolvers) {
                if (null == resolver) {
                    continue;
                }
                listDnsResolver.add(resolver);
            }
            builder.providers = listDnsResolver;
        } catch (Throwable ignore) {
            new ReportEvent("", ReportFactory.createAdEvent(), 30096, "No dependency on TencentDns.").report();
            LogUtil.e(TAG, "initDnsManager: No dependency on TencentDns.");
        }

        // Also reached when provider setup failed, so the config is then applied with the reporter
        // but no providers.
        dnsManager.applyConfig(new HttpDns.Config(builder));
        LogUtil.d(TAG, "initDnsManager HttpDns End.");
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public DnsManager getDnsManager() {
        return dnsManager;
    }

    private HttpDnsHolder() {
        initDnsManager();
    }

    public Dns getFallbackResolver() {
        if (fallbackResolver == null) {
            fallbackResolver = new HnDnsResolver();
        }
        return fallbackResolver;
    }

    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        LogUtil.i(TAG, "lookup hostname:%s,enableHttpDns:%s,dnsManager:%s", hostname, enabled, Objects.nonNull(dnsManager));
        if (!enabled || dnsManager == null) {
            // 未启用HttpDns时使用系统DNS解析
            try {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException =
                        new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
        LogUtil.d(TAG, "lookup enableHttpDns && dnsManager not null");
        // Get the httpDNS object first
        DnsRecord result = dnsManager.resolve(hostname);

        List<String> ips = result == null ? Collections.emptyList() : result.ips;
        // Only the first IP is used; a null record and an empty list both count as failure.
        String     ip  = ips.isEmpty() ? null : ips.get(0);
        AdEvent    adEvent = ReportFactory.createAdEvent();
        if (ip == null) {
            LogUtil.d(TAG, "lookup failure.");
            new ReportEvent("", adEvent, 30112, hostname).report();
            throw new UnknownHostException("Lookup IP address is null." + hostname);
        } else {
            LogUtil.d(TAG, "lookup succeed.");
            new ReportEvent("", adEvent, 30111, ip).report();
        }

        // For an IP literal getAllByName does no lookup and returns just that address, so a record
        // with two IPs yields a one-element list.
        return Arrays.asList(InetAddress.getAllByName(ip));
    }
}
