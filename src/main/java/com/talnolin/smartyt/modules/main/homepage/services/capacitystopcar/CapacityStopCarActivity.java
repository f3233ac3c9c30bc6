/*
 * Lets a user type a vehicle plate into eight one-character boxes with an in-app keyboard, pick a
 * parking point, and request monthly-card data for that plate and point. A successful result opens
 * MonthCardActivity. A request starts either from the button, which builds a list from the typed
 * plate and the cached parking point, or from a tapped search-history row, which reuses a saved
 * record. isItemClick remembers which path started it, so loadMonthCarFinish forwards the right
 * list. On success the chosen record is stamped with account and time and saved, so it appears in
 * the history that onResume reloads.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.StopCaePlaceCacheBiz;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.MonthCardEnt;
import com.talnolin.smartyt.entity.StopCarPlaceSaveEnt;
import com.talnolin.smartyt.entity.StopCarplaceEnt;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard.MonthCardActivity;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard.MonthCardContract;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard.MonthCardPresenter;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase.SearchHistoryAdapter;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase.SelectStopCarPlaceContract;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase.SelectStopCarPlacePresenter;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase.StopCarPlaceActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CapacityStopCarActivity extends CommonBaseActivity<SelectStopCarPlaceContract.ISelectStopCarPlacePresenter> implements SelectStopCarPlaceContract.ISelectStopCarPlaceView, View.OnTouchListener, TextWatcher, MonthCardContract.IMothCarPlaceView, AdapterView.OnItemClickListener {

    @BindView(R.id.ll_history_list)
    LinearLayout historyLl;
    @BindView(R.id.lv_search_history)
    ListView searchHistoryLv;//搜索记录
    private List<StopCarPlaceSaveEnt> stopCarPlaceSaveEnts = new ArrayList<>();
    private StopCarPlaceSaveEnt stopCarPlaceSaveEnt;//保存的信息
    private SearchHistoryAdapter historyAdapter;//记录的adapter
    @BindView(R.id.select_stopplace)
    RelativeLayout stopCarplace;
    private StopCarplaceEnt stopCarplaceEnt;//停车点的信息
    @BindView(R.id.put_carid)
    TextView carid;
    @BindView(R.id.btn_selectcar)
    Button demandCar;    //需求车位信息
    //车牌信息
    @BindView(R.id.province_et)
    EditText province;
    @BindView(R.id.abc_et)
    EditText abc_et;
    @BindView(R.id.math_abc_et)
    EditText math_abc;
    @BindView(R.id.math_abc_et1)
    EditText math_abc1;
    @BindView(R.id.math_abc_et2)
    EditText math_abc2;
    @BindView(R.id.math_abc_et3)
    EditText math_abc3;
    @BindView(R.id.math_abc_provence_et)
    EditText math_abc_provence;
    @BindView(R.id.math_abc_new)
    EditText math_abc_new;

    @BindView(R.id.keyboard_tv)
    TextView keyboard_tv;//软件里面
    @BindView(R.id.reimport_tv)
    TextView reimport_tv;
    @BindView(R.id.keyboard_layout)
    LinearLayout keyboard_layout;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    private KeyboardUtil keyboardUtil;
    private LinearLayout popView;
    @BindView(R.id.stopcarplacename)
    TextView stopcarplaceName;
    /**
     * The boxes in input order. afterTextChanged finds the focused box's index here and moves to
     * index+1, so this order is the order in which the user fills the plate.
     */
    private ArrayList<EditText> mEditList = new ArrayList<>();
    private Unbinder unbinder;
    private CapacityStopCarActivity mActivity;
    /**
     * Replaced on each button press. Index 0 is the plate, 1 the identification code and 2 the
     * platform, the same layout as data.
     */
    public ArrayList<String> demanddata = new ArrayList<>();
    /**
     * The concatenation of all eight boxes, rebuilt on every isEnable call; null until the first
     * call.
     */
    private String car_id = null;
    /**
     * True from a history-row tap until a successful result. It makes data, rather than
     * demanddata, the list sent to MonthCardActivity.
     */
    private boolean isItemClick = false;//是否是列表点击的
    private ArrayList<String> data = new ArrayList<>();//列表点击上传参数
    /**
     * The same eight boxes in the same order, filled in onCreate. The re-enter action uses them to
     * clear every box and refocus the first.
     */
    private ArrayList<EditText> editTexts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capacity_stop_car);
        searchHistoryLv.setOnItemClickListener(this);
        mActivity = this;
        editTexts.add(0, province);
        editTexts.add(1, abc_et);
        editTexts.add(2, math_abc);
        editTexts.add(3, math_abc1);
        editTexts.add(4, math_abc2);
        editTexts.add(5, math_abc3);
        editTexts.add(6, math_abc_provence);
        editTexts.add(7, math_abc_new);
    }

    /**
     * 获取历史搜索记录
     */

    private void getSearchHistory() {
        // Records are read by the logged-in phone number, so each account sees only its own
        // history.
        String accountName = LoginCacheBiz.getUserInfo(this).phoneNum;//当前用户登录的账号
        stopCarPlaceSaveEnts = StopCaePlaceCacheBiz.readRecords(accountName);
        // A null or empty result leaves historyLl's visibility and the list adapter untouched, so
        // historyAdapter stays null if no history was ever found.
        if (stopCarPlaceSaveEnts != null && stopCarPlaceSaveEnts.size() > 0) {
            historyLl.setVisibility(View.VISIBLE);
            historyAdapter = new SearchHistoryAdapter(this, stopCarPlaceSaveEnts);
            searchHistoryLv.setAdapter(historyAdapter);
        }
    }

    @Override
    public SelectStopCarPlaceContract.ISelectStopCarPlacePresenter createPresenter() {
        return new SelectStopCarPlacePresenter(this, this);
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so a parking point cached while the user was away,
        // and any new history, show up here.
        super.onResume();
        MobclickAgent.onResume(this);
        getSearchHistory();//获取搜索历史
        keyboard_layout.setVisibility(View.GONE);
        //获取停车场缓存信息
        stopCarplaceEnt = presenter.getStopCarplaceEnt();
        presenter.getStopCarplaceEntList();//获取列表信息
        String name = stopCarplaceEnt.NAME;
        // An empty name shows the placeholder string. The request button compares the label with
        // that same string to tell whether a point has been chosen.
        if (TextUtils.isEmpty(name)) {
            stopcarplaceName.setText(getResources().getString(R.string.pelese_select));
        } else {
            stopcarplaceName.setText(name);
        }
    }


    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.smart_park);
        // The hint fills the format argument of put_carnum with a literal.
        String carIdHint = getString(R.string.put_carnum, "(只支持月卡)");
        carid.setText(carIdHint);
        //停车点选择控件
        stopCarplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CapacityStopCarActivity.this, StopCarPlaceActivity.class);
                startActivity(intent);
            }
        });

        //点击之后跳转
        demandCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A button press always uses the typed plate, so it clears the history flag that
                // onItemClick sets.
                isItemClick=false;
                keyboard_layout.setVisibility(View.GONE);
                //跳转下一个界面，目前只保存停车点的信息
                if (stopcarplaceName.getText().toString().equals(getResources().getString(R.string.pelese_select))) {
                    showToast(getResources().getString(R.string.pelese_select_carplace));//如果用户没有选择停车点进行提示用户
                } else {
                    // Indices must stay 0 plate, 1 identification code, 2 platform, matching data
                    // from onItemClick, because both lists go out under the same "stopcarmsg"
                    // extra.
                    demanddata = new ArrayList<>();
                    demanddata.add(0, car_id);//需求车牌号
                    demanddata.add(1, stopCarplaceEnt.identificationCode);//停车点编码
                    demanddata.add(2, stopCarplaceEnt.PLATFORM);//平台编码

                    //点击需求车位之后的操作
                    loadMonthCard(demanddata);
                    //获取信息并保存
                    stopCarPlaceSaveEnt = new StopCarPlaceSaveEnt();
                    stopCarPlaceSaveEnt.ID = stopCarplaceEnt.ID;//停车场编码
                    stopCarPlaceSaveEnt.identificationCode = stopCarplaceEnt.identificationCode;//识别编码
                    stopCarPlaceSaveEnt.NAME = stopCarplaceEnt.NAME;//停车场名称
                    stopCarPlaceSaveEnt.PLATFORM = stopCarplaceEnt.PLATFORM;//平台识别码
                    stopCarPlaceSaveEnt.CarNum = car_id;//车牌号
                }
            }
        });
        keyboard_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard_layout.setVisibility(View.GONE);//软件下掉
            }
        });

        reimport_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing each box fires afterTextChanged with empty text. car_id becomes empty,
                // so the request button is disabled, and no box advances because the length is 0.
                for (int i = 0; i < editTexts.size(); i++) {
                    editTexts.get(i).setText("");//重新输入车牌号
                    editTexts.get(i).clearFocus();//清除焦点
                }
                editTexts.get(0).requestFocus();//默认焦点在第一位
                bindEditext(province);
                // Restores the last box's background, which onTouch swaps to bg_car_gray.
                math_abc_new.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_kaluli));//重新设置为卡路里的图片
            }
        });
        // Each box gets a touch listener, a text watcher and its fixed slot in mEditList. A new
        // box must be added here in plate order for auto-advance to reach it.
        province.setOnTouchListener(this);
        mEditList.add(0, province);
        province.addTextChangedListener(this);
        abc_et.setOnTouchListener(this);
        mEditList.add(1, abc_et);
        abc_et.addTextChangedListener(this);
        math_abc.setOnTouchListener(this);
        mEditList.add(2, math_abc);
        math_abc.addTextChangedListener(this);
        math_abc1.setOnTouchListener(this);
        mEditList.add(3, math_abc1);
        math_abc1.addTextChangedListener(this);
        math_abc2.setOnTouchListener(this);
        mEditList.add(4, math_abc2);
        math_abc2.addTextChangedListener(this);
        math_abc3.setOnTouchListener(this);
        mEditList.add(5, math_abc3);
        math_abc3.addTextChangedListener(this);
        math_abc_provence.setOnTouchListener(this);
        mEditList.add(6, math_abc_provence);
        math_abc_provence.addTextChangedListener(this);
        math_abc_new.setOnTouchListener(this);
        mEditList.add(7, math_abc_new);
        math_abc_new.addTextChangedListener(this);
    }

    @Override
    public void loadData() {
    }

    /**
     * 加载月卡信息
     */
    public void loadMonthCard(ArrayList<String> demanddata) {
        MonthCardPresenter presenter = new MonthCardPresenter<>(this, this);
        presenter.loadMonthCar(demanddata);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        keyboard_layout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // unbinder is set only in initViews; the null check covers destruction before initViews
        // ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    //此方法主要用于软件盘的布局
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so the box still handles the touch itself, including focus and cursor,
        // after the in-app keyboard is bound to it. Only the first box also requests focus
        // explicitly.
        switch (v.getId()) {
            case R.id.province_et:
                bindEditext(province);
                province.requestFocus();
                break;
            case R.id.abc_et:
                bindEditext(abc_et);
                break;
            case R.id.math_abc_et:
                bindEditext(math_abc);
                break;
            case R.id.math_abc_et1:
                bindEditext(math_abc1);
                break;
            case R.id.math_abc_et2:
                bindEditext(math_abc2);
                break;
            case R.id.math_abc_et3:
                bindEditext(math_abc3);
                break;
            case R.id.math_abc_provence_et:
                bindEditext(math_abc_provence);
                break;
            case R.id.math_abc_new:
                // Touching the last box swaps its background; the re-enter action swaps it back.
                math_abc_new.setBackground(getResources().getDrawable(R.drawable.bg_car_gray));
                bindEditext(math_abc_new);
                break;
        }
        return false;
    }

    /**
     * Hides the keyboard layout, binds a new KeyboardUtil to et, suppresses the system soft input
     * for et and shows the layout again. Each call therefore ends with the in-app keyboard visible
     * and tied to et.
     */
    private void bindEditext(EditText et) {
        hideKeyboard();
        keyboardUtil = null;
        if (keyboardUtil == null) {
            keyboardUtil = new KeyboardUtil(mActivity, et);
            keyboardUtil.hideSoftInputMethod(et);
            showKeyboard();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every change (typing, deleting, clearing) rechecks the request button and rebuilds car_id;
        // reaching length 1 also moves input to the next box.
        demandCar.setEnabled(isEnable());
        // Only a box reaching exactly one character advances; deleting down to zero or longer text
        // does not.
        if (s.toString().length() == 1) {
            // The advance follows the focused view's id, not s, so it relies on the changed box
            // holding focus.
            int done_input_id = getCurrentFocus().getId();
            for (int i = 0; i < mEditList.size(); i++) {
                if (isEnable()) {
                    demandCar.setEnabled(true);
                } else {
                    demandCar.setEnabled(false);
                }
                if (mEditList.get(i).getId() == done_input_id) {
                    int next_index = i + 1;
                    // When the last box (index 7) fills, index 8 is out of range. The exception is
                    // swallowed, so focus stays on the last box and nothing else happens.
                    try {
                        EditText next_edit = mEditList.get(next_index);
                        bindEditext(mEditList.get(next_index));
                        next_edit.requestFocus();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private boolean isEnable() {
        car_id = province.getText().toString() + abc_et.getText().toString() + math_abc.getText().toString()
                + math_abc1.getText().toString() + math_abc2.getText().toString() + math_abc3.getText().toString()
                + math_abc_provence.getText().toString() + math_abc_new.getText().toString();
        // Seven or more characters enable the request. One character in each of the first seven
        // boxes gives length 7 and enables it even with the last box empty; six filled boxes give
        // 6 and disable it.
        return car_id.length() >= 7;
    }


    /**
     * An INVISIBLE layout counts as hidden here and is made VISIBLE, but hideKeyboard acts only on
     * VISIBLE.
     */
    public void showKeyboard() {
        int visibility = keyboard_layout.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboard_layout.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        int visibility = keyboard_layout.getVisibility();
        if (visibility == View.VISIBLE) {
            keyboard_layout.setVisibility(View.GONE);
        }
    }


    //跳转
    @Override
    public void loadMonthCarFinish(MonthCardEnt monthcardEnt) {
        // A result with neither a card nor a payment record counts as empty: only a toast shows,
        // nothing is saved, and isItemClick keeps its value.
        if ((monthcardEnt.parkingCard == null) && (monthcardEnt.parkingCardPayRecord == null)) {
            showToast(R.string.no_data);
        } else {
            Intent intent = new Intent(this, MonthCardActivity.class);
            if (isItemClick) {
                intent.putStringArrayListExtra("stopcarmsg", data);
            } else {
                intent.putStringArrayListExtra("stopcarmsg", demanddata);
            }
            intent.putExtra("stop_month_card", monthcardEnt);
            //保存停车点信息,只有停车点信息
            if (LoginCacheBiz.getUserInfo(this)!=null&&LoginCacheBiz.getUserInfo(this).phoneNum!=null) {
                stopCarPlaceSaveEnt.ACCOUNT = LoginCacheBiz.getUserInfo(this).phoneNum;//保存账号
            } else {
                stopCarPlaceSaveEnt.ACCOUNT = "";//保存账号
            }
            stopCarPlaceSaveEnt.TIME = System.currentTimeMillis();
            // Saving here, only after a non-empty result, means only points that returned card
            // data enter the history.
            StopCaePlaceCacheBiz.save(stopCarPlaceSaveEnt);
            startActivity(intent);
            isItemClick=false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        isItemClick=true;
        // Reuses the saved record itself as stopCarPlaceSaveEnt, so a successful result saves it
        // again with a fresh account and time.
        stopCarPlaceSaveEnt = historyAdapter.getItem(position);
        data=new ArrayList<>();
        data.add(0, stopCarPlaceSaveEnt.CarNum);//车牌号
        data.add(1, stopCarPlaceSaveEnt.identificationCode);//识别码
        data.add(2, stopCarPlaceSaveEnt.PLATFORM);//平台
        loadMonthCard(data);
    }

}
