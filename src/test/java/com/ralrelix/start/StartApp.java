/*
 * Runs the app's launcher activity in Robolectric after preparing what it expects from the device,
 * then records what it shows. start() brings up ApiServer on port 18080, registers
 * PhoneCalendarProvider under the calendar authority and grants calendar and fine-location
 * permissions, all before the activity is built. It then draws the decor view into a bitmap saved
 * as PNG and walks the view tree with writeTexts to list the visible texts.
 */
package com.ralrelix.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrelix.stubs.ApiServer;
import com.ralrelix.stubs.PhoneCalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The app's start under Robolectric, its host here (see README): it does the host's part (the web
 * API stand-in, the phone-calendar stand-in, the permissions a user grants), launches the launcher
 * activity as a user would, and writes target/start/screen.png and screen.txt (the visible texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ApiServer.start(18080);
        Robolectric.setupContentProvider(PhoneCalendarProvider.class, CalendarContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so any permission check made while the activity is set up already
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs the messages posted during setup, so the drawn screen and the texts include their
        // effects.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout done by setup(), and the ARGB_8888 bitmap
        // matches it pixel for pixel.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // mkdirs leaves an existing folder as it is, so repeated runs overwrite the two files.
        dir.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // UTF-8, so non-ASCII text is written intact.
        try (PrintWriter texts = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            writeTexts(root, texts);
        }
        System.out.println("Wrote " + dir.getAbsolutePath() + "/screen.png and screen.txt");
    }

    /**
     * Walks depth-first in child order. A view that is not shown cuts off its whole subtree, and
     * each shown TextView with non-empty text prints one line.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                writeTexts(group.getChildAt(i), out);
            }
        }
    }
}
