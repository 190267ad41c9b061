package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.calrorix.sms.feature.ui.TedWebViewActivity;
import com.hihonor.adsdk.base.api.BaseAd;

import java.util.List;

/**
 * Layout helpers of the CPD item views. A negative spacing value leaves that side as it is.
 */
public final class ViewLayoutHelper {
    private ViewLayoutHelper() {
    }

    public static void setMargins(View view, float start, float top, float end, float bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (start >= 0f) {
            params.setMarginStart((int) start);
        }
        if (top >= 0f) {
            params.topMargin = (int) top;
        }
        if (end >= 0f) {
            params.setMarginEnd((int) end);
        }
        if (bottom >= 0f) {
            params.bottomMargin = (int) bottom;
        }
        view.setLayoutParams(params);
    }

    public static void setPaddings(View view, float start, float top, float end, float bottom) {
        if (view == null) {
            return;
        }
        view.setPaddingRelative(start >= 0f ? (int) start : view.getPaddingStart(),
            top >= 0f ? (int) top : view.getPaddingTop(),
            end >= 0f ? (int) end : view.getPaddingEnd(),
            bottom >= 0f ? (int) bottom : view.getPaddingBottom());
    }

    /**
     * Shows prefix + text, e.g. "v" and "2.1" show "v2.1"; an empty text hides the view.
     */
    public static void bindText(TextView view, String text, String prefix) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(prefix == null ? text : prefix + text);
    }

    /**
     * Loads the ad's first image into the icon, with rounded corners of the given radius.
     */
    public static void loadIcon(ImageView view, BaseAd ad, float cornerRadius) {
        if (view == null || ad == null) {
            return;
        }
        List<String> images = ad.getImages();
        String url = images == null || images.isEmpty() ? null : images.get(0);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (cornerRadius > 0f) {
            Glide.with(view).load(url).transform(new RoundedCorners((int) cornerRadius)).into(view);
        } else {
            Glide.with(view).load(url).into(view);
        }
    }

    /**
     * Binds one of the app's information links (1 privacy policy, 2 permissions, 3 introduction)
     * to open in the CPD web page. Returns false, with the view hidden, when the ad has no such link.
     */
    public static boolean bindAppInfo(TextView view, BaseAd ad, int type) {
        if (view == null) {
            return false;
        }
        final String url;
        if (ad == null) {
            url = null;
        } else if (type == 1) {
            url = ad.getPrivacyAgreementUrl();
        } else if (type == 2) {
            url = ad.getPermissionsUrl();
        } else if (type == 3) {
            url = ad.getIntroUrl();
        } else {
            url = null;
        }
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
            return false;
        }
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(v -> openWebPage(v.getContext(), url));
        return true;
    }

    private static void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, TedWebViewActivity.class);
        intent.putExtra("page_type", "cpd_web");
        intent.putExtra("page_url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger2.tag("TedCpdPage").warn("open cpd web page error:" + e);
        }
    }
}
