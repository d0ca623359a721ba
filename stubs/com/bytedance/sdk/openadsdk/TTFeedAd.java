/* Stand-in for the Pangle ad SDK's feed ad (ads are a service that is not rebuilt): the app only
   keeps it and destroys it. No instance is ever handed out. */
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
    void destroy();
}
