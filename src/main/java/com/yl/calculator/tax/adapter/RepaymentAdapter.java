/*
 * Fills one repayment-schedule row per RepaymentBean: convert copies the bean's four text fields
 * into the period, principal-or-payment, interest and remaining-principal views.
 */
package com.yl.calculator.tax.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.calculator.R;
import com.yl.calculator.tax.bean.RepaymentBean;

/**
 * Rows of the repayment schedule (cal_item_repayment_each).
 */
public class RepaymentAdapter extends BaseQuickAdapter<RepaymentBean, BaseViewHolder> {

    /**
     * The layout given here must contain all four TextView ids that convert sets.
     */
    public RepaymentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepaymentBean item) {
        helper.setText(R.id.tv_periods, item.getPeriods())
                .setText(R.id.tv_bj_or_hk, item.getBjOrHk())
                .setText(R.id.tv_interest, item.getInterest())
                .setText(R.id.tv_residue_repayment, item.getResidueRepayment());
    }
}
