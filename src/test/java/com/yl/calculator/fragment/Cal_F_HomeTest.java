/*
 * Drives the calculator home fragment inside a bare FragmentActivity by clicking its views, as a
 * user's taps would. home() attaches a fresh Cal_F_Home and returns its view. page() finds the
 * F_Standard or F_Science child fragment, press() clicks keys and reads the result line, typed()
 * reads the expression line and history() returns the saved-entries list. Clicks are followed by
 * draining the main looper, so posted work has run before anything is read. History outlives a
 * home fragment, so a second home() within one test shows the entries saved by the first.
 */
package com.yl.calculator.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.yl.calculator.R;
import com.yl.calculator.calculator.F_Science;
import com.yl.calculator.calculator.F_Standard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The calculator home with its standard and scientific pages, used through the keys. */
@RunWith(RobolectricTestRunner.class)
public class Cal_F_HomeTest {

    private View home() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Cal_F_Home home = new Cal_F_Home();
        // commitNow adds the fragment at once, and idle() then runs what the attach posted before
        // the view is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idle();
        return home.requireView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page fragment's view, found among the home fragment's children. */
    private View page(View home, Class<? extends Fragment> type) {
        // Resolves the Fragment that owns the home view, because the pages are children in its
        // child fragment manager, not the activity's.
        Fragment homeFragment = androidx.fragment.app.FragmentManager.findFragment(home);
        for (Fragment f : homeFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        // Reached when no attached child fragment is of the wanted type.
        throw new AssertionError(type + " not shown");
    }

    private static String press(View page, int... keys) {
        for (int key : keys) {
            page.findViewById(key).performClick();
        }
        // One idle after all the keys, so intermediate results are never read. The return is the
        // result line's text at the end.
        idle();
        return ((TextView) page.findViewById(R.id.tv_result)).getText().toString();
    }

    private static String typed(View page) {
        return ((TextView) page.findViewById(R.id.et_result)).getText().toString();
    }

    private static RecyclerView history(View page) {
        return page.findViewById(R.id.recycler_view);
    }

    @Test
    public void tabsSwitchPages() {
        View home = home();
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        ImageView science = home.findViewById(R.id.iv_2);
        // The pager starts on item 0, the standard page. iv_2 moves it to item 1 and swaps its own
        // image to the checked mipmap, and iv_1 swaps both back.
        assertEquals(0, pager.getCurrentItem());
        page(home, F_Standard.class);

        science.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.cal_image_science_checked, shadowOf(science.getDrawable()).getCreatedFromResId());
        page(home, F_Science.class);

        home.findViewById(R.id.iv_1).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.mipmap.cal_image_science, shadowOf(science.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void standardKeysAndHistory() {
        View std = page(home(), F_Standard.class);
        // 2+3×4 gives 14, so × binds before +.
        assertEquals("14", press(std, R.id.iv_2, R.id.iv_add, R.id.iv_3, R.id.iv_ride, R.id.iv_4, R.id.iv_eq));
        assertEquals("", press(std, R.id.iv_ac));
        assertEquals("", typed(std));
        // Dividing by zero puts a message in the result line instead of a number.
        assertEquals("0不能做除数", press(std, R.id.iv_7, R.id.iv_divide, R.id.iv_0, R.id.iv_eq));
        // DEL drops the 9, and × replaces the trailing +.
        assertEquals("24", press(std, R.id.iv_ac, R.id.iv_8, R.id.iv_9, R.id.iv_del, R.id.iv_add, R.id.iv_ride,
                R.id.iv_3, R.id.iv_eq));
        // The expression line keeps the edited input, 8×3, after =.
        assertEquals("8×3", typed(std));
        // A point after an operator starts "0.".
        assertEquals("2.5", press(std, R.id.iv_ac, R.id.iv_2, R.id.iv_add, R.id.iv_point, R.id.iv_5, R.id.iv_eq));

        // A new home fragment shows the saved entries; the dialog's delete + confirm clears them.
        std = page(home(), F_Standard.class);
        RecyclerView list = history(std);
        // The four = presses above leave 4 entries, which the new fragment reads back.
        assertEquals(4, list.getAdapter().getItemCount());
        // Tapping the first row opens a dialog, and its delete then confirm empty the history.
        // This hides the page's list (GONE) and the dialog's own list (INVISIBLE).
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_del).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.recycler_view).getVisibility());
    }

    /** A division's 11 decimal places are trimmed, and a zero left by one shows as 0. */
    @Test
    public void resultsAfterADivision() {
        View std = page(home(), F_Standard.class);
        // 6÷3-2 = 0 and 10-4×3+6÷3 = 10-12+2 = 0, both reached after a division.
        assertEquals("0", press(std, R.id.iv_6, R.id.iv_divide, R.id.iv_3, R.id.iv_subtract, R.id.iv_2, R.id.iv_eq));
        assertEquals("0", press(std, R.id.iv_ac, R.id.iv_1, R.id.iv_0, R.id.iv_subtract, R.id.iv_4, R.id.iv_ride,
                R.id.iv_3, R.id.iv_add, R.id.iv_6, R.id.iv_divide, R.id.iv_3, R.id.iv_eq));
        // 2÷4 and 6÷2 lose their trailing zeros, while 1÷3 keeps all 11 places.
        assertEquals("0.5", press(std, R.id.iv_ac, R.id.iv_2, R.id.iv_divide, R.id.iv_4, R.id.iv_eq));
        assertEquals("3", press(std, R.id.iv_ac, R.id.iv_6, R.id.iv_divide, R.id.iv_2, R.id.iv_eq));
        assertEquals("0.33333333333", press(std, R.id.iv_ac, R.id.iv_1, R.id.iv_divide, R.id.iv_3, R.id.iv_eq));
    }

    @Test
    public void scienceKeys() {
        View home = home();
        // Here iv_2 is the home's science tab. It is clicked before page(), because the science
        // page is looked up only after the pager has moved to it.
        home.findViewById(R.id.iv_2).performClick();
        idle();
        View sci = page(home, F_Science.class);
        // iv_eq2 is the science page's =, and sin followed by 3 and 0 gives sin(30) in degrees.
        assertEquals("0.5", press(sci, R.id.iv_sin, R.id.iv_3, R.id.iv_0, R.id.iv_eq2));
        assertEquals("sin(30)", typed(sci));
        // Keys pressed after a result start a new expression, so each press() here stands alone.
        assertEquals("4", press(sci, R.id.iv_sqrt, R.id.iv_1, R.id.iv_6, R.id.iv_eq2));
        // x3 cubes: 2 becomes 8.
        assertEquals("8", press(sci, R.id.iv_2, R.id.iv_x3, R.id.iv_eq2));
        assertEquals("120", press(sci, R.id.iv_5, R.id.iv_factorial, R.id.iv_eq2));
        assertEquals("3", press(sci, R.id.iv_3, R.id.iv_sqrt_n, R.id.iv_2, R.id.iv_7, R.id.iv_eq2));
        assertEquals("3n27", typed(sci));
        assertEquals("2", press(sci, R.id.iv_lg, R.id.iv_1, R.id.iv_0, R.id.iv_0, R.id.iv_eq2));
        // 5× with nothing after the operator shows the error text instead of a number.
        assertEquals("错误！", press(sci, R.id.iv_5, R.id.iv_ride, R.id.iv_eq2));
        // All seven = presses were saved, the failing 5× included.
        assertEquals(7, history(sci).getAdapter().getItemCount());
    }
}
