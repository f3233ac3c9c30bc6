/*
 * Shows room history records, each with its review state, in a pull-to-refresh list. It reuses the
 * my-room presenter and view contract, and only loadRoomsHistoryFinish and setHasRoom do work
 * here; the contract's other callbacks are empty. The presenter's history request runs from
 * onStart, from loadData and on each pull to refresh. Its result goes to the adapter, and whether
 * the adapter's data is empty then decides between showing the list and showing the empty-state
 * text. ButterKnife binds the fields in initViews, and the unbinder releases them in onDestroy.
 */
package com.talnolin.smartyt.modules.main.mine.historymemory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.listview.NoScrollListView;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.utils.DateParserUtils;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.update.RoomHistoryEnt;
import com.talnolin.smartyt.modules.main.mine.myroom.MyRoomContract;
import com.talnolin.smartyt.modules.main.mine.myroom.MyRoomPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HistoryRequestActivity extends CommonBaseActivity<MyRoomContract.IMyRoomPresenter> implements MyRoomContract.IMyRoomView {
    @BindView(R.id.lv_room_history_list)
    NoScrollListView roomHistoryListLv;
    @BindView(R.id.tv_room_history_empty)
    TextView emptyRoomTv;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout canRefreshLayout;
    @BindView(R.id.can_refresh_header)
    MMClassicRefreshView refreshHeaderView;

    /**
     * Kept so the bindings made in initViews can be cleared in onDestroy; it stays null if
     * initViews never ran.
     */
    private Unbinder unbinder;
    private HistoryRequestAdapter historyRequestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
    }

    @Override
    public MyRoomContract.IMyRoomPresenter createPresenter() {
        return new MyRoomPresenter(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the history each time the activity starts, so returning to it shows fresh
        // records.
        presenter.loadRoomsHistory();
    }

    @Override
    public void initViews() {
        // Must run before any bound field is used, because the adapter setup and refresh listener
        // below depend on it.
        unbinder = ButterKnife.bind(this);

        setTitle(R.string.title);
        historyRequestAdapter = new HistoryRequestAdapter(this);

        roomHistoryListLv.setAdapter(historyRequestAdapter);
        canRefreshLayout.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadRoomsHistory();
                // The refresh indicator closes right after the request is issued, not when its
                // result arrives, and the header shows the current time as the last refresh time.
                canRefreshLayout.refreshComplete();
                refreshHeaderView.setHeadRefreshTime(DateParserUtils.parseDateToString(System.currentTimeMillis()));
            }

        });
    }

    @Override
    public void loadData() {
        presenter.loadRoomsHistory();
    }

    /**
     * These callbacks of the shared contract are not used by this screen.
     */
    @Override
    public void getOwnerRoomsFinish(ArrayList<RoomEnt> result) {

    }


    @Override
    public void loadRoomsFinish(List<RoomEnt> result) {

    }

    @Override
    public void unbindRoomSuccess(RoomEnt roomEnt) {

    }

    @Override
    public void setDefaultRoomSuccess() {

    }


    @Override
    public void setHasRoom(boolean hasRoom) {
        // Exactly one of the list and the empty-state text is visible at any time.
        if (hasRoom) {
            roomHistoryListLv.setVisibility(View.VISIBLE);
            emptyRoomTv.setVisibility(View.GONE);
        } else {
            roomHistoryListLv.setVisibility(View.GONE);
            emptyRoomTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadRoomsHistoryFinish(List<RoomHistoryEnt> result) {
        historyRequestAdapter.setData(result);
        // Reads back from the adapter rather than the argument, so the check uses whatever data
        // the adapter kept; for example, an empty result hides the list and shows the empty text.
        setHasRoom(!historyRequestAdapter.getData().isEmpty());
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running when initViews never bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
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
}
