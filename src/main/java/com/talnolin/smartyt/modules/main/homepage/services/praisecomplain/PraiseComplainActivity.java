/*
 * Shows the user's praise and complaint entries in a pull-to-refresh list that loads pages of ten.
 * The main presenter loads pages and calls back into loadPraiseComplainsFinish, which either
 * replaces the rows or appends them depending on currentPage. Row buttons in the adapter call back
 * here, and cancel and delete are passed to a second, details presenter whose success callbacks
 * patch the adapter in place. Child screens for adding, commenting and viewing details return
 * results through onActivityResult. That method either reloads from page one or swaps and removes
 * single entries. Adding an entry first checks whether the user has a bound room and, if not,
 * starts the room-binding flow through a third presenter.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain;

import android.app.Activity;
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
import com.talnolin.smartyt.entity.PraiseComplainEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.base.BaseLoginActivity;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.base.OwnerRoomContract;
import com.talnolin.smartyt.modules.base.OwnerRoomPresenter;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.addpraisecomplain.AddPraiseComplainActivity;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaincomment.ComplainCommentActivity;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaindetails.ComplainDetailsActivity;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaindetails.ComplainDetailsContract;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaindetails.ComplainDetailsPresenter;
import com.talnolin.smartyt.modules.main.mine.bindroom.OwnerBindRoomActivity;
import com.talnolin.smartyt.modules.main.mine.bindroom.ResideBindRoomActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：表扬投诉列表页面
 */

