/*
 * Shows the user's gate-opening records in a paged, pull-to-refresh list, along with a count of
 * the user's gate keys. loadData and the refresh layout's callbacks ask SmartGatePresenter for a
 * page. loadGateRecordsFinish fills the adapter and advances currentPage, so the page number only
 * moves on a successful, non-empty result. onStart asks MyKeysPresenter for the keys, and
 * loadMyKeysSuccess writes how many entries have flag 1. The two layout areas open the keys and
 * settings screens.
 */
package com.talnolin.smartyt.modules.main.gatepermission.smartgate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.utils.DateParserUtils;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.talnolin.smartyt.entity.gatepermission.GateRecordEnt;
import com.talnolin.smartyt.modules.base.BaseLoginActivity;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.main.gatepermission.GatePermissionContract;
import com.talnolin.smartyt.modules.main.gatepermission.GatePermissionPresenter;
import com.talnolin.smartyt.modules.main.gatepermission.gatesettings.GateSettingsActivity;
import com.talnolin.smartyt.modules.main.gatepermission.mykeys.MyKeysActivity;
import com.talnolin.smartyt.modules.main.gatepermission.mykeys.MyKeysContract;
import com.talnolin.smartyt.modules.main.gatepermission.mykeys.MyKeysPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SmartGateActivity extends BaseLoginActivity<SmartGateContract.ISmartGatePresenter>
        implements SmartGateContract.ISmartGateView,
        CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener
        , GatePermissionContract.IGatePermissionView, MyKeysContract.IMyKeysView {

    /**
     * The bound view fields are set by ButterKnife.bind in initViews and nulled by the unbinder in
     * onDestroy, so they are usable only between those two calls.
     */
    @BindView(R.id.tv_my_gate_keys)
    TextView myGateKeysTv;
    @BindView(R.id.can_content_view)
    ListView gateRecordListLv;
    @BindView(R.id.crl_gate_record_refresh)
    CanRefreshLayout refreshCrl;
    @BindView(R.id.can_refresh_header)
    MMClassicRefreshView refreshHeaderView;
    private Unbinder unbinder;
    private SmartGateRecordAdapter adapter;

    //页码
    private int currentPage = 1;
    private GatePermissionPresenter gatePresenter;
    /**
     * Created in createPresenter, then used by onStart and released in onDestroy.
     */
    private MyKeysPresenter myKeysPresenter;

    @Override
    public SmartGateContract.ISmartGatePresenter createPresenter() {
        // The helper presenters get this activity as both context and view, so their results come
        // back to loadGatePermissionsSuccess and loadMyKeysSuccess.
        gatePresenter = new GatePermissionPresenter(this, this);
        myKeysPresenter = new MyKeysPresenter(this, this);
        return new SmartGatePresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_gate_activity);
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
        // Each bound ID must exist in the current layout, otherwise binding throws.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.smart_gate);
        // The count shows 0 until loadMyKeysSuccess supplies the real number.
        myGateKeysTv.setText(getString(R.string.my_gate_keys_count,0));

        adapter = new SmartGateRecordAdapter(this);
        gateRecordListLv.setAdapter(adapter);
        refreshCrl.setOnRefreshListener(this);
        refreshCrl.setOnLoadMoreListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to view, for example after
        // MyKeysActivity closes, so the key count is reloaded.
        myKeysPresenter.loadMyKeys();
    }
    @Override
    public void loadGatePermissionsSuccess(List<GatePermissionEnt> gatePermissionEnts) {

    }
    @Override
    public void loadData() {
        // When checkLogin fails, no records are requested here, and loading resumes from
        // onActivityResult after login.
        if (presenter.checkLogin()) {
            presenter.loadGateRecords(currentPage);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code is ignored. A login_result of false closes this
        // screen instead of loading.
        if (requestCode == LoginActivity.REQUEST_LOGIN && resultCode == RESULT_OK) {
            boolean loginResult = data.getBooleanExtra("login_result", false);
            if (loginResult) {
                presenter.loadGateRecords(currentPage);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes loadGateRecordsFinish replace the list rather than append to it.
        currentPage = 1;
        presenter.loadGateRecords(currentPage);
    }

    @Override
    public void onLoadMore() {
        // The page is not changed here, because each successful load has already moved currentPage
        // to the next page. For example, after page 1 loads, this requests page 2.
        presenter.loadGateRecords(currentPage);
    }

    @Override
    public void loadGateRecordsFinish(boolean result, List<GateRecordEnt> complainEnts) {
        // Both calls run on every result, so whichever gesture started the load stops its
        // indicator, even when the load failed or returned nothing.
        refreshCrl.refreshComplete();
        refreshCrl.loadMoreComplete();
        // The presenter passes null for an empty page. In that case nothing changes and
        // currentPage stays the same, so the next pull-up asks for the same page again.
        if (result && complainEnts != null && complainEnts.size() != 0) {
            // After a refresh, page 1 replaces the adapter data, stamps the header time and sets
            // currentPage to 2.
            if (currentPage == 1) {
                currentPage += 1;
                refreshHeaderView.setHeadRefreshTime(DateParserUtils.parseDateToString(System.currentTimeMillis()));
                adapter.setData(complainEnts);
            } else {
                currentPage += 1;
                adapter.addAll(complainEnts);
            }
        }
    }

    //我的门钥匙
    @OnClick(R.id.layout_my_gate_keys)
    public void gotoMyKeys(View v) {
        Intent intent = new Intent(this, MyKeysActivity.class);
        startActivity(intent);
    }

    //门禁设置
    @OnClick(R.id.layout_gate_settings)
    public void gotoGateSettings(View v) {
        Intent intent = new Intent(this, GateSettingsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null)
            unbinder.unbind();
        // The key count started in onStart must not reach the unbound views.
        myKeysPresenter.release();
        super.onDestroy();
    }

    @Override
    public void loadMyKeysSuccess(List<GatePermissionEnt> gatePermissionEnts) {
        // Only entries with flag 1 are counted. For example, flags 1, 0, 1 give 2, and a null or
        // empty list gives 0.
        int count = 0;
        if(gatePermissionEnts != null && gatePermissionEnts.size() > 0){
            for (GatePermissionEnt permission: gatePermissionEnts) {
                if(permission.flag == 1)
                    count++;
            }
        }
        myGateKeysTv.setText(getString(R.string.my_gate_keys_count,count));
    }
}
