/*
 * Shows the signed-in user's repair reports as a paged list with pull-to-refresh and load-more,
 * and routes each row action to another screen or presenter. MyRepairPresenter loads pages of ten
 * and calls back loadRepairsFinish, which replaces or appends rows and advances currentPage.
 * RepairDetailsPresenter handles cancel and delete from the row buttons, while OwnerRoomPresenter
 * and UserInfoPresenter drive the room-binding prompt before a new report can be added. Results
 * from the add, comment, details and login screens return through onActivityResult, which patches
 * one row in place, removes it, or reloads from page one.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.intf.dialog.ConfirmDialog;
import com.talnolin.smartyt.common.utils.DateParserUtils;
import com.talnolin.smartyt.entity.RepairEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.base.BaseLoginActivity;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.base.OwnerRoomContract;
import com.talnolin.smartyt.modules.base.OwnerRoomPresenter;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair.AddRepairActivity;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repaircomment.RepairCommentActivity;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repairdetails.RepairDetailsActivity;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repairdetails.RepairDetailsContract;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repairdetails.RepairDetailsPresenter;
import com.talnolin.smartyt.modules.main.mine.bindroom.OwnerBindRoomActivity;
import com.talnolin.smartyt.modules.main.mine.bindroom.ResideBindRoomActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 我的报修记录界面
 */
