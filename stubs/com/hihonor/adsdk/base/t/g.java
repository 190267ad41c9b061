package com.hihonor.adsdk.base.t;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.d.f;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Starts one of the app's pages with the
 * given extras, from the context the SDK was set up with.
 */
public final class g {
    private g() {
    }

    public static f hnadsa(Class<?> page, Bundle extras) {
        Context context = HnAds.get().getContext();
        if (context == null) {
            return new f(-1, "no context");
        }
        Intent intent = new Intent(context, page);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return new f(0, "");
        } catch (RuntimeException e) {
            return new f(-2, String.valueOf(e.getMessage()));
        }
    }
}
