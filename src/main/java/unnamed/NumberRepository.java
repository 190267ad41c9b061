/*
 * Static helpers for number channels: they judge whether a channel's logo bitmap is ready, fetch
 * and cache its menu, download its logo over a shared OkHttp client and start channel lookups.
 * getMenu ties them together: it blocks on fetchChannelRemote, reads the cached menu by number and
 * shop id, queries the menu server with the cached timestamp and persists the answer through
 * MenuPersistTask. getMenu and the NumberCache reads use a non-waiting acquire and fall back to an
 * empty or zero result when it fails. menuDao must be set before getMenu runs.
 */
package unnamed;

import com.hihonor.intelligentmessage.R;
import com.calrorix.sms.db.TedChannelDao;
import com.calrorix.sms.db.TedMenuDao;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedMenu;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Single;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

public final class NumberRepository {

    public final static ExpiringLock numLogger = new ExpiringLock("TedNumSdk", false);
    public final static TagLabel<String> numTag = new TagLabel<>("TedNumSdk");

    public static MenuConfig menuConfig;
    public static ThreadPoolExecutor syncExecutor;
    public static TedMenuDao menuDao;
    public static ArrayList pendingSyncs;
    public static NumberConfig numberConfig;
    public static TedChannelDao channelDao;
    public static TypedCallbackHolder remoteSource;

    /**
     * Only a VIP channel can be ready; null or empty channels give false. When the bitmap is 0 but
     * a logo is set, the bitmap comes from the channel cached under that logo in NumberCache, or
     * stays 0 if the lock is busy or nothing is cached. The answer is NumberCache.isValid of that
     * bitmap under the same lock, false if the lock is busy.
     */
    public static boolean isChannelReady(TedChannel channel) {
        if (channel == null) return false;
        if (channel.isEmpty()) return false;
        long bmp = channel.getBitmap();
        if (bmp == 0 && channel.hasLogo()) {
            String logo = channel.getLogo();
            if (logo == null) {
                bmp = 0;
            } else {
                ExpiringLock ig = NumberCache.logger;
                if (ig.acquireWithTimeout(0L)) {
                    TedChannel ch = (TedChannel) NumberCache.logoChannels.get(logo);
                    bmp = (ch != null) ? ch.getBitmap() : 0;
                    ig.release();
                } else {
                    bmp = 0;
                }
            }
        }
        if (channel.isVip()) {
            ExpiringLock ig = NumberCache.logger;
            boolean ret = false;
            if (ig.acquireWithTimeout(0L)) {
                ret = NumberCache.isValid(bmp);
                ig.release();
            }
            return ret;
        }
        return false;
    }

    /**
     * Builds the config on first use from the host string resource and the "number_color" entry,
     * read under the StringUtils2 class lock, then keeps it; later color changes are not picked
     * up, and a missing entry passes null.
     */
    public static NumberConfig getNumberConfig() {
        if (numberConfig == null) {
            String host = TedSdkLauncher.SdkRuntime.appContext.getString(R.string.sms_num_host);
            String numColorHex;
            synchronized (StringUtils2.class) {
                HashMap colorMap = StringUtils2.colorMap;
                numColorHex = (String) colorMap.get("number_color");
            }
            numberConfig = new NumberConfig(host, numColorHex);
        }
        return numberConfig;
    }

