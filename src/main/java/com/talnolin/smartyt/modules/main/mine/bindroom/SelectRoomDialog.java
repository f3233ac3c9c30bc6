/*
 * Bottom-anchored dialog that walks the user from community through three area levels down to a
 * room. show slides it up and, once the animation ends, asks the presenter for communities. Each
 * list the presenter delivers through setData replaces the rows and advances currentStep, and
 * onItemClick uses that step to decide whether a tap loads the next level or ends with a room.
 * Choosing a room reports it to OnSelectedRoomListener and slides the dialog away.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.AnimationListenerAdapter;
import com.talnolin.mis.mmsdk.common.intf.BackHandlerDialog;
import com.talnolin.mis.mmsdk.common.utils.sys.MMAppInfo;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.entity.BaseEntity;
import com.talnolin.smartyt.entity.AreaEnt;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.entity.RoomEnt;

import java.util.List;

class SelectRoomDialog extends BackHandlerDialog implements AdapterView.OnItemClickListener {

    private static final int STEP_COMMUNITY = 1;
    private static final int STEP_AREA1 = 2;
    private static final int STEP_AREA2 = 3;
    private static final int STEP_AREA3 = 4;
    private static final int STEP_ROOM = 5;
    private static final int STEP_SELECT_ROOM = 6;
    private static final int TRANSLATE_DURATION = 200;

    private SelectRoomContract.ISelectRoomPresenter presenter;
    private SelectRoomAdapter adapter;
    private View rootView;
    private OnSelectedRoomListener mOnSelectedRoomListener;
    /**
     * Starts at 1 and rises with each setData: communities bring it to 2, the area lists to 3, 4
     * and 5, and the rooms to 6. It therefore names the kind of tap expected on the list shown.
     */
    private int currentStep = STEP_COMMUNITY;
    private TextView roomAddressTv;

    interface OnSelectedRoomListener {
        void onSelectedRoom(RoomEnt roomEnt);
    }

    SelectRoomDialog(Context context, SelectRoomContract.ISelectRoomPresenter presenter) {
        super(context, R.style.TranslucentDialog);
        this.presenter = presenter;
        initDialog(context);
    }

    private void initDialog(Context context) {
        rootView = View.inflate(context, R.layout.select_room_dialog, null);

        roomAddressTv = rootView.findViewById(R.id.tv_select_room_address);
        ListView selectRoomListLv = rootView.findViewById(R.id.lv_select_room_list);

        adapter = new SelectRoomAdapter(context);
        selectRoomListLv.setAdapter(adapter);
        selectRoomListLv.setOnItemClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        setCanceledOnTouchOutside(true);

        // The dialog spans the full display width and is pinned to the bottom of the window.
        int dWidth = MMAppInfo.getDisplayResolutionWH(getContext())[0];
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(rootView, params);

        setOnBackPressedListener(new BackHandlerListener() {
            @Override
            public boolean onBackPressed() {
                // Back closes the dialog with the slide-out animation and returns true, so the
                // dialog does not also handle back itself.
                closeDialog();
                return true;
            }
        });

        Window dw = getWindow();
        if (dw != null) {
            WindowManager.LayoutParams lp = dw.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            dw.setAttributes(lp);
        }

        TranslateAnimation ta = createTranslationInAnimation();
        ta.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Loading starts only after the dialog has finished sliding in.
                presenter.loadCommunities();
            }
        });
        rootView.startAnimation(ta);
    }

    /**
     * Each call both replaces the rows and moves one step on, so it must be called once per level
     * delivered; a repeated or skipped call makes later taps be read as the wrong type.
     */
    public <Ent extends BaseEntity> void setData(List<Ent> areaEnts) {
        adapter.clear();
        adapter.addAll(areaEnts);
        currentStep++;
    }

    private void closeDialog() {
        TranslateAnimation ta = createTranslationOutAnimation();
        ta.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        rootView.startAnimation(ta);
    }

    private TranslateAnimation createTranslationInAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        // Starts a full own height below its place and moves up into it.
        TranslateAnimation ta = new TranslateAnimation(type, 0, type, 0, type, 1f, type, 0);
        ta.setDuration(TRANSLATE_DURATION);
        return ta;
    }

    private TranslateAnimation createTranslationOutAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation ta = new TranslateAnimation(type, 0, type, 0, type, 0, type, 1f);
        ta.setDuration(TRANSLATE_DURATION);
        // fillAfter keeps the view off screen after the slide, so it does not flash back before
        // dismiss.
        ta.setFillAfter(true);
        return ta;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseEntity baseEntity = adapter.getItem(position);

        AreaEnt areaEnt;
        CommunityEnt communityEnt;
        RoomEnt roomEnt;
        // With currentStep still 1, no case matches, so a tap before communities arrive does
        // nothing; each cast assumes the list matches the step.
        switch (currentStep) {
            // 选中小区：调用接口获取一级区域列表
            case STEP_AREA1:
                communityEnt = (CommunityEnt) baseEntity;
                // The first area load is keyed by the community, passed as an area carrying its
                // number and name.
                AreaEnt area = new AreaEnt();
                area.num = communityEnt.number;
                area.name = communityEnt.name;
                presenter.loadAreas(area);
                break;
            // 这两级区域均可选择进入下一级区域，所以合并
            case STEP_AREA2:
            case STEP_AREA3:
                areaEnt = (AreaEnt) baseEntity;
                presenter.loadAreas(areaEnt);
                break;
            // 最后一级区域：调用接口获取房屋列表
            case STEP_ROOM:
                areaEnt = (AreaEnt) baseEntity;
                presenter.loadRooms(areaEnt);
                break;
            // 选中房屋：选择完成，弹窗消失
            case STEP_SELECT_ROOM:
                roomEnt = (RoomEnt) baseEntity;
                if (mOnSelectedRoomListener != null) {
                    mOnSelectedRoomListener.onSelectedRoom(roomEnt);
                }
                closeDialog();
                break;
        }
    }

    void updateAddress(String address) {
        // Empty or null parts are skipped; every other part is added after a divider, so the text
        // grows level by level. For example, a community then an area gives divider, community,
        // divider, area.
        if (!TextUtils.isEmpty(address)) {
            roomAddressTv.append(getContext().getString(R.string.location_divider));
            roomAddressTv.append(address);
        }
    }

    void setOnSelectedRoomListener(OnSelectedRoomListener listener) {
        mOnSelectedRoomListener = listener;
    }
}
