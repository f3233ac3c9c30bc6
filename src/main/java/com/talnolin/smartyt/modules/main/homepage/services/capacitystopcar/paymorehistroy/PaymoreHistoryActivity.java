/*
 * Shows every monthly-card payment record passed in the intent extra "payhistory". Nothing is
 * fetched, so loadData is empty and initViews fills the list once.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.paymorehistroy;

import android.os.Bundle;
import android.widget.ListView;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.ParkingCardPayRecordList;

import java.util.List;

/**
 * 月卡全部缴费记录，数据来自月卡界面的 "payhistory"
 */
public class PaymoreHistoryActivity extends CommonBaseActivity {

    @Override
    public IBasePresenter createPresenter() {
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymore_history);
    }

    @Override
    public void initViews() {
        setTitle(R.string.pay_history);
        ListView listView = (ListView) findViewById(R.id.lv_paymore_history);
        // The empty view shows whenever the adapter has no rows, including when the extra is
        // missing.
        listView.setEmptyView(findViewById(R.id.tv_paymore_empty));
        PaymoreAdapter adapter = new PaymoreAdapter(this);
        listView.setAdapter(adapter);
        // The sender must put a Serializable list of ParkingCardPayRecordList under this key; a
        // null extra leaves the list empty.
        List<ParkingCardPayRecordList> list = (List<ParkingCardPayRecordList>) getIntent().getSerializableExtra("payhistory");
        if (list != null) {
            adapter.setData(list);
        }
    }

    @Override
    public void loadData() {
    }
}
