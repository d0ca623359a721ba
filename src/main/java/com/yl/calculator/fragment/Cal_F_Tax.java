/*
 * Hosts five tax and loan pages in a ViewPager2 with swiping switched off, so the five icons are
 * the only way to change pages. onClick maps each icon id to a page index. toPosition resets every
 * icon, marks the chosen one and moves the pager. initView must run before initData uses the pager
 * and the views.
 */
package com.yl.calculator.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.yl.calculator.R;
import com.yl.calculator.tax.fragment.Cal_F_Loan_Accumulation_Fund;
import com.yl.calculator.tax.fragment.Cal_F_Loan_Commercial;
import com.yl.calculator.tax.fragment.Cal_F_Loan_Syndicated;
import com.yl.calculator.tax.fragment.Cal_F_Salary;
import com.yl.calculator.tax.fragment.Cal_F_Salary_Year;
import com.yl.vlibrary.base.VBaseFragment;
import com.yl.vlibrary.utils.VFragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class Cal_F_Tax extends VBaseFragment {
    private List<Fragment> fragmentList;
    ViewPager2 viewPager;
    ImageView iv1, iv2, iv3, iv4, iv5;
    ImageView iv;
    /**
     * Selects the page set; the pages and the all-tax row are set up only when this equals 12, its
     * starting value.
     */
    int index = 12;
    private LinearLayout llAllTax;

    @Override
    public int getLayoutResId() {
        return R.layout.cal_f_tax;
    }

    @Override
    public void initData(View view) {
        initView(view);
        fragmentList = new ArrayList<>();
        // The add order defines the indexes toPosition uses: 0 salary, 1 salary year, 2 commercial
        // loan, 3 accumulation fund loan and 4 syndicated loan.
        if (index == 12) {
            fragmentList.add(new Cal_F_Salary());
            fragmentList.add(new Cal_F_Salary_Year());
            fragmentList.add(new Cal_F_Loan_Commercial());
            fragmentList.add(new Cal_F_Loan_Accumulation_Fund());
            fragmentList.add(new Cal_F_Loan_Syndicated());
            iv.setVisibility(View.GONE);
            llAllTax.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(new VFragmentStateAdapter(getChildFragmentManager(), getLifecycle(), fragmentList));
        // With user input off, the page changes only through setCurrentItem, so no page callback
        // is needed to keep the icons in sync.
        viewPager.setUserInputEnabled(false);
    }

    private void initView(View view) {
        iv = view.findViewById(R.id.iv);
        viewPager = view.findViewById(R.id.view_pager);
        llAllTax = view.findViewById(R.id.ll_all_tax);
        iv1 = view.findViewById(R.id.iv1);
        iv1.setOnClickListener(this::onClick);
        iv2 = view.findViewById(R.id.iv2);
        iv2.setOnClickListener(this::onClick);
        iv3 = view.findViewById(R.id.iv3);
        iv3.setOnClickListener(this::onClick);
        iv4 = view.findViewById(R.id.iv4);
        iv4.setOnClickListener(this::onClick);
        iv5 = view.findViewById(R.id.iv5);
        iv5.setOnClickListener(this::onClick);
    }

    /**
     * Method-reference target for all five icons; any other id does nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv1) {
            toPosition(0);
        } else if (id == R.id.iv2) {
            toPosition(1);
        } else if (id == R.id.iv3) {
            toPosition(2);
        } else if (id == R.id.iv4) {
            toPosition(3);
        } else if (id == R.id.iv5) {
            toPosition(4);
        }
    }

    private void toPosition(int index) {
        // All five icons are first set to their unchecked images, so only the one picked below
        // ends up checked. An index outside 0 to 4 leaves every icon unchecked.
        iv1.setImageResource(R.mipmap.cal_image_monthly);
        iv2.setImageResource(R.mipmap.cal_image_year);
        iv3.setImageResource(R.mipmap.cal_image_commercial_loan);
        iv4.setImageResource(R.mipmap.cal_image_provident_fund_loan);
        iv5.setImageResource(R.mipmap.cal_image_syndicated_loan);
        switch (index) {
            case 0:
                iv1.setImageResource(R.mipmap.cal_image_monthly_checked);
                break;
            case 1:
                iv2.setImageResource(R.mipmap.cal_image_year_checked);
                break;
            case 2:
                iv3.setImageResource(R.mipmap.cal_image_commercial_loan_checked);
                break;
            case 3:
                iv4.setImageResource(R.mipmap.cal_image_provident_fund_loan_checked);
                break;
            case 4:
                iv5.setImageResource(R.mipmap.cal_image_syndicated_loan_checked);
                break;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28. getActivity() is used without a check, so the fragment must be attached.
     */
    public int Dp2Px(float dpValue) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
