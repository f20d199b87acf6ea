/*
 * Binds each WebBean to a row of the shared item_bean layout by setting its icon resource and its
 * name. The local and web shortcut grids both use it.
 */
package com.ch.amberprojector.ui.main.adapter;

import com.ch.amberprojector.R;
import com.ch.amberprojector.bean.WebBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WebShortcutAdapter extends BaseQuickAdapter<WebBean, BaseViewHolder> {
    public WebShortcutAdapter(List<WebBean> data) {
        super(R.layout.item_bean, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WebBean item) {
        helper.setImageResource(R.id.item_image, item.getIconRes());
        helper.setText(R.id.item_text, item.getName());
    }

}
