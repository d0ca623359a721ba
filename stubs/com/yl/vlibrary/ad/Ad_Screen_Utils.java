/* Stand-in for the maker's full-screen ad helper (ads are a service that is not rebuilt): shows
   nothing; the callback form calls success(true) at once, so the flow behind the ad (saving a
   reminder, stepping a day) goes on. */
package com.yl.vlibrary.ad;

import android.app.Activity;

public class Ad_Screen_Utils {

    public interface CQP {
        void success(boolean done);
    }

    public Ad_Screen_Utils() {
    }

    public Ad_Screen_Utils(Activity activity, boolean show, CQP cqp) {
        cqp.success(true);
    }

    public void init(Activity activity) {
    }
}
