/*
 * Hosts the add-member screen: it takes the room passed in the launching intent, shows an
 * AddMemberFragment for it in a single container, relays fragment title changes to the activity
 * title, and reports resume and pause to Umeng analytics. Page switches all end in
 * changeCurrentPage, which swaps the container contents.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.addmember;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.CommonBaseFragmentActivity;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.talnolin.smartyt.entity.RoomEnt;
import com.umeng.analytics.MobclickAgent;

public class AddMemberActivity extends CommonBaseFragmentActivity implements OnTitleChangeListener {
    private RoomEnt roomEnt;

    @Override
    public IBasePresenter createPresenter() {
        // No presenter logic of its own; the fragment owns all the requests.
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the launcher put no "room" extra; the fragment later reads the room's id when
        // adding a member.
        roomEnt = getIntent().getParcelableExtra("room");
        setContentView(R.layout.register_activity);
    }

    @Override
    public void initViews() {
        onPageChange(AddMemberFragment.newInstance(roomEnt));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onTitleChange(String title) {
        setTitle(title);
    }

    @Override
    protected void changeCurrentPage(CommonBaseFragment fragment){
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replace rather than add, so a later page such as the success page takes the place of the
        // form.
        ft.replace(R.id.fl_register_replace, fragment);
        ft.commit();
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
