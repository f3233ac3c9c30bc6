/*
 * Fills the home page service grid. Each configured service item gets its icon and name, and one
 * extra trailing cell shows a fixed icon and the all-services label. A flag set through setRed
 * shows a red dot on one named item.
 */
package com.talnolin.smartyt.modules.main.homepage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.mis.mmsdk.common.utils.sys.ResourceUtil;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.ServiceItemsEnt;

/**
 * 首页功能适配器
 */
class ServiceItemsAdapter extends GeneralAdapterV2<ServiceItemsEnt> {
    static final int TYPE_NORMAL = 0;
    static final int TYPE_ALL = 1;

    /**
     * Affects only the item whose name matches the literal in convert. setRed does not refresh the
     * list, so the change shows on the next redraw.
     */
    private boolean mResult = false;

    ServiceItemsAdapter(Context ctx) {
        super(ctx, null);
    }

    public void setRed(boolean result) {
        mResult = result;
    }

    @Override
    public int getCount() {
        int count = super.getCount();//正常的
        // With 4 items the count is 5: positions 0-3 are data, and position 4 is the extra cell,
        // for which getItem returns null.
        return count + 1;//再加一个
    }

    @Override
    public ServiceItemsEnt getItem(int position) {
        return position >= super.getCount() ? null : super.getItem(position);
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.service_items_item;
    }

    @Override
    public int getItemViewType(int position) {
        int count = getCount();
        // Only the last position gets TYPE_ALL. With an empty list the count is 1, so position 0
        // is the extra cell.
        return position == count - 1 ? TYPE_ALL : TYPE_NORMAL;
    }

    @Override
    public void convert(ViewHolder holder, ServiceItemsEnt item, int position, int itemViewType) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_service_items_icon);
        TextView ivName = (TextView) holder.getView(R.id.tv_service_items_name);
        TextView redpoint = (TextView) holder.getView(R.id.tv_redpoint);

        // Only normal cells dereference item, because item is null for the extra cell.
        if (itemViewType == TYPE_NORMAL) {
            int iconResid = ResourceUtil.getDrawableId(getContext(), item.iconResName);
            ivIcon.setImageResource(iconResid);
            ivName.setText(item.name);
            if (item.name.equals("社区动态") && mResult) {
                redpoint.setVisibility(View.VISIBLE);
            } else {
                redpoint.setVisibility(View.GONE);
            }
        } else {
            // The extra cell leaves the red dot view untouched.
            ivIcon.setImageResource(R.drawable.main_all_service_ic);
            ivName.setText(R.string.all_service);
        }
    }
}
