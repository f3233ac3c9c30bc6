/*
 * Runs the open-door flow for a list of gates passed in the intent. It loads the locally cached
 * permission list, then asks PermissionManagerPresenter to keep only the passed gates the user may
 * open. It then either checks the single match directly or lets the user pick one in
 * GateListActivity. A positive check hands the gate to GatePermissionControl to open it. When no
 * permitted gate is found, the activity shows a toast and finishes.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorActivity extends CommonBaseActivity implements PermissionManagerContract.IPermissionManagerView, GatePermissionContract.IGatePermissionView, GatePermissionControl.SuccesseLisener {

    private GatePermissionControl permissionControl;
    private PermissionManagerPresenter managerPresenter;
    private GatePermissionPresenter gatePresenter;
    private List<GatePermissionEnt> permissionEnts;
    private static final int REQUEST_SELECT_GATE = 100;
    @Override
    public IBasePresenter createPresenter() {
        // The helpers live in fields, and the base class gets IBasePresenter.EMPTY instead of any
        // of them.
        permissionControl =  GatePermissionControl.getInstance(this,this);
        managerPresenter = new PermissionManagerPresenter(this, this);
        gatePresenter = new GatePermissionPresenter(this, this);
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoTitleBar();
        initViews();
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
        // The candidate gates come from the caller under the key gates. The local load that
        // follows answers through loadGatePermissionsSuccess.
        permissionEnts= (ArrayList<GatePermissionEnt>) getIntent().getSerializableExtra("gates");
        gatePresenter.loadGatePermissions(true);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from GateListActivity are handled. A chosen gate, under the key gate, is
        // checked, and any other result code closes the screen.
        if (requestCode == REQUEST_SELECT_GATE) {
            if (resultCode == RESULT_OK) {
                GatePermissionEnt permissionEnt= (GatePermissionEnt) data.getSerializableExtra("gate");
                managerPresenter.checkPermission(permissionEnt);
            }else
            {
                finish();
            }
        }
    }


    @Override
    public void loadGatePermissionsSuccess(List<GatePermissionEnt> gatePermissionEnts) {
        // A null or empty cached list means the user has no gate permission at all, so filtering
        // is skipped.
        if (gatePermissionEnts != null && gatePermissionEnts.size() > 0) {
            //过滤
            managerPresenter.filter(gatePermissionEnts, permissionEnts);
        } else {
            showmiddleToast(R.string.no_permission_open_gate);
            finish();
        }
    }


    /**
     * 过滤结果
     * @param allHavePermissionGates
     */
    @Override
    public void filterResult(List<GatePermissionEnt> allHavePermissionGates) {
        if (allHavePermissionGates != null && allHavePermissionGates.size() != 0) {
            // With exactly one permitted gate, the check starts and the activity returns RESULT_OK
            // with animation=true on its own intent. It then finishes without waiting for the
            // check.
            if (allHavePermissionGates.size() == 1) {
                Log.e("dev_user", "一个门");
                managerPresenter.checkPermission(allHavePermissionGates.get(0));
                Intent intent = getIntent();
                intent.putExtra("animation",true);
                setResult(RESULT_OK,intent);
                finish();
            } else {
                Log.e("dev_user", "duo个门");
                Intent intent = new Intent(this, GateListActivity.class);
                intent.putExtra("gates", (ArrayList<GatePermissionEnt>) allHavePermissionGates);
                // CLEAR_TOP with SINGLE_TOP reuses an existing GateListActivity at the top of the
                // task instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        );
                startActivityForResult(intent, REQUEST_SELECT_GATE);
            }
        } else {
            showmiddleToast(R.string.no_permission_open_gate);
            finish();
        }
    }

    @Override
    public void checkPermissionResult(boolean isHave, GatePermissionEnt permissionEnt) {
        if (isHave) {
            //开门逻辑
            permissionControl.openDoor(permissionEnt, this, this);
        } else {
            showmiddleToast(R.string.no_permission_open_gate);
        }
    }

    @Override
    public void succese() {

    }

    @Override
    public void flail() {

    }

    @Override
    public void keepOpen() {

    }

    @Override
    protected void onDestroy() {
        // Pending messages in the control are stopped before the reference is dropped.
        permissionControl.stopAllmsg();
        permissionControl = null;
        super.onDestroy();
    }
}
