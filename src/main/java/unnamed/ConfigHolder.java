package unnamed;

import okhttp3.Dns;

/**
 * 配置集合类
 */
public final class ConfigHolder {
    /**
     * 优先级
     */
    public static volatile Dns priority = Dns.SYSTEM;

    /**
     * The SDK's identity (app key, plug-in version code), set by the main init
     */
    public static volatile SdkConfig config = SdkConfig.Holder.config;

}
