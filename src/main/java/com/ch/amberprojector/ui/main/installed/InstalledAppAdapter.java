package com.ch.amberprojector.ui.main.installed;

import com.ch.amberprojector.R;
import com.ch.amberprojector.bean.InstallBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstalledAppAdapter extends BaseQuickAdapter<InstallBean, BaseViewHolder> {

    public InstalledAppAdapter(List<InstallBean> data) {
        super(R.layout.item_bean, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstallBean item) {
        // A null drawable clears the image, so a recycled row drops the icon it last showed.
        helper.setImageDrawable(R.id.item_image, item.getDrawable());
        helper.setText(R.id.item_text, item.getName());
    }
}
