/*
 * Shows two three-column grids of services, "my services" and "more services", and in edit mode
 * lets the user move items between them. The presenter loads both lists off the main thread and
 * hands them to the two adapters. The title's right button toggles edit mode and saves "my
 * services" when edit mode ends. A move made with a cell's corner button removes the item at once
 * and plays a 500 ms icon flight on a shared overlay image before adding it to the other grid. A
 * drag dropped on the "more" grid moves the item without animation. Moves are refused with a toast
 * when "my services" would fall below 2 or exceed 5 items.
 */
package com.talnolin.smartyt.modules.main.homepage.allservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.mis.mmsdk.common.utils.sys.DensityUtil;
import com.talnolin.mis.mmsdk.common.utils.sys.MMAppInfo;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.widget.recyclerview.DraggableItemView;
import com.talnolin.smartyt.common.widget.recyclerview.DraggableRecycleView;
import com.talnolin.smartyt.common.widget.recyclerview.DraggableScrollView;
import com.talnolin.smartyt.common.widget.recyclerview.OnItemClickListener;
import com.talnolin.smartyt.entity.ServiceItemsEnt;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 全部服务页面
 */
public class AllServiceActivity extends CommonBaseActivity<AllServiceContract.IAllServicePresenter> implements AllServiceContract.IAllServiceView,DraggableScrollView.OnDragEndedListener {

    private static final String TAG = "HomepageFragment";
    /**
     * Column count used for the overlay size and for the row and column math of the flight
     * targets. The grid managers below pass a literal 3, so the two values must stay equal.
     */
    private static final int COLUMNS_COUNT = 3;
    @BindView(R.id.dsv_all_service)
    DraggableScrollView scrollView;
    @BindView(R.id.drv_my_service)
    DraggableRecycleView myServiceDrv;
    @BindView(R.id.drv_more_service)
    DraggableRecycleView moreServiceDrv;
    /**
     * Overlay that carries the moving icon: made visible when a flight starts and hidden again
     * when it ends.
     */
    @BindView(R.id.iv_all_service_anim)
    ImageView animationView;
    private MyServiceAdapter myServiceAdapter;
    private MoreServiceAdapter moreServiceAdapter;
    private Unbinder unbinder;
    /**
     * Edit-mode flag, flipped only by the title's right button and pushed to both adapters.
     */
    private boolean isEditable = false;

