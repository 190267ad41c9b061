package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One teardown or follow-up step of an SDK part, run through that part's gate
 * (ExpiringLock.releaseWhenIdle on release, AppUtils2.runWithLock after init), so it never races
 * an init of the same part. kind names the part by the gate it belongs to; an unknown kind is
 * only logged.
 */
public final class GateAction implements Runnable {
    public final int kind;

    public GateAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                // IpAimSdk
                IpAimSdk.aimApi = null;
                return;
            case 4:
                // IpMessageHelper
                IpMessageHelper.service = null;
                IpMessageHelper.messageDao = null;
                IpMessageHelper.channelDao = null;
                IpMessageHelper.appContext = null;
                return;
            case 5: {
                // UpdateLogger: every default-network callback still registered is dropped with
                // the manager, so a later init starts with none.
                ArrayList<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>(UpdateLogger.callbacks.keySet());
                for (ConnectivityManager.NetworkCallback callback : callbacks) {
                    UpdateLogger.unregisterCallback(callback);
                }
                UpdateLogger.connectivityManager = null;
                return;
            }
            case 6: {
                // SmsRequestUtils: undoes what StartupTask step 4 registered.
                Context context = SmsRequestUtils.appContext;
                UpdateLogger.unregisterCallback(SmsRequestUtils.networkCallback);
                if (context != null) {
                    try {
                        if (SmsRequestUtils.ipMessageService != null) {
                            context.unregisterReceiver(SmsRequestUtils.ipMessageService);
                        }
                        if (SmsRequestUtils.powerReceiver != null) {
                            context.unregisterReceiver(SmsRequestUtils.powerReceiver);
                        }
                        context.getContentResolver().unregisterContentObserver(SmsRequestUtils.oaidObserver);
                        context.getContentResolver().unregisterContentObserver(SmsRequestUtils.switchObserver);
                    } catch (Throwable t) {
                        Logger2.tag("RequestUtils").warn("release receivers error:" + t);
                    }
                }
                SmsRequestUtils.ipMessageService = null;
                SmsRequestUtils.powerReceiver = null;
                SmsRequestUtils.appContext = null;
                return;
            }
            case 9:
                // SimCardUtil, right after its init: the first report of this device's numbers,
                // only while listening (device ready and the switch on).
                if (com.calrorix.sdk.SimCardUtil.listening && !com.calrorix.sdk.SimCardUtil.initialized) {
                    TedSdkLauncher.submitTask(new SimStateChangeTask(1, null, 30L));
                }
                return;
            case 12:
                // AddressHelperHolder; the phone source of LinkFinder is only changed under its
                // class lock.
                AddressHelperHolder.instance = null;
                synchronized (LinkFinder.class) {
                    if (LinkFinder.phoneSource == AddressHelperHolder.taskQueue) {
                        LinkFinder.phoneSource = null;
                    }
                }
                return;
            case 13:
                // AimSdk
                AimSdk.aimApi = null;
                AimSdk.aimHelper = null;
                AimSdk.recordDao = null;
                AimSdk.channelDao = null;
                AimSdk.messageDao = null;
                return;
            case 14:
                // LocationLookupHolder (airport names)
                LocationLookupHolder.resolver = null;
                return;
            case 16:
                // TedButtonConstants (button service client)
                TedButtonConstants.sdkInstance = null;
                return;
            case 17:
                // CardPatchHolder
                CardPatchHolder.resolver = null;
                return;
            case 18:
                // AimInitHelper (media patches)
                MediaPatchFactory.resolver = null;
                return;
            case 19:
                // SmsNumberArchive
                SmsNumberArchive.channelDao = null;
                SmsNumberArchive.recordDao = null;
                SmsNumberArchive.rulesJson = null;
                return;
            case 20:
                // NumberCache: the cached channels and logos go with the store.
                NumberCache.channelDao = null;
                NumberCache.numberChannels.clear();
                NumberCache.logoChannels.clear();
                NumberCache.logoCache.evictAll();
                return;
            case 23:
                // NumberRepository
                NumberRepository.channelDao = null;
                NumberRepository.menuDao = null;
                return;
            case 24: {
                // LayoutRegistry: providers stop handing out views before the map is cleared.
                ConcurrentHashMap<String, CardRegistry.CardProvider> providers = CardRegistry.providers;
                if (providers != null) {
                    for (CardRegistry.CardProvider provider : providers.values()) {
                        provider.state.set(-1);
                    }
                }
                return;
            }
            case 25:
                // TedParserFacade
                TedParserFacade.engine = null;
                TedParserFacade.cardParser = null;
                TedParserFacade.messageDao = null;
                return;
            case 27:
                // CardConfig: the card patch list read at load is dropped.
                CardConfig.config = new Properties();
                return;
            default:
                Logger2.tag("TedSdk").warn("unknown gate action:" + this.kind);
        }
    }
}
