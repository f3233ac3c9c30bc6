/*
 * Grid adapter for up to six repair photos that appends one extra camera cell for picking more
 * images until six are present. getCount, getItem and getItemViewType together make that extra
 * cell the last position, with a null item and TYPE_SELECT_IMAGE. convert then draws a thumbnail
 * with a delete button for each photo, or the camera icon for the picker.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class RepairImageAdapter extends GeneralAdapterV2<String>{

    private Context context;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SELECT_IMAGE = 1;
    /**
     * Holds the list passed to the constructor; getLocalImgs reads from it, while the base adapter
     * is constructed with null data.
     */
    private List<String> imageLists = new ArrayList<>();

    public RepairImageAdapter(Context ctx, List<String> imageLists) {
        super(ctx, null);
        this.context=ctx;
        this.imageLists = imageLists;
    }

    private boolean isMaxCount() {
        // Six is the cap on attached photos; reaching it drops the picker cell.
        return super.getCount() == 6;
    }

    @Override
    public int getCount() {
        //限制上传图片的数量
        int realCount = super.getCount();
        if (!isMaxCount()) {
            // For example, three photos give a count of four, the fourth being the picker; six
            // photos give exactly six.
            realCount += 1;
        }
        return realCount;
    }

    @Override
    public String getItem(int position) {
        if (position >= super.getCount()) {
            //最后一张+号显示的地方，这里空着
            return null;
        }
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        int realCount = getCount();
        if (!isMaxCount() && position == realCount -1) {
            //最后一个为你选择图片的地方
            return TYPE_SELECT_IMAGE;
        } else {
            return TYPE_NORMAL;
        }
    }

    public ArrayList<String> getLocalImgs() {
        // Returns a new list that skips null or empty entries, so a missing list yields an empty
        // list rather than null.
        ArrayList<String> strList = new ArrayList<>();
        if(imageLists==null||imageLists.size()==0){
            return strList;
        }
        for(int i=0;i<imageLists.size();i++){
            String commitUri = imageLists.get(i);
            if (!TextUtils.isEmpty(commitUri)) {
                strList.add(commitUri);
            }
        }
        return strList;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.repair_image_item;
    }

    @Override
    public void convert(ViewHolder holder, final String picPath, int position, int itemViewType) {
        ImageView delIv=(ImageView) holder.getView(R.id.iv_repair_image_del);
        ImageView repairImageIv=(ImageView) holder.getView(R.id.iv_repair_image);
        // 0 equals TYPE_NORMAL; the picker cell hides its delete button, so its null path is never
        // passed to remove.
        if(itemViewType==0){
            repairImageIv.setImageBitmap(BitmapUtil.compressFromSpecifiedSize(picPath, 100, 100));
            delIv.setVisibility(View.VISIBLE);
        }else{
            repairImageIv.setImageResource(R.drawable.icon_camera);
            delIv.setVisibility(View.GONE);
        }
        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(picPath);
            }
        });
    }
}