    @Override
    public AllServiceContract.IAllServicePresenter createPresenter() {
        // The activity serves as both the presenter's context and its view.
        return new AllServicePresenter(this,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_service_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        // Binding must happen before any bound field below is touched; the returned unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.all_service);
        setRightTitle(R.string.manager);
        scrollView.setOnDragEndedListener(this);

        // The overlay is a square half a column wide: screen width / 3 / 2, e.g. 1080 px gives 180
        // px.
        int width = MMAppInfo.getDisplayResolutionWH(this)[0] / COLUMNS_COUNT / 2;
        animationView.setLayoutParams(new FrameLayout.LayoutParams(width, width));

        // Both adapters must exist before load results arrive, because the two load callbacks use
        // them without null checks.
        myServiceAdapter = new MyServiceAdapter(this, myServiceDrv);
        moreServiceAdapter = new MoreServiceAdapter(this);

        myServiceDrv.setLayoutManager(new GridLayoutManager(this, 3));
        moreServiceDrv.setLayoutManager(new GridLayoutManager(this, 3));

        myServiceDrv.setAdapter(myServiceAdapter);
        moreServiceDrv.setAdapter(moreServiceAdapter);

        myServiceDrv.setItemAnimator(new DefaultItemAnimator());
        moreServiceDrv.setItemAnimator(new DefaultItemAnimator());

        myServiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                gotoServicePage(myServiceAdapter.getItem(position));
            }
        });

        moreServiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                gotoServicePage(moreServiceAdapter.getItem(position));
            }
        });

        myServiceAdapter.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public void onMove(final DraggableItemView itemView) {
                // Removal is refused while 2 or fewer items remain, so this path never leaves
                // fewer than 2. For example, with 3 items one removal is allowed.
                if(myServiceAdapter.getItemCount() <=2){
                    showToast(R.string.min_service_count);
                }else{
                    normalMoveToAll(itemView);
                }
            }
        });

        moreServiceAdapter.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public void onMove(final DraggableItemView itemView) {
                // Adding is refused at 5 or more items, so this path grows "my services" to at
                // most 5.
                if (myServiceAdapter.getItemCount() >= 5) {
                    showToast(R.string.max_service_count);
                } else {
                    allMoveToNormal(itemView);
                }
            }
        });

    }

    @SuppressWarnings("unchecked")
    private void gotoServicePage(ServiceItemsEnt serviceItemsEnt) {
        try {
            // The target page is loaded by class name. Any failure, such as an unknown class or an
            // activity the system cannot start, is logged, and the tap then does nothing.
            Class pageClazz = Class.forName(serviceItemsEnt.pageClassName);
            Intent intent = new Intent(this, pageClazz);
            startActivity(intent);
        } catch (Exception e) {
            MMLog.et(TAG, e, "服务页面未找到");
        }
    }

    @Override
    public void loadData() {
        // Both loads start together and report back independently on the main thread, in no fixed
        // order.
        presenter.loadMyServices();
        presenter.loadMoreServices();
    }

    @Override
    public void loadMyServicesFinish(List<ServiceItemsEnt> serviceItemsEnts) {
        myServiceAdapter.setData(serviceItemsEnts);
    }

    @Override
    public void loadMoreServicesFinish(List<ServiceItemsEnt> serviceItemsEnts) {
        moreServiceAdapter.setData(serviceItemsEnts);
    }

    @Override
    protected void onTitleRightClick(View v) {
        // Saving comes before the toggle, so it happens only when leaving edit mode, with the list
        // as the user left it.
        if(isEditable) {
            presenter.saveMyServices(myServiceAdapter.getData());
        }
        isEditable=!isEditable;
        if(isEditable){
            setRightTitle(R.string.finish);
        }else{
            setRightTitle(R.string.manager);
        }
        // Both adapters rebind, which shows or hides every corner button.
        myServiceAdapter.setEditable(isEditable);
        moreServiceAdapter.setEditable(isEditable);

    }

    @Override
    protected void onDestroy() {
        // The unbinder is null if initViews never ran. unbind throws if called twice, and this is
        // its only call.
        if(unbinder!=null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every exit, including the back button, returns RESULT_OK together with the intent this
        // activity was started with.
        Intent intent=getIntent();
        setResult(RESULT_OK,intent);
        super.finish();
    }

    /**
     * Drop outside the "more" grid, or with only 2 left: redraw "my services" to undo the drag.
     * Drop inside: move the dragged item to the head of "more services".
     */
    @Override
    public void onEnded(final DragEvent event) {
        if (!moreServiceDrv.isDragInside() || myServiceAdapter.getItemCount() <= 2) {
            // A drop outside the grid redraws silently; the toast appears only when the drop was
            // inside but too few items remain.
            if (moreServiceDrv.isDragInside()) {
                showToast(R.string.min_service_count);
            }
            myServiceAdapter.notifyDataSetChanged();
        } else {
            if (moreServiceDrv.isDragInside()) {
                // The dragged view's current adapter position identifies the item. It goes
                // straight to index 0 of "more services", with no flight.
                int position = myServiceDrv.getChildAdapterPosition(myServiceAdapter.getDraggableView());
                ServiceItemsEnt sie = myServiceAdapter.remove(position);
                moreServiceAdapter.add(0,sie);
            }
        }
    }

    private void normalMoveToAll(final DraggableItemView itemView){

        // Receives the icon's on-screen x and y; x is used directly as the flight's start.
        int[] outLocation = new int[2];
        itemView.getViewHolder().iconIv.getLocationOnScreen(outLocation);
        int position = myServiceDrv.getChildAdapterPosition(itemView);
        // The item is removed before the animation starts, so it sits in neither list until
        // onAnimationEnd adds it.
        final ServiceItemsEnt sie = myServiceAdapter.remove(position);
        // Target X is the "more" grid's left edge, plus its padding, plus the icon's offset inside
        // its cell. That is the first column, matching the insert at index 0, and it is later
        // shifted left by half the item width.
        int toXDelta = moreServiceDrv.getLeft()+moreServiceDrv.getPaddingLeft()+itemView.getViewHolder().iconIv.getLeft();
        // Start Y is the on-screen Y plus the current scroll, minus a fixed 25 dp and minus the
        // title bar height. allMoveToNormal uses the same formula.
        int fromYDelta = outLocation[1]+ scrollView.getScrollY()- DensityUtil.dip2px(this,25) -getTitleBarHeight();
        int toYDelta = moreServiceDrv.getTop()+moreServiceDrv.getPaddingTop() + itemView.getPaddingTop();
        // If the removal leaves a multiple of 3 items, the target is raised by one item height.
        // For example, 4 items falling to 3 takes "my services" from 2 rows to 1.
        if(myServiceAdapter.getItemCount()%COLUMNS_COUNT==0){
            toYDelta-=itemView.getHeight();
        }
        toXDelta-=itemView.getWidth()/2;
        TranslateAnimation tAnimation = getTranslateAnimation(outLocation[0], toXDelta, fromYDelta, toYDelta);
        tAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationView.setImageDrawable(itemView.getViewHolder().iconIv.getDrawable());
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Added only when the flight ends, at the head of the list the flight aimed at.
                moreServiceAdapter.add(0,sie);
                animationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationView.startAnimation(tAnimation);
    }

    private void allMoveToNormal(final DraggableItemView itemView){

        int[] outLocation = new int[2];
        itemView.getViewHolder().iconIv.getLocationOnScreen(outLocation);
        int position = moreServiceDrv.getChildAdapterPosition(itemView);
        final ServiceItemsEnt sie = moreServiceAdapter.remove(position);
        int fromYDelta = outLocation[1]+ scrollView.getScrollY()- DensityUtil.dip2px(this,25) -getTitleBarHeight();
        int toXDelta = myServiceDrv.getLeft()+myServiceDrv.getPaddingLeft()+itemView.getViewHolder().iconIv.getLeft();
        int toYDelta = myServiceDrv.getTop()+myServiceDrv.getPaddingTop() + itemView.getPaddingTop();
        // The size before the item is appended, which is also the index the item will take.
        int itemCount = myServiceAdapter.getItemCount();
        // With an empty grid there is no child 0 to measure, so the first cell's position is used
        // unchanged. Otherwise the first child's size sets the cell size: column = count % 3 and
        // row = count / 3. For example, 4 items give column 1, row 1, so x moves by one width and
        // y by one height.
        if(itemCount > 0){
            if(itemCount%COLUMNS_COUNT!=0) {
                toXDelta+=itemCount%COLUMNS_COUNT*myServiceDrv.getChildAt(0).getWidth();
            }
            toYDelta += (itemCount/COLUMNS_COUNT)*myServiceDrv.getChildAt(0).getHeight();
        }
        TranslateAnimation tAnimation = getTranslateAnimation(outLocation[0], toXDelta, fromYDelta, toYDelta);
        tAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationView.setImageDrawable(itemView.getViewHolder().iconIv.getDrawable());
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Appended at the end, matching the cell the flight aimed at.
                myServiceAdapter.add(sie);
                animationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationView.startAnimation(tAnimation);
    }

    /**
     * The deltas are absolute pixels relative to the overlay's laid-out position. The
     * anticipate-overshoot interpolator makes the icon pull back first and overshoot before
     * settling.
     */
    private TranslateAnimation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        TranslateAnimation tAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        tAnimation.setDuration(500);
        tAnimation.setInterpolator(this, android.R.anim.anticipate_overshoot_interpolator);
        return tAnimation;
    }

}