public class PraiseComplainActivity extends BaseLoginActivity<PraiseComplainContract.IPraiseComplainPresenter>
        implements PraiseComplainContract.IPraiseComplainView,
        CanRefreshLayout.OnRefreshListener,
        CanRefreshLayout.OnLoadMoreListener,
        AdapterView.OnItemClickListener,
        PraiseComplainAdapter.OnOperationListener,
        ComplainDetailsContract.IComplainDetailsView,
        OwnerRoomContract.IOwnerRoomView {
    /**
     * Request codes that onActivityResult uses to tell which child screen is returning.
     */
    private static final int REQUEST_ADD = 1000;
    private static final int REQUEST_COMMENT = 1001;
    private static final int REQUEST_DETAILS = 1002;

    /**
     * These three fields are filled by ButterKnife.bind in initViews and set back to null by
     * unbind in onDestroy.
     */
    @BindView(R.id.can_content_view)
    ListView repairsLv;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout refreshCrl;
    @BindView(R.id.can_refresh_header)
    MMClassicRefreshView refreshHeaderView;
    private PraiseComplainAdapter adapter;
    private Unbinder unbinder;
    /**
     * 1-based page counter. onRefresh sets it to 1, each non-empty successful load adds one, and
     * onLoadMore requests currentPage.
     */
    private int currentPage = 1;
    /**
     * The three helper presenters are assigned only inside createPresenter, so they are null until
     * it has run.
     */
    private UserInfoPresenter userInfoPresenter;
    private ComplainDetailsContract.IComplainDetailsPresenter detailsPresenter;
    private OwnerRoomPresenter<OwnerRoomContract.IOwnerRoomView> ownerRoomPresenter;

    @Override
    public PraiseComplainContract.IPraiseComplainPresenter createPresenter() {
        // Each helper presenter gets this activity as its view, which is why the class implements
        // the details and owner-room view interfaces as well.
        userInfoPresenter = new UserInfoPresenter(this, this);
        detailsPresenter = new ComplainDetailsPresenter(this, this);
        ownerRoomPresenter = new OwnerRoomPresenter<OwnerRoomContract.IOwnerRoomView>(this,this);
        return new PraiseComplainPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind runs in initViews, because the
        // required-view lookups throw when an id is absent.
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
        // The returned Unbinder is kept so that onDestroy can release the view references.
        unbinder = ButterKnife.bind(this);

        setTitle(R.string.praise_complain);
        setRightCompoundDrawables(0, R.drawable.title_icon_add);
        adapter = new PraiseComplainAdapter(this);
        // The adapter starts without rows. Rows arrive only through loadPraiseComplainsFinish.
        repairsLv.setAdapter(adapter);

        refreshCrl.setOnRefreshListener(this);
        refreshCrl.setOnLoadMoreListener(this);
        repairsLv.setOnItemClickListener(this);
        adapter.setOnOperationListener(this);
    }

    @Override
    public void loadData() {
        // When the user is not logged in, nothing is requested here. The list is filled later by
        // onRefresh once onActivityResult receives a positive login result.
        boolean isLogin = presenter.checkLogin();
        if (isLogin) {
            presenter.loadPraiseComplains(currentPage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100: login request
        if (requestCode == LoginActivity.REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            // This assumes data is non-null whenever the login screen returns RESULT_OK.
            boolean loginResult = data.getBooleanExtra("login_result", false);
            if (loginResult) {
                onRefresh();
            } else {
                // A negative login result closes this screen, because the list cannot be shown
                // without a user.
                finish();
            }
        } else if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            onRefresh();
        } else if (requestCode == REQUEST_COMMENT && resultCode == Activity.RESULT_OK) {
            // The comment screen returns the updated entry. Removing it and inserting it again at
            // the same index redraws its row without moving it. A position of -1 means no matching
            // row, and the list is left unchanged.
            PraiseComplainEnt complainEnt = (PraiseComplainEnt) data.getSerializableExtra("praise_complain");
            int position = adapter.getPosition(complainEnt);
            if (position > -1) {
                adapter.remove(complainEnt);
                adapter.insert(complainEnt, position);
            }
        } else if (requestCode == REQUEST_DETAILS && resultCode == 1001) {
            PraiseComplainEnt complainEnt = (PraiseComplainEnt) data.getSerializableExtra("praise_complain");
            int position = adapter.getPosition(complainEnt);
            if (position > -1) {
                adapter.remove(complainEnt);
                adapter.insert(complainEnt, position);
            }
        } else if (requestCode == REQUEST_DETAILS && resultCode == 1002) {
            PraiseComplainEnt complainEnt = (PraiseComplainEnt) data.getSerializableExtra("praise_complain");
            adapter.remove(complainEnt);
        } else {
            // Any other combination, including cancelled results from the add, comment or details
            // screens, reloads the whole list from page one.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes loadPraiseComplainsFinish replace the adapter contents instead
        // of appending to them.
        currentPage = 1;
        presenter.loadPraiseComplains(currentPage);
    }

    @Override
    public void onLoadMore() {
        // No increment is needed here, because each successful load already moved currentPage on
        // to the next unloaded page.
        presenter.loadPraiseComplains(currentPage);
    }

    @Override
    public void loadPraiseComplainsFinish(boolean result, List<PraiseComplainEnt> complainEnts) {
        // Both indicators are stopped before the result is checked, so a failed or empty load
        // still ends the spinner.
        refreshCrl.refreshComplete();
        refreshCrl.loadMoreComplete();

        // On failure or an empty page, currentPage is not advanced and the existing rows stay. A
        // refresh that returns nothing therefore keeps showing the old list.
        if (!result || complainEnts == null || complainEnts.size() <= 0) {
            return;
        }

        // The presenter asks for pages of 10, so a short page marks the end of the data. For
        // example, 7 rows disable load-more and 10 rows keep it on.
        if (complainEnts.size() < 10) {
            refreshCrl.setLoadMoreEnabled(false);
        } else {
            refreshCrl.setLoadMoreEnabled(true);
        }

        // For the first page, the rows are replaced, the header refresh time is stamped, and
        // currentPage becomes 2. A later onLoadMore then requests page 2, which the presenter
        // turns into offset 10.
        if (currentPage == 1) {
            currentPage++;
            refreshHeaderView.setHeadRefreshTime(DateParserUtils.parseDateToString(System.currentTimeMillis()));
            adapter.setData(complainEnts);
            // This repeats the load-more decision using the adapter's count, which after setData
            // is expected to equal the page size checked above.
            if(adapter.getCount() < 10)
                refreshCrl.setLoadMoreEnabled(false);
            else
                refreshCrl.setLoadMoreEnabled(true);
        } else {
            // Later pages are appended and the counter moves on. For example, after page 2 loads,
            // the next request is for page 3, at offset 20.
            currentPage++;
            adapter.addAll(complainEnts);
        }
    }

    @Override
    protected void onTitleRightClick(View v) {
        UserEnt userInfo = userInfoPresenter.getUserInfo();
        // When both flags are 0, the user is treated as having no bound room. Instead of opening
        // the add screen, a dialog offers to bind one. This assumes getUserInfo returns a non-null
        // user.
        if (userInfo.attestAtion == 0 && userInfo.liveAtion == 0) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage(R.string.checked_not_bind_room);
            dialog.setConfirmText(R.string.bind_now);
            dialog.setCancelText(R.string.after_later);
            dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog dialog) {
                    dialog.dismiss();
                    // Confirming fetches the owner's rooms, and the answer arrives in
                    // getOwnerRoomsFinish.
                    ownerRoomPresenter.getOwnerRooms();
                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent(this, AddPraiseComplainActivity.class);
            startActivityForResult(intent, REQUEST_ADD);
        }
    }

    @Override
    public void getOwnerRoomsFinish(ArrayList<RoomEnt> roomEnts) {
        // A non-empty room list opens the owner binding screen with that list. A null or empty
        // list opens the resident binding screen. Neither screen is started for a result, so this
        // activity does not reload afterwards.
        if(roomEnts != null && roomEnts.size() > 0) {
            Intent intent = new Intent(this, OwnerBindRoomActivity.class);
            intent.putExtra("owner_rooms", roomEnts);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, ResideBindRoomActivity.class);
            startActivity(intent);
        }
    }
    @Override
    public void onCancel(final PraiseComplainEnt complainEnt) {
        // Cancelling needs confirmation here. The result comes back asynchronously in
        // cancelComplainSuccess.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.confirm_cancel_praisecomplain);
        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                dialog.dismiss();
                detailsPresenter.cancelComplain(complainEnt);
            }
        });
        dialog.show();
    }

    @Override
    public void onDelete(PraiseComplainEnt complainEnt) {
        // No dialog is shown here because the adapter has already asked for confirmation before
        // calling onDelete.
        detailsPresenter.deleteComplain(complainEnt);
    }

    @Override
    public void onComment(PraiseComplainEnt complainEnt) {
        Intent intent = new Intent(this, ComplainCommentActivity.class);
        intent.putExtra("praise_complain", complainEnt);
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    public void loadComplainDetailsSuccess(PraiseComplainEnt complainEnt) {

    }

    @Override
    public void cancelComplainSuccess(PraiseComplainEnt complainEnt) {
        // Cancelling leaves the entry in the list. It is re-inserted at the same index so the row
        // is drawn again with the entry returned by the presenter.
        int position = adapter.getPosition(complainEnt);
        if (position > -1) {
            adapter.remove(complainEnt);
            adapter.insert(complainEnt, position);
        }
    }

    @Override
    public void deleteComplainSuccess(PraiseComplainEnt complainEnt) {
        adapter.remove(complainEnt);
        showToast(R.string.delete_success);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the adapter index.
        PraiseComplainEnt complainEnt = adapter.getItem(position);
        Intent intent = new Intent(this, ComplainDetailsActivity.class);
        intent.putExtra("praise_complain", complainEnt);
        startActivityForResult(intent, REQUEST_DETAILS);
    }

    @Override
    protected void onDestroy() {
        // unbinder is null if initViews never ran. Unbinding is done before super.onDestroy so the
        // view fields are released first.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }
}
