/* Replacement for com.hjq.toast.ToastUtils (not served), written from the app's calls: init at
   launch, then show(text) as a short android.widget.Toast. */
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public class ToastUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