    public static TedMenu getMenu(FetchRequest pl) {
        if (!numLogger.acquireWithTimeout(0L)) {
            return TedMenu.empty;
        }
        try {
            String menuId = pl.id;
            Single task = fetchChannelRemote(pl);
            TedChannel channel = (TedChannel) task.blockingGet();
            // A null channel, or one with a blank shop id, yields TedMenu.empty; the blank case
            // also deletes any menu stored under the request id.
            if (channel == null) {
                numLogger.release();
                return TedMenu.empty;
            }
            String shopId = channel.getShopId();
            if (StringUtils2.isBlank(shopId)) {
                menuDao.delete(menuId);
                numLogger.release();
                return TedMenu.empty;
            }
            TedMenu menu = menuDao.query(channel.getNumber(), shopId);
            // The request carries the cached menu's timestamp, or 0 when none is cached, and
            // sceneType 3 on a forced refresh, otherwise 1.
            int lastTime = (menu != null) ? menu.getTimestamp() : 0;

            ShopSceneRequest.Builder msc = new ShopSceneRequest.Builder();
            msc.shopId = shopId;
            msc.lastTime = lastTime;
            int sceneType = pl.forceRefresh ? 3 : 1;
            msc.sceneType = sceneType;
            ShopSceneRequest.Builder builder = (ShopSceneRequest.Builder) msc.self;
            ShopSceneRequest r = new ShopSceneRequest(builder);

            // Built on first use like numberConfig, but from the "menu_color" entry.
            if (menuConfig == null) {
                String host = TedSdkLauncher.SdkRuntime.appContext.getString(R.string.sms_num_host);
                Object companion = MenuConfig.Companion;
                String menuColorHex;
                synchronized (StringUtils2.class) {
                    HashMap colorMap = StringUtils2.colorMap;
                    menuColorHex = (String) colorMap.get("menu_color");
                }
                menuConfig = (MenuConfig) new MenuConfig(host, menuColorHex);
            }
            Single pu = menuConfig.queryMenu(r);
            MenuPersistTask p2 = new MenuPersistTask(menuId, menu, shopId, pl);
            pu = pu.map(p2);

            // Falls back to the locally stored menu when the request fails
            ServiceHolder pml = new ServiceHolder(11, menu);
            // blockingGet holds this thread, with numLogger acquired, until the menu query and
            // MenuPersistTask finish.
            TedMenu result = (TedMenu) pu.onErrorReturn(pml).blockingGet();
            numLogger.release();
            return result;
        } catch (Throwable e) {
            // Releases before rethrowing so a failing fetch or DAO call does not leave numLogger
            // held.
            numLogger.release();
            throw e;
        }
    }

    /**
     * Downloads the logo synchronously and stores the bytes through NumberCache.saveLogo only for
     * HTTP 200 with a body; it returns the same channel it was given, with or without a stored
     * logo. Exceptions other than UnknownHostException are logged with the number masked.
     */
    public static TedChannel syncLogo(TedChannel channel) {
        if (!channel.hasLogo()) {
            return channel;
        }
        String logo = channel.getLogo();
        if (StringUtils2.isBlank(logo)) {
            return channel;
        }
        try {
            OkHttpClient client = HttpClientHolder.getClient();
            Request.Builder r = new Request.Builder();
            r.url(channel.getLogo());
            Request request = r.build();
            Response response = client.newCall(request).execute();
            byte[] data;
            try {
                if (response.code() == 200) {
                    ResponseBody rb = response.body();
                    if (rb != null) {
                        data = rb.bytes();
                    } else {
                        data = null;
                    }
                } else {
                    data = null;
                }
            } catch (Throwable th) {
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            response.close();
            if (data != null) {
                NumberCache.saveLogo(channel, data);
            }
        } catch (Exception e) {
            if (!((e instanceof UnknownHostException))) {
                Logger2.of("TedNumSdk").warn("id=" + LogSanitizer.mask(channel.getNumber()) + " syncLogo error:" + e);
            }
        }
        return channel;
    }

    /**
     * LogSanitizer.toId runs now on the caller's thread, while the lookup itself waits until the
     * Single is subscribed.
     */
    public static Single<TedChannel> queryChannelByNumber(String number) {
        Single json = Single.just(LogSanitizer.toId(number));
        NumberQueryFunction lookup = new NumberQueryFunction(number, 2);
        Single scb = json.map(lookup);
        return scb;
    }

    /**
     * The time is taken now, before subscription, and passed to IpServiceTask with the request;
     * the work runs only when the Single is subscribed, as getMenu does with blockingGet.
     */
    public static Single fetchChannelRemote(FetchRequest pl) {
        long currentTimeMillis = System.currentTimeMillis();
        Single json = Single.just("queryChannelFromRemote");
        IpServiceTask pml = new IpServiceTask(pl, currentTimeMillis, 2);
        return (Single) (json.map(pml));
    }

    /**
     * Double-checked lazy holder; the volatile field makes a client built by one thread visible to
     * the others. The client has a 1 s connect and 2.5 s read timeout and uses
     * ConfigHolder.priority for DNS.
     */
    public static final class HttpClientHolder {
        public static volatile OkHttpClient client;

        public static OkHttpClient getClient() {
            if (client != null) {
                return client;
            }
            synchronized (HttpClientHolder.class) {
                if (client != null) {
                    return client;
                }
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1000L, TimeUnit.MILLISECONDS);
                builder.readTimeout(2500L, TimeUnit.MILLISECONDS);
                builder.dns(ConfigHolder.priority);
                client = new OkHttpClient(builder);
                return client;
            }
        }
    }

}
