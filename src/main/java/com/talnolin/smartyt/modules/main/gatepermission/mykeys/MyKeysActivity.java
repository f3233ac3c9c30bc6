/*
 * Screen listing the user's gate keys: initViews sets the title and binds a list that has an
 * empty-state view, loadData asks the presenter for the keys, and the presenter's success callback
 * passes them to the adapter. Analytics resume and pause calls bracket each visible period.
 */
package com.talnolin.smartyt.modules.main.gatepermission.mykeys;

import android.os.Bundle;
import android.widget.ListView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的门钥匙Activity
 */
public class MyKeysActivity extends CommonBaseActivity<MyKeysPresenter> implements MyKeysContract.IMyKeysView {

    private MyKeysAdapter adapter;

    @Override
    public MyKeysPresenter createPresenter() {
        return new MyKeysPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_keys_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics SDK can time how long the page is
        // shown.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        setTitle(R.string.my_gate_keys);
        ListView keysLv = (ListView) findViewById(R.id.lv_my_keys);
        // 没有钥匙时显示提示
        keysLv.setEmptyView(findViewById(R.id.tv_my_keys_empty));
        adapter = new MyKeysAdapter(this);
        keysLv.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The keys arrive later through loadMyKeysSuccess.
        presenter.loadMyKeys();
    }

    @Override
    public void loadMyKeysSuccess(List<GatePermissionEnt> permissionEnts) {
        // A null list becomes an empty one, so the adapter gets no items and the list's empty view
        // can appear.
        adapter.setData(permissionEnts != null ? permissionEnts : new ArrayList<GatePermissionEnt>());
    }
}
