/*
 * Implements OkHttp's Dns by asking the shared HttpDnsHolder first and, only when that throws
 * UnknownHostException, resolving the value from DevKeyLoader.getAppKey instead.
 */
package com.hihonor.adsdk.base.net.dns;

import com.hihonor.adsdk.common.log.LogUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

/**
 * 自建DNS解析器
 */
public final class HnDnsResolver implements Dns {

    private static final String TAG = "HnDns";

    /**
     * 调用自建DNS解析接口返回一个或多个{@code InetAddress}进行地址解析，解析失败时使用默认地址。
     * <p>注意：此方法为同步方法，可能存在阻塞线程风险。
     *
     * @throws UnknownHostException 如果域名不能解析为一个{@code InetAddress}
     * @see HttpDnsHolder#lookup(String)
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            return HttpDnsHolder.getInstance().lookup(hostname);
        } catch (UnknownHostException e) {
            LogUtil.w(TAG, "lookup()...exception = " + e);
        }
        // Returns a one-element list; if the fallback value cannot be resolved either, getByName's
        // UnknownHostException reaches the caller.
        return Collections.singletonList(InetAddress.getByName(DevKeyLoader.getAppKey()));
    }
}
