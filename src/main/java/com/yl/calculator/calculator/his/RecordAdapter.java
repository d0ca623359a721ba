package com.yl.calculator.calculator.his;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.calculator.R;

/**
 * 计算记录: one row per stored "expression=result" string; the layout (page list or history
 * dialog) decides the look, both show the text in calc_tv_record.
 */
public class RecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.calc_tv_record, item);
    }
}
