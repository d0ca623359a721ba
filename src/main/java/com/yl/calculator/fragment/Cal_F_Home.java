/*
 * Hosts two calculator pages in a ViewPager2 and keeps two icons in step with the selected page.
 * initData finds the views, fills the page list and attaches the adapter, then wires the page
 * callback and icon clicks. Those steps all depend on the views that initView finds first.
 */
package com.yl.calculator.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.yl.calculator.R;
import com.yl.calculator.calculator.F_Science;
import com.yl.calculator.calculator.F_Standard;
import com.yl.vlibrary.base.VBaseFragment;
import com.yl.vlibrary.utils.VFragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class Cal_F_Home extends VBaseFragment {
    private List<Fragment> fragmentList;
    ImageView iv1;
    ImageView iv2;
    ViewPager2 viewPager;
    /**
     * Selects the page set; initData adds pages only when this equals 10, its starting value.
     */
    int index = 10;

    @Override
    public int getLayoutResId() {
        return R.layout.cal_f_calculator;
    }

    private void initView(View view) {
        iv1 = view.findViewById(R.id.iv_1);
        iv2 = view.findViewById(R.id.iv_2);
        viewPager = view.findViewById(R.id.view_pager);
    }

    @Override
    public void initData(View view) {
        initView(view);
        fragmentList = new ArrayList<>();
        // The page order is fixed: index 0 is F_Standard and index 1 is F_Science, matching the
        // setCurrentItem targets of iv1 and iv2 below.
        if (index == 10) {
            fragmentList.add(new F_Standard());
            iv1.setVisibility(View.VISIBLE);
            fragmentList.add(new F_Science());
            iv2.setVisibility(View.VISIBLE);
            iv2.setImageResource(R.mipmap.cal_image_science);
        }
        viewPager.setAdapter(new VFragmentStateAdapter(getChildFragmentManager(), getLifecycle(), fragmentList));
        // A swipe swaps the icons as a click does.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                iv1.setImageResource(position == 0 ? R.mipmap.cal_image_standard_checked : R.mipmap.cal_image_standard);
                iv2.setImageResource(position == 1 ? R.mipmap.cal_image_science_checked : R.mipmap.cal_image_science);
            }
        });
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icons are set here directly. When the page actually changes, onPageSelected
                // sets the same images again.
                viewPager.setCurrentItem(0);
                iv1.setImageResource(R.mipmap.cal_image_standard_checked);
                iv2.setImageResource(R.mipmap.cal_image_science);
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                iv1.setImageResource(R.mipmap.cal_image_standard);
                iv2.setImageResource(R.mipmap.cal_image_science_checked);
            }
        });
    }

}
