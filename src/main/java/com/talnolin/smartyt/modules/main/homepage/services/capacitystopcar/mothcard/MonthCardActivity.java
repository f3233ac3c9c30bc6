/*
 * Shows one vehicle's month card and its pay and parking histories, using data handed over in the
 * launching Intent. initViews binds the views and reads the 'stopcarmsg' string list and the
 * 'stop_month_card' MonthCardEnt. It then sets up the two list adapters and click handlers and
 * passes the entity to fillData. fillData fills the card header and hands each record list to its
 * adapter, keeping the lists in fields that the two history click handlers later forward to the
 * detail screens. The ButterKnife unbinder taken in initViews is released in onDestroy.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.MonthCardEnt;
import com.talnolin.smartyt.entity.ParkingCarRecordList;
import com.talnolin.smartyt.entity.ParkingCard;
import com.talnolin.smartyt.entity.ParkingCardList;
import com.talnolin.smartyt.entity.ParkingCardPayRecordList;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.paymorehistroy.PaymoreHistoryActivity;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarhistory.StopcarHistoryActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 月卡界面
 */
public class MonthCardActivity extends CommonBaseActivity<MonthCardContract.IMonthCarPresenter> implements
        MonthCardContract.IMothCarPlaceView, View.OnTouchListener {
    /**
     * Bound by ButterKnife in initViews and set to null again in onDestroy, so the ids must exist
     * in activity_month_card.
     */
    @BindView(R.id.monthcard_id)
    TextView monthCardid;
    @BindView(R.id.car_id)
    TextView carId;
    @BindView(R.id.valid_time)
    TextView valid_time;
    @BindView(R.id.month_cardhistory)
    ListView month_cardhistory;
    @BindView(R.id.month_stopcar)
    ListView month_stopcar;
    @BindView(R.id.pay_moreHistory)
    TextView pay_moreHistory;
    @BindView(R.id.stopcar_history)
    TextView stopcar_history;
    @BindView(R.id.Monthpay_tv)
    TextView Monthpay_tv;
    /**
     * Placeholder text shown in place of month_cardhistory until fillData finds pay records.
     */
    @BindView(R.id.mothpay_tv)
    TextView mothpay_tv;
    /**
     * Placeholder text shown in place of month_stopcar until fillData finds parking records.
     */
    @BindView(R.id.stopcar_tv)
    TextView stopcar_tv;
    @BindView(R.id.card_normal)
    TextView card_normal;
    @BindView(R.id.card_back)
    RelativeLayout card_back;

    private MonthCradPayHistoryAdapter monthCradPayHistoryAdapter;
    private MonthCardStopHistoryAdpter monthCardStopHistoryAdpter;
    /**
     * Set only by fillData. It stays null when the entity has no parking records, and it is what
     * the stop-history click forwards.
     */
    private List<ParkingCarRecordList> parkingCarRecordLists;
    private ParkingCard parkingCard;
    private MonthCardEnt monthCardEnt;
    /**
     * Set only by fillData. It stays null without pay records, and it is what the pay-history
     * click forwards.
     */
    private List<ParkingCardPayRecordList> parkingCardPayRecordLists;
    private Unbinder unbinder;
    /**
     * Strings from the 'stopcarmsg' extra. Index 0 is used as the car id for the stop-history
     * adapter and the stop-history screen.
     */
    private ArrayList<String> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind in initViews can find the views.
        setContentView(R.layout.activity_month_card);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng page statistics; the onResume call here is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public MonthCardContract.IMonthCarPresenter createPresenter() {
        // The activity serves both as the Context and as the view the presenter reports to.
        return new MonthCardPresenter<>(this, this);
    }


    @Override
    public void loadData() {
    }

    @Override
    public void loadMonthCarFinish(MonthCardEnt monthcardEnt) {
    }

    @Override
    public void initViews() {

        // Binds against the content view set in onCreate. The returned unbinder is kept for
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.find_monthcard);

        Intent intent = getIntent();
        // getStringArrayListExtra returns null when the extra is missing, and data.get(0) below
        // needs at least one entry.
        data = intent.getStringArrayListExtra("stopcarmsg");
        monthCardEnt = (MonthCardEnt) intent.getSerializableExtra("stop_month_card");
        // Both adapters start without items; fillData supplies them through setData.
        monthCardStopHistoryAdpter = new MonthCardStopHistoryAdpter(this, data.get(0));
        monthCradPayHistoryAdapter = new MonthCradPayHistoryAdapter(this);
        month_cardhistory.setAdapter(monthCradPayHistoryAdapter);
        month_stopcar.setAdapter(monthCardStopHistoryAdpter);
        pay_moreHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MonthCardActivity.this, PaymoreHistoryActivity.class);
                Bundle bundle = new Bundle();
                // Forwards the pay records set by fillData under the 'payhistory' key. The value
                // is null if no records arrived.
                bundle.putSerializable("payhistory", (Serializable) parkingCardPayRecordLists);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        stopcar_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MonthCardActivity.this, StopcarHistoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stopcar", (Serializable) parkingCarRecordLists);
                // The car id is written under 'carid' both in the bundle and directly on the
                // intent. putExtras merges the bundle afterwards, so the key ends up with the same
                // value either way.
                bundle.putString("carid", data.get(0));
                intent.putExtra("carid", data.get(0));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        Monthpay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month-card payment is not offered here; tapping only shows a 'stay tuned' toast.
                Toast.makeText(MonthCardActivity.this, "敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
        // Touches on both lists go to onTouch below.
        month_cardhistory.setOnTouchListener(this);
        month_stopcar.setOnTouchListener(this);
        // Without the card entity nothing is filled, so the placeholders and the layout defaults
        // stay as they are.
        if (monthCardEnt != null) {
            fillData(monthCardEnt);
        }


    }

    /**
     * Each section is handled on its own. A null record list leaves its placeholder visible. A
     * null parkingCard gives the header the abnormal look and shows a toast.
     */
    private void fillData(MonthCardEnt monthcardEnt) {

        if (monthcardEnt != null) {
            if (monthcardEnt.parkingCarRecord != null) {
                if (monthcardEnt.parkingCarRecord.list != null) {
                    // The placeholder is swapped for the list only when records exist.
                    stopcar_tv.setVisibility(View.GONE);
                    month_stopcar.setVisibility(View.VISIBLE);
                    parkingCarRecordLists = monthcardEnt.parkingCarRecord.list;
                    monthCardStopHistoryAdpter.setData(parkingCarRecordLists);
                }
            }
            if (monthcardEnt.parkingCardPayRecord != null) {

                if (monthcardEnt.parkingCardPayRecord.list != null) {
                    mothpay_tv.setVisibility(View.GONE);
                    month_cardhistory.setVisibility(View.VISIBLE);
                    parkingCardPayRecordLists = monthcardEnt.parkingCardPayRecord.list;
                    monthCradPayHistoryAdapter.setData(parkingCardPayRecordLists);
                }
            }
            if (monthcardEnt.parkingCard != null) {
                card_normal.setText(getResources().getString(R.string.normal));
                parkingCard = monthcardEnt.parkingCard;
                // Only the first card is shown, so the list must hold at least one entry.
                ParkingCardList parkingCardList = parkingCard.list.get(0);
                char[] s1 = parkingCardList.cardNo.toCharArray();
                // The mask keeps two characters from each end, so cardNo needs at least two. For
                // example, 'AB1234CD' is shown as 'AB**CD'.
                int n = s1.length;
                // 卡号只显示首尾各两位
                monthCardid.setText(getString(R.string.card_id, "" + s1[0] + s1[1] + "**" + s1[n - 2] + s1[n - 1]));
                carId.setText(parkingCardList.carNo);
                // Keeps only the text before the first 'T', so a value of the form '<date>T<time>'
                // shows just its date part.
                valid_time.setText(getString(R.string.yes_time, parkingCardList.endDate.split("T")[0]));
            } else {
                // Fallback look for a missing card: abnormal background and status text, plus a
                // no-history toast.
                card_back.setBackground(getResources().getDrawable(R.drawable.month_card_back_abnormal));
                card_normal.setText(getResources().getString(R.string.abnormal));
                showToast(R.string.not_history);
            }
        } else {
            card_back.setBackground(getResources().getDrawable(R.drawable.month_card_back_abnormal));
            card_normal.setText(getResources().getString(R.string.abnormal));
            showToast(R.string.not_history);
        }

    }

    @Override
    protected void onDestroy() {
        // unbinder is null if initViews never ran, and unbind throws on a second call. It is
        // therefore released once here, before the base teardown.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.month_cardhistory:

                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                break;
            case R.id.month_stopcar:

                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                break;
        }
        // Every touch on either list is reported as handled.
        return true;
    }


}
