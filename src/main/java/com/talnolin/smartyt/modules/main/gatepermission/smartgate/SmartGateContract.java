/*
 * Declares the view and presenter roles for the gate-record screen, on top of the login-check
 * contract. The presenter loads a page by number, and the view receives a success flag and that
 * page's records.
 */
package com.talnolin.smartyt.modules.main.gatepermission.smartgate;

import com.talnolin.smartyt.entity.gatepermission.GateRecordEnt;
import com.talnolin.smartyt.modules.base.LoginCheckContract;

import java.util.List;

/**
 * 智能门禁 Contract
 */
class SmartGateContract {

    interface ISmartGateView extends LoginCheckContract.ILoginCheckView {

        void loadGateRecordsFinish(boolean result, List<GateRecordEnt> complainEnts);
    }

    interface ISmartGatePresenter<V extends ISmartGateView> extends LoginCheckContract.ILoginCheckPresenter<V> {

        void loadGateRecords(int currentPage);

    }
}
