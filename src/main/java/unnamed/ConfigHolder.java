package unnamed;

/**
 * 配置集合类
 */
public final class ConfigHolder {
    /**
     * 优先级
     */
    public static volatile DnsResolver priority = DnsResolver.DEFAULT;

}
