/* Stand-in for the maker's feed-ad helper (ads are a service that is not rebuilt): shows nothing
   and never calls the listener. */
package com.yl.vlibrary.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class Ad_Feed_Utils {

    public interface Listener {
        void success(TTFeedAd ad);
    }

    public static void cancelTag(String tag) {
    }

    public void show_ad(Context context, FrameLayout container, String tag) {
    }

    public void show_ad(Context context, FrameLayout container, String tag, int margin, Listener listener) {
    }

    public void showCacheAd(Context context, TTFeedAd ad, FrameLayout container) {
    }
}
