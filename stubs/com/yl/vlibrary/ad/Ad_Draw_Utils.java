/* Stand-in for the maker's draw-ad helper (ads are a service that is not rebuilt): shows nothing
   and never calls the listener. */
package com.yl.vlibrary.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class Ad_Draw_Utils {

    public interface Listener {
        void success(TTFeedAd ad);
    }

    public void show_ad(Context context, FrameLayout container, String tag, int margin, Listener listener) {
    }
}
