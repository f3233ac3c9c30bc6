/*
 * Screen that lists car places and stores the one the user taps. It uses two presenters. The base
 * presenter from createPresenter reads and saves the cached selection. A separate
 * StopCarPlacePresenter loads the list over the network and returns it through
 * loadStopCarPlaceFinish. Tapping a row saves that row as the selection, sets RESULT_OK and closes
 * the screen, so the caller must re-read the cache to learn the choice.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.StopCarplaceEnt;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class StopCarPlaceActivity extends CommonBaseActivity<SelectStopCarPlaceContract.ISelectStopCarPlacePresenter>
        implements SelectStopCarPlaceContract.ISelectStopCarPlaceView,StopCarPlaceContract.IStopCarPlaceView,
        AdapterView.OnItemClickListener {

    @BindView(R.id.stopcarplace_lv)
    ListView stopcarplace;
    private Unbinder unbinder;
    /**
     * Network-loading presenter, created in onCreate and separate from the inherited presenter
     * field.
     */
    private StopCarPlaceContract.IStopCarPlacePresenter StopCarPlacePresenter;
    private StopCarPlaceAdapter stopCarPlaceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StopCarPlacePresenter = new StopCarPlacePresenter<StopCarPlaceContract.IStopCarPlaceView>(this, this);

        // initViews binds views with ButterKnife, so it depends on this layout being set first.
        setContentView(R.layout.activity_stop_car_place);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session-analytics hooks; onResume and onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public SelectStopCarPlaceContract.ISelectStopCarPlacePresenter createPresenter() {
        return new SelectStopCarPlacePresenter(this,this);
    }

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.select);
        stopCarPlaceAdapter = new StopCarPlaceAdapter(this);
        stopcarplace.setAdapter(stopCarPlaceAdapter);
        stopcarplace.setOnItemClickListener(this);
        // The stored selection is handed to the adapter so its row is marked once the list
        // arrives.
        StopCarplaceEnt stopCarplaceEnt = presenter.getStopCarplaceEnt();
        stopCarPlaceAdapter.setCurrentCommunity(stopCarplaceEnt);
    }

    @Override
    public void loadData() {
        StopCarPlacePresenter.loadStopCarPlace();
    }

    @Override
    public void loadStopCarPlaceFinish(List<StopCarplaceEnt> stopcarplaceEnts) {
        // Replaces the whole list; the current selection mark is kept because it lives in the
        // adapter.
        stopCarPlaceAdapter.setData(stopcarplaceEnts);
    }

    @Override
    protected void onDestroy() {
        // Both checks guard against onCreate or initViews not having set these fields.
        if (StopCarPlacePresenter != null){
            StopCarPlacePresenter.release();
        }
        if (unbinder != null){
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StopCarplaceEnt item = stopCarPlaceAdapter.getItem(position);
        // The intent carries no data; the choice travels only through the cache write before
        // finish.
        presenter.saveSelectStopCarPlace(item);
        setResult(RESULT_OK);
        finish();
    }

}
