/*
 * Pairs a presenter that loads one page of repairs by 1-based index with a view that receives the
 * success flag and that page's rows, both built on the login-check contract.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs;

import com.talnolin.smartyt.entity.RepairEnt;
import com.talnolin.smartyt.modules.base.LoginCheckContract;

import java.util.List;

class MyRepairContract {
    
    interface IMyRepairPresenter<V extends IMyRepairView> extends LoginCheckContract.ILoginCheckPresenter<V> {
        
        void loadRepairs(int pageIndex);
    }
    
    interface IMyRepairView extends LoginCheckContract.ILoginCheckView {
        
        void loadRepairsFinish(boolean result, List<RepairEnt> repairEnts);
    }
}