public class MyRepairActivity extends BaseLoginActivity<MyRepairContract.IMyRepairPresenter> implements MyRepairContract
        .IMyRepairView, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, AdapterView
        .OnItemClickListener, MyRepairAdapter.OnOperationListener, RepairDetailsContract.IRepairDetailsView,
        OwnerRoomContract.IOwnerRoomView {
    
    /**
     * Request codes that tell onActivityResult which screen is returning; the REQUEST_DETAILS
     * branch also reads the result code to choose between an in-place update, a removal or a
     * reload.
     */
    private static final int REQUEST_ADD = 1000;
    private static final int REQUEST_COMMENT = 1001;
    private static final int REQUEST_DETAILS = 1002;
    
    private Unbinder unbinder;
    
    @BindView(R.id.can_content_view)
    ListView repairsLv;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout refreshCrl;
    @BindView(R.id.can_refresh_header)
    MMClassicRefreshView refreshHeaderView;
    
    private MyRepairAdapter adapter;
    
    /**
     * Next page to request, starting at 1; it advances only after a non-empty successful load, so
     * a failed or empty page is asked for again on the next load-more.
     */
    private int currentPage = 1;
    
    private UserInfoPresenter userInfoPresenter;
    private RepairDetailsContract.IRepairDetailsPresenter detailsPresenter;
    private OwnerRoomPresenter<OwnerRoomContract.IOwnerRoomView> ownerRoomPresenter;
    
    @Override
    public MyRepairContract.IMyRepairPresenter createPresenter() {
        userInfoPresenter = new UserInfoPresenter(this, this);
        detailsPresenter = new RepairDetailsPresenter(this, this);
        ownerRoomPresenter = new OwnerRoomPresenter<>(this, this);
        return new MyRepairPresenter(this, this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_repair_activity);
        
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
        // Binding must run before the adapter and listeners below touch repairsLv or refreshCrl,
        // which are null until then.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.report_repair);
        setRightCompoundDrawables(0, R.drawable.title_icon_add);
        
        adapter = new MyRepairAdapter(this);
        repairsLv.setAdapter(adapter);
        
        refreshCrl.setOnRefreshListener(this);
        refreshCrl.setOnLoadMoreListener(this);
        repairsLv.setOnItemClickListener(this);
        adapter.setOnOperationListener(this);
    }
    
    @Override
    public void loadData() {
        // Loads only when checkLogin passes; a successful return from the login screen later
        // triggers onRefresh instead.
        if (presenter.checkLogin()) {
            presenter.loadRepairs(currentPage);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LoginActivity.REQUEST_LOGIN && resultCode == RESULT_OK) {
            // A true login_result reloads from page one; false closes this screen.
            boolean loginResult = data.getBooleanExtra("login_result", false);
            if (loginResult) {
                onRefresh();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            onRefresh();
        } else if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            // The comment screen returns the updated repair. Removing it and reinserting it at the
            // index that getPosition found swaps in the new copy and keeps its place; a repair
            // that is not found (-1) is ignored.
            RepairEnt repair = (RepairEnt) data.getSerializableExtra("repair");
            int pos = adapter.getPosition(repair);
            if (pos > -1) {
                adapter.remove(repair);
                adapter.insert(repair, pos);
            }
        } else if (requestCode == REQUEST_DETAILS && resultCode == 1001) {
            RepairEnt repair = (RepairEnt) data.getSerializableExtra("repair");
            int pos = adapter.getPosition(repair);
            if (pos > -1) {
                adapter.remove(repair);
                adapter.insert(repair, pos);
            }
        } else if (requestCode == REQUEST_DETAILS && resultCode == 1002) {
            RepairEnt repair = (RepairEnt) data.getSerializableExtra("repair");
            adapter.remove(repair);
        } else if (requestCode == REQUEST_DETAILS) {
            onRefresh();
        }
    }
    
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes loadRepairsFinish replace the list instead of appending to it.
        currentPage = 1;
        presenter.loadRepairs(currentPage);
    }
    
    @Override
    public void onLoadMore() {
        // Reuses currentPage, which already points at the next unloaded page because each
        // successful load increments it.
        presenter.loadRepairs(currentPage);
    }
    
    @Override
    public void loadRepairsFinish(boolean result, List<RepairEnt> repairEnts) {
        // Both indicators are stopped on every callback, success or not, so whichever gesture
        // started the load ends.
        refreshCrl.refreshComplete();
        refreshCrl.loadMoreComplete();
        if (result && repairEnts != null && repairEnts.size() > 0) {
            // Ten is the page size MyRepairPresenter requests, so a shorter page is taken as the
            // last one: a page of 7 turns load-more off, while a full page of 10 leaves it on.
            if (repairEnts.size() < 10) {
                refreshCrl.setLoadMoreEnabled(false);
            } else {
                refreshCrl.setLoadMoreEnabled(true);
            }
            // On page 1 the rows replace the adapter's data, the header's refresh time is stamped
            // and currentPage becomes 2. Later pages are appended and the counter advances by one,
            // so after pages 1 and 2 the next load-more asks for page 3.
            if (currentPage == 1) {
                currentPage++;
                // 记录刷新时间
                refreshHeaderView.setHeadRefreshTime(DateParserUtils.parseDateToString(System.currentTimeMillis()));
                adapter.setData(repairEnts);
                // Repeats the page-size rule against the adapter's row count after the data is
                // replaced.
                if (adapter.getCount() < 10) {
                    refreshCrl.setLoadMoreEnabled(false);
                } else {
                    refreshCrl.setLoadMoreEnabled(true);
                }
            } else {
                currentPage++;
                adapter.addAll(repairEnts);
            }
        }
    }
    
    @Override
    protected void onTitleRightClick(View v) {
        UserEnt user = userInfoPresenter.getUserInfo();
        // When both attestAtion and liveAtion are 0, the user is asked to bind a room instead of
        // opening the add screen; confirming looks up owner rooms, and the answer arrives in
        // getOwnerRoomsFinish.
        if (user.attestAtion == 0 && user.liveAtion == 0) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage(R.string.checked_not_bind_room);
            confirmDialog.setConfirmText(R.string.bind_now);
            confirmDialog.setCancelText(R.string.after_later);
            confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog dialog) {
                    dialog.dismiss();
                    // 查询业主房间
                    ownerRoomPresenter.getOwnerRooms();
                }
            });
            confirmDialog.show();
            return;
        }
        Intent intent = new Intent(MyRepairActivity.this, AddRepairActivity.class);
        startActivityForResult(intent, REQUEST_ADD);
    }
    
    @Override
    public void getOwnerRoomsFinish(ArrayList<RoomEnt> rooms) {
        // A non-empty room list opens the owner binding screen with the rooms passed as an extra;
        // an empty or null list opens the resident binding screen.
        if (rooms != null && rooms.size() > 0) {
            Intent intent = new Intent(this, OwnerBindRoomActivity.class);
            intent.putExtra("owner_rooms", rooms);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ResideBindRoomActivity.class);
            startActivity(intent);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opened for a result so that the details outcome can patch, drop or reload rows in
        // onActivityResult.
        RepairEnt repair = adapter.getItem(position);
        Intent intent = new Intent(this, RepairDetailsActivity.class);
        intent.putExtra("repair", repair);
        startActivityForResult(intent, REQUEST_DETAILS);
    }
    
    
    @Override
    public void loadRepairDetailsSuccess(RepairEnt repair) {
    
    }
    
    @Override
    public void onCancel(final RepairEnt repair) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(R.string.confirm_cancel_repair);
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                dialog.dismiss();
                // 取消报修
                detailsPresenter.cancelRepair(repair);
            }
        });
        confirmDialog.show();
    }
    
    @Override
    public void cancelRepairSuccess(RepairEnt repair) {
        // 更新数据
        int pos = adapter.getPosition(repair);
        // Removing and inserting at the same index swaps in the returned object, so the row
        // redraws with its new state in place; a repair that is not found is skipped.
        if (pos > -1) {
            adapter.remove(repair);
            adapter.insert(repair, pos);
        }
    }
    
    @Override
    public void deleteRepairSuccess(RepairEnt repair) {
        // Removal needs no index; the adapter drops the matching row.
        adapter.remove(repair);
        showToast(R.string.delete_success);
    }
    
    @Override
    public void onDelete(final RepairEnt repair) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(R.string.confirm_delete_repair);
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                dialog.dismiss();
                // 删除报修
                detailsPresenter.deleteRepair(repair);
            }
        });
        confirmDialog.show();
    }
    
    @Override
    public void onComment(RepairEnt repair) {
        Intent intent = new Intent(this, RepairCommentActivity.class);
        intent.putExtra("repair", repair);
        startActivityForResult(intent, REQUEST_COMMENT);
    }
    
    @Override
    protected void onDestroy() {
        // unbinder stays null if initViews never ran, hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
