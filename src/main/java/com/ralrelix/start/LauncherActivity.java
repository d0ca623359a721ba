/*
 * Builds its whole screen in code, with no layout file: a scrolling column of buttons sits over an
 * empty fragment container inside one FrameLayout. Fragment buttons swap a fragment into that
 * container and push a back-stack entry. A back-stack listener hides the menu while any entry
 * exists and shows it again once Back pops the last one, which lets the fragment be seen. Activity
 * buttons simply start the named activity.
 */
package com.ralrelix.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrelix.calendar.R;
import com.ralrelix.calendar.activity.MainActivity;
import com.yl.calculator.fragment.Cal_F_Home;
import com.yl.calculator.fragment.Cal_F_Tax;
import com.yl.calculator.functionalutils.Cal_A_Area;
import com.yl.calculator.functionalutils.Cal_A_Length;
import com.yl.calculator.functionalutils.Cal_A_Rate;
import com.yl.calculator.functionalutils.Cal_A_Time;
import com.yl.calculator.functionalutils.more.Cal_A_BMI;
import com.yl.calculator.functionalutils.more.Cal_A_Count;
import com.yl.calculator.functionalutils.more.Cal_A_Datecalcu;
import com.yl.calculator.functionalutils.more.Cal_A_Life;
import com.yl.calculator.functionalutils.more.Cal_A_Scale;
import com.yl.calculator.functionalutils.more.Cal_A_Te;
import com.yl.calculator.functionalutils.more.Cal_A_Weight;

/**
 * The app's start: plain buttons that open the calculator home and the tax/loan tabs (in this
 * activity's container), each calculator tool and the calendar.
 */
public class LauncherActivity extends FragmentActivity {
    /**
     * Kept as a field so the back-stack listener can show or hide it; it wraps the button column.
     */
    private ScrollView menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // The call order here is the on-screen order, top to bottom: the first two open fragments,
        // the rest open activities.
        addFragmentButton(buttons, "计算器", Cal_F_Home.class);
        addFragmentButton(buttons, "个税 / 房贷", Cal_F_Tax.class);
        addActivityButton(buttons, "面积换算", Cal_A_Area.class);
        addActivityButton(buttons, "长度换算", Cal_A_Length.class);
        addActivityButton(buttons, "汇率换算", Cal_A_Rate.class);
        addActivityButton(buttons, "时间换算", Cal_A_Time.class);
        addActivityButton(buttons, "BMI", Cal_A_BMI.class);
        addActivityButton(buttons, "大写数字", Cal_A_Count.class);
        addActivityButton(buttons, "日期计算", Cal_A_Datecalcu.class);
        addActivityButton(buttons, "寿命计算", Cal_A_Life.class);
        addActivityButton(buttons, "进制转换", Cal_A_Scale.class);
        addActivityButton(buttons, "温度换算", Cal_A_Te.class);
        addActivityButton(buttons, "重量换算", Cal_A_Weight.class);
        addActivityButton(buttons, "万年历", MainActivity.class);
        menu = new ScrollView(this);
        menu.addView(buttons);

        FrameLayout root = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        // replace in addFragmentButton finds the container by this id, so it must be set before
        // any fragment button is clicked.
        container.setId(R.id.launcher_container);
        root.addView(container);
        // Added after the container, so the menu is drawn on top of it and has to be hidden for a
        // fragment to be visible.
        root.addView(menu);
        setContentView(root);
        // A count of 0 means no fragment is pushed, either at start or after Back has popped the
        // last one, so the menu shows; any entry hides it.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> menu.setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
    }

    private void addActivityButton(LinearLayout parent, String text, Class<?> activity) {
        // The Intent names the class directly, so each target has to be declared in the app's
        // manifest.
        addButton(parent, text).setOnClickListener(v -> startActivity(new Intent(this, activity)));
    }

    private void addFragmentButton(LinearLayout parent, String text, Class<? extends Fragment> fragment) {
        // replace removes any fragment already in the container, and addToBackStack under the
        // button text lets Back undo it, which fires the listener and brings the menu back.
        // Passing the class with null args leaves creating the instance to the FragmentManager.
        addButton(parent, text).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.launcher_container, fragment, null).addToBackStack(text).commit());
    }

    /**
     * Creates a Button with the label, appends it to the column and returns it so the caller can
     * attach the click action.
     */
    private Button addButton(LinearLayout parent, String text) {
        Button button = new Button(this);
        button.setText(text);
        parent.addView(button);
        return button;
    }
}
