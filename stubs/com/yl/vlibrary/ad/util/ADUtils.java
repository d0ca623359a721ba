/* Stand-in for the maker's ad switch (ads are a service that is not rebuilt): regex() is always
   false, i.e. no ad. */
package com.yl.vlibrary.ad.util;

import android.content.Context;

public class ADUtils {

    public ADUtils(String key, Context context) {
    }

    public boolean regex() {
        return false;
    }
}
