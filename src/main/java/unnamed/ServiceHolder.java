/*
 * Implements many single-method callback interfaces in one class. The kind given at construction
 * picks the branch inside methods that switch on it, and target holds the object that branch casts
 * and acts on. Methods that do not switch cast target straight to the type they need. So an
 * instance only works through an interface whose method expects its kind and target type;
 * otherwise a ClassCastException follows. Branches cover signing a device request, a menu
 * fallback, engine init results, filling ad lists and a channel header from LiveData, adding
 * picked feedback images, and forwarding to SDK static helpers.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import io.reactivex.rxjava3.functions.Consumer;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.app.ui.AppAdRootView;
import com.hihonor.adsdk.base.dialog.CustomRelativeLayout;
import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.adsdk.base.player.HnWebPlayerView;
import com.hihonor.adsdk.base.widget.web.WebVideoActivity;
import com.hihonor.updater.installsdk.api.AppStatusCallback;
import com.calrorix.sms.feature.ui.IpPortalMainActivity;
import com.calrorix.sms.feature.ui.cpd.CpdButtonView;
import com.calrorix.sms.model.AimAck;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedMenu;
import com.calrorix.sms.plugin.TedMenuProcessor;
import com.calrorix.sms.plugin.databinding.CpdMainItemBinding;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import com.bumptech.glide.RequestBuilder;

public final class ServiceHolder implements TrieDecoder.StreamSupplier, Function, Consumer, Observer, ActivityResultCallback, HnWebPlayerView.a,
        com.hihonor.adsdk.base.f.a.b, com.hihonor.adsdk.base.bean.c, com.hihonor.hianalytics.hnha.b3, CustomRelativeLayout.a,
        DateFlowTipActivity.b, com.hihonor.adsdk.common.e.h, AppStatusCallback, com.hihonor.adsdk.base.download.n {
    /**
     * Selects the branch in apply, onChanged, onInitResult and a(). The values tested are 1, 2, 3,
     * 8, 10 and 16; any other value takes each method's default path.
     */
    public final int kind;
    /**
     * The object each callback casts and acts on; its required type depends on the method and on
     * kind.
     */
    public final Object target;

    public ServiceHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 8, so onInitResult takes the engine-init branch with the store as target.
     */
    public ServiceHolder(TedCardStore store, ServiceRespMapper logger) {
        this.kind = 8;
        this.target = store;
    }

    /**
     * Kind 16 returns a0.h applied to target; every other kind returns c0.f applied to target, so
     * target must then be a c0.
     */
    @Override
    public final Object a() {
        switch (this.kind) {
            case 16:
                return com.hihonor.hianalytics.hnha.a0.h((com.hihonor.hianalytics.hnha.a0) this.target);
            default:
        }

        return com.hihonor.hianalytics.hnha.c0.f((com.hihonor.hianalytics.hnha.c0) this.target);
    }

    /**
     * Casts target to AimAck regardless of kind. Logs the throwable with the ack's message id,
     * then adds the ack to the AimAckCache singleton and saves the cache.
     */
    @Override
    public final void accept(Object object) {
        Throwable throwable = (Throwable) object;
        Logger2.forTag("TedAimSdk")
                .error("sendAimAck error:" + throwable + " ACK " + ((AimAck) this.target).getMsgId());
        AimAckCache.getInstance().add((AimAck) this.target);
        AimAckCache.getInstance().save();
    }

    /**
     * Kinds 1 and 10 transform the input. Every other kind treats the input as a Throwable and
     * returns a fallback menu.
     */
    @Override
    public final Object apply(Object object) {
        ApiServiceHolder apiServiceHolder;
        switch (this.kind) {
            case 1:
                DeviceRequest deviceRequest = (DeviceRequest) object;
                apiServiceHolder = (ApiServiceHolder) this.target;
                // Calling getClass throws NullPointerException at once if target is null, before
                // any request is built.
                apiServiceHolder.getClass();
                // Wraps the device request, signs it under the name "AimWhiteListReq", and stores
                // the signature in the wrapper before the service call.
                SignedRequest aimAckReq = new SignedRequest(deviceRequest);
                String deviceSign = RequestSigner.sign(aimAckReq, DeviceRequest.class, "AimWhiteListReq");
                aimAckReq.signature = deviceSign;
                final Observable observable = apiServiceHolder.service.request(aimAckReq);
                final ServiceRespMapper mapper = new ServiceRespMapper(7);
                // Returns the service's Observable with each item mapped through a
                // ServiceRespMapper built with 7; nothing is sent until the caller subscribes.
                return observable.map(mapper);

            // Target is a TedMenuProcessor, and the input is the WeakReference handed to
            // initMenuOnMain.
            case 10:
                TedMenuProcessor menuProcessor = (TedMenuProcessor) this.target;
                return TedMenuProcessor.initMenuOnMain(menuProcessor, (WeakReference) object);
        }

        // Default path: logs the throwable and returns the TedMenu held in target, or
        // TedMenu.empty when target is null, so the caller always gets a menu.
        Throwable throwable = (Throwable) object;
        Logger2.LogBuilder logBuilder = Logger2.forTag("TedNumSdk");
        Logger2.logThrowable("queryMenu error:", throwable, logBuilder);
        TedMenu menu = (TedMenu) this.target;
        return menu == null ? TedMenu.empty : menu;
    }

    /**
     * In both branches, a result code of 2 counts as success; any other code is logged as a
     * failure.
     */
    public final void onInitResult(int resultCode) {
        Object object = this.target;
        switch (this.kind) {
            case 8:
                TedCardStore store = (TedCardStore) object;
                store.getClass();
                // Kind 8 only logs: the model version on success, or a failure message otherwise.
                if (resultCode == 2) {
                    Logger2.forTag("TedKVEngineProxy")
                            .info("Engine init success model version:" + store.getResourceVersion());
                } else {
                    Logger2.forTag("TedKVEngineProxy")
                            .error("Engine init failed!");
                }
                List<String> accountKeys = TedParserFacade.accountKeys;
                return;
            default:
                // The reloading flag is cleared whether or not re-init succeeded. On success the
                // resource is marked ready; on failure target must be the File whose canonical
                // path is logged.
                ResourceState.reloading.set(false);
                if (resultCode == 2) {
                    ResourceState.markReady();

                } else {
                    Logger2.LogBuilder logBuilder = Logger2.forTag("TedKVEngineProxy");
                    StringBuilder sb = new StringBuilder();
                    String canonicalPath = FileUtils.getCanonicalPathOrEmpty((File) object);
                    sb.append("tryUpdateResource [");
                    sb.append(canonicalPath);
                    sb.append("] re-init failed.");
                    logBuilder.error(sb.toString());
                }
        }
    }

    /**
     * Kinds 2 and 3 fill ad views from a CpdListResult; every other kind fills the activity header
     * from a TedChannel.
     */
    @Override
    public final void onChanged(Object object) {
        boolean bannerMode;
        switch (this.kind) {
            case 2: {
                CpdListResult response = (CpdListResult) object;
                CpdAdFragment fragment = (CpdAdFragment) this.target;
                fragment.getClass();
                // A null result, or a result without a first item, leaves the fragment unchanged
                // and hidden views stay hidden.
                if (response == null) return;

                AppAdExpressItem bannerItem = response.firstItem;
                if (bannerItem == null) return;

                fragment.binding.getRoot().setVisibility(View.VISIBLE);
                fragment.binding.headerContainer.setVisibility(View.VISIBLE);

                // Removes the previous ad root first, so repeated updates leave exactly one ad
                // root in the header container.
                AppAdRootView oldAdRootView = fragment.adRootView;
                if (oldAdRootView != null) {
                    fragment.binding.headerContainer.removeView(oldAdRootView);
                }

                Context appContext = fragment.appContext;
                // A new AppAdRootView is built on each update, and the item layout is inflated
                // straight into it because attachToParent is true.
                fragment.adRootView = new AppAdRootView(appContext);
                ViewGroup parentViewGroup = fragment.adRootView;

                CpdMainItemBinding mainItemBinding = CpdMainItemBinding.inflate(
                        LayoutInflater.from(appContext),
                        parentViewGroup,
                        true
                );

                //更新 main_item 内容
                CpdMainItemBinding finalMainItemBinding = mainItemBinding;
                fragment.bindAdItem(fragment.adRootView, finalMainItemBinding, bannerItem);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                //将广告内容 添加到 广告部分
                ViewGroup viewGroup = fragment.binding.headerContainer;

                View adRootView = fragment.adRootView;

                viewGroup.addView(adRootView, lp);

                CpdButtonView appActionForExternalView;
                // Style two hides the item's own button and uses the fragment's external button
                // inside its container. Otherwise the external container is hidden and the item's
                // button is used. In both cases the chosen button gets the config backgrounds and
                // colours and is bound to the first item.
                if (fragment.isStyleTwo) {
                    //双样式，增加外部按钮

                    //隐藏 main_item中按钮
                    mainItemBinding.appAction.setVisibility(View.GONE);

                    appActionForExternalView = fragment.binding.appAction;

                    //外部按钮可见
                    fragment.binding.appActionContainer.setVisibility(View.VISIBLE);

                    //外部按钮初始化
                    fragment.config.applyButtonBackgrounds(appActionForExternalView);

                    fragment.config.applyButtonColors(appActionForExternalView);

                    ViewGroup appActionContainer = fragment.binding.appActionContainer;
                    CpdButtonView appAction = fragment.binding.appAction;
                    // Only when the factory returns a frame is the external button moved into it;
                    // a null frame leaves the button in place.
                    FrameLayout buttonLayout = HonorColumnLayoutFactory.createColumnFrameLayout(fragment.requireActivity());
                    if (buttonLayout != null) {
                        // 用分栏布局包裹外部按钮
                        ViewGroup oldParent = (ViewGroup) appAction.getParent();
                        if (oldParent != null) {
                            oldParent.removeView(appAction);
                            if (oldParent != appActionContainer) {
                                appActionContainer.removeView(oldParent);
                            }
                        }

                        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );

                        p.gravity = Gravity.CENTER;

                        //按钮布局
                        buttonLayout.setLayoutParams(p);
                        buttonLayout.addView(appAction);

                        appActionContainer.addView(buttonLayout);
                    }

                    //把 按钮绑定
                    fragment.binding.appAction.bindAd(bannerItem);

                    //双样式按钮背景
                    fragment.binding.appActionContainer.setBackground(fragment.config.gradientBackground);

                } else {
                    //单样式
                    //隐藏外部按钮
                    fragment.binding.appActionContainer.setVisibility(View.GONE);

                    //可见 main_item中按钮
                    mainItemBinding.appAction.setVisibility(View.VISIBLE);

                    appActionForExternalView = mainItemBinding.appAction;

                    fragment.config.applyButtonBackgrounds(appActionForExternalView);

                    fragment.config.applyButtonColors(appActionForExternalView);

                    mainItemBinding.appAction.bindAd(bannerItem);

                }

                // With no list items, the header stays shown but the list views are not made
                // visible.
                List<AppAdExpressItem> adItems = response.items; // 注意：可能为 null 或空列表

                if (adItems == null || adItems.isEmpty()) {
                    break;
                }

                fragment.binding.contentBg.setVisibility(View.VISIBLE);
                fragment.binding.appList.setVisibility(View.VISIBLE);

                CpdAdAdapter adAdapter = fragment.adAdapter;
                // An adFlag of exactly 1 turns on the adapter's ad badge; any other value turns it
                // off.
                bannerMode = response.adFlag == 1;
                adAdapter.adBadgeVisible = bannerMode;

                //数据和 引用给recycview
                adAdapter.items = adItems;


                // The refresh covers the header rows plus the items. Example: 5 items and 1 header
                // notify 6 positions, 0 through 5.
                final int headerCount = adAdapter.headerCount;
                int loadCount = adItems.size() + headerCount;
                //刷新显示
                adAdapter.notifyItemRangeChanged(0, loadCount);

                break;
            }
            // Kind 3 stores the first item on the fragment even when it is null.
            case 3: {
                CpdListResult response = (CpdListResult) object;
                ExpressAdListFragment adListFragment = (ExpressAdListFragment) this.target;
                adListFragment.getClass();
                if (response == null) {
                    break;
                }
                AppAdExpressItem expressItem = response.firstItem;
                // The list is shown only when a first item exists, and its adapter is refreshed
                // only when the items list is non-empty too.
                adListFragment.expressItem = expressItem;
                if (expressItem != null) {
                    adListFragment.recyclerView.setVisibility(View.VISIBLE);
                    List<AppAdExpressItem> bannerList = response.items;
                    if (bannerList != null && !bannerList.isEmpty()) {
                        ExpressAdapter listAdapter = adListFragment.adapter;
                        bannerMode = response.adFlag == 1;
                        listAdapter.adBadgeVisible = bannerMode;
                        listAdapter.items = bannerList;
                        listAdapter.notifyItemRangeChanged(0, bannerList.size() + listAdapter.headerCount);
                    }

                }
                break;
            }
            // Each of name, logo and description is applied only when non-empty, so a blank field
            // keeps whatever the view already shows.
            default: {
                TedChannel channel = (TedChannel) object;
                IpPortalMainActivity activity = (IpPortalMainActivity) this.target;
                activity.getClass();
                if (channel == null) {
                    Logger2.forTag("IpPortalMainActivity").info("[initViewModel] tedChannel is null");

                    return;
                }
                String title = channel.getName();
                String iconUrl = channel.getLogo();
                String desc = channel.getServiceDesc();
                if (!TextUtils.isEmpty(title)) {
                    activity.nameView.setText(title);
                }

                if (!TextUtils.isEmpty(iconUrl)) {
                    // Glide loads the logo URL cropped to a circle, showing the activity's
                    // logoDrawable while loading and if the load fails.
                    RequestBuilder request = com.bumptech.glide.Glide.with(activity).load(iconUrl);
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) request
                            .circleCrop())
                            .placeholder(activity.logoDrawable))
                            .error(activity.logoDrawable))
                            .into(activity.logoView);
                }

                if (!TextUtils.isEmpty(desc)) {
                    activity.descView.setText(desc);
                }
            }
        }

    }

    /**
     * Target must be the WebVideoActivity; disconnecting finishes it.
     */
    @Override
    public final void disConnect() {
        ((WebVideoActivity) this.target).finish();
    }

    /**
     * Returns target as the stream; the cast requires target to be a DataInputStream.
     */
    @Override
    public final InputStream get() {
        return (DataInputStream) this.target;
    }

    /**
     * Forwards to the static helper on target's download class.
     */
    @Override
    public final void hnadsa() {
        com.hihonor.adsdk.base.widget.download.d.d.a((com.hihonor.adsdk.base.widget.download.d.d) this.target);
    }

    /**
     * Passes the new configuration along with target to the install-notify helper.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        com.hihonor.adsdk.base.dialog.installnotify.b.a(
                (com.hihonor.adsdk.base.dialog.installnotify.b) this.target, newConfig);
    }

    /**
     * Forwards the status and list together with target to k.a.
     */
    @Override
    public final void onStatusLoaded(int status, List list) {
        com.hihonor.adsdk.base.download.k.a((com.hihonor.adsdk.base.download.n) this.target, status, list);
    }

    /**
     * A null Uri does nothing. Otherwise the image list and adapter are updated, and a duplicate
     * Uri only shows a toast before the refresh.
     */
    @Override
    public final void onActivityResult(Object object) {
        Uri uri = (Uri) object;
        FeedbackFragment fragment = (FeedbackFragment) this.target;
        if (uri != null) {
            ArrayList<Uri> mutableItems = fragment.imageList;
            if (!mutableItems.contains(uri)) {
                // The list needs at least one element, because inserting at size - 1 on an empty
                // list would use index -1.
                if (mutableItems.size() == 4) {
                    // At four entries, the last element is replaced by the new Uri: [u1, u2, u3,
                    // x] becomes [u1, u2, u3, u4].
                    mutableItems.remove(mutableItems.size() - 1);
                    mutableItems.add(uri);
                } else {
                    // Below four entries, the Uri goes just before the last element: [u1, x]
                    // becomes [u1, u2, x].
                    mutableItems.add(mutableItems.size() - 1, uri);
                }
            } else {
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    int resId = com.calrorix.sms.plugin.R.string.complaint_image_repeat;
                    ToastState.ToastHelper.INSTANCE.showToastById(activity, resId);
                }
            }
            // The adapter takes the same list object and redraws fully, whether the Uri was added
            // or was a duplicate.
            UploadPicAdapter picAdapter = fragment.imageAdapter;
            picAdapter.getClass();
            picAdapter.items = mutableItems;
            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the Iterator in target and the filter callback to AppAdFilter.removeFilteredItem.
     */
    @Override
    public final void hnadsa(Object object) {
        com.hihonor.adsdk.app.AppAdFilter.removeFilteredItem((Iterator) this.target, (com.hihonor.adsdk.base.callback.filter.FilterCallback) object);
    }

    /**
     * Forwards the AdTrack and success flag with target to the tracking helper.
     */
    @Override
    public final void hnadsa(Object object, boolean success) {
        com.hihonor.adsdk.base.g.k.a.a((com.hihonor.adsdk.base.g.k.a) this.target, (AdTrack) object, success);
    }

    /**
     * Forwards the load state and reason with target to the download helper.
     */
    @Override
    public final void hnadsa(String loadState, int reason) {
        com.hihonor.adsdk.base.download.l.a((com.hihonor.adsdk.base.download.l) this.target, loadState, reason);
    }

    /**
     * Forwards the full-screen flag, flags and both orientation values with target to f.a.a.
     */
    @Override
    public final void hnadsa(boolean isFullScreen, int flags, int requestedOrientation, String screenOrientation) {
        com.hihonor.adsdk.base.f.a.a((com.hihonor.adsdk.base.f.a) this.target, isFullScreen, flags,
                requestedOrientation, screenOrientation);
    }
}
