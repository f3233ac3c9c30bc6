/*
 * Shows every parking record passed in the intent extra "stopcar" and gives the row adapter the
 * plate number from "carid". Like the payment history screen, it loads nothing itself.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarhistory;

import android.os.Bundle;
import android.widget.ListView;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.ParkingCarRecordList;

import java.util.List;

/**
 * 全部停车记录，数据来自月卡界面的 "stopcar"，车牌号为 "carid"
 */
public class StopcarHistoryActivity extends CommonBaseActivity {

    @Override
    public IBasePresenter createPresenter() {
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stopcar_history);
    }

    @Override
    public void initViews() {
        setTitle(R.string.stopcar_history);
        ListView listView = (ListView) findViewById(R.id.lv_stopcar_history);
        listView.setEmptyView(findViewById(R.id.tv_stopcar_empty));
        // If no "carid" extra was sent, the adapter receives null.
        StopcarMoreAdapter adapter = new StopcarMoreAdapter(this, getIntent().getStringExtra("carid"));
        listView.setAdapter(adapter);
        // This is null when the caller sent no "stopcar" extra; the list then stays empty and the
        // empty view shows.
        List<ParkingCarRecordList> list = (List<ParkingCarRecordList>) getIntent().getSerializableExtra("stopcar");
        if (list != null) {
            adapter.setData(list);
        }
    }

    @Override
    public void loadData() {
    }
}
