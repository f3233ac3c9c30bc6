/*
 * Declares the calls between the add-member screen and its presenter: the presenter checks and
 * invites phone numbers or adds a member, answers through the three view callbacks, and inherits
 * the input-rule phone check.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.addmember;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.CheckPhoneEnt;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.talnolin.smartyt.modules.inputrule.InputRuleContract;

public class AddMemberContract {
    public interface IAddMemberView extends IBaseLoadingView {
        void addMemberSuccess();
        void phoneUnregister(CheckPhoneEnt checkPhoneEnt);
        void invoteSuccess();
    }

    interface IAddMemberPresenter<V extends IAddMemberView> extends InputRuleContract.IInputRulePresenter<V> {
        void addMember(RoomMemberEnt roomMemberEnt);
        void checkPhoneInvite(String phone);
        void sendInvite(String phone, int state);
    }
}
