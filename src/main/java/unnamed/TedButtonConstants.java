package unnamed;

public final class TedButtonConstants {

    public static final ExpiringLock logger = new ExpiringLock("TedButtonSdk", false);
    public static final RenderQueue<String> stringCache = new RenderQueue<>(0, null, 16);
    public static final RenderQueue<String> smallStringCache = RenderQueue.create(16);
    public static final TedActionDispatcher intCache = new TedActionDispatcher(18);
    public static ButtonFlag sdkInstance;
}
