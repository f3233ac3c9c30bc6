/*
 * Reuses the result page with the binding-success strings; the finish button and the analytics
 * come from the parent.
 */
package com.talnolin.smartyt.modules.main.mine.myroom;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.modules.main.mine.bindroom.InviteSuccessActivity;

/**
 * 业主房间绑定成功的结果页，点击完成关闭
 */
public class BindRoomPassedActivity extends InviteSuccessActivity {

    @Override
    public void initViews() {
        showResult(R.string.bind_success, R.string.bind_room_passed);
    }
}
