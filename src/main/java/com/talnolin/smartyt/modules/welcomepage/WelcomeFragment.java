/*
 * A welcome page whose layout may contain a go-to-main button; clicking it opens community
 * selection and closes the hosting activity.
 */
package com.talnolin.smartyt.modules.welcomepage;

import android.content.Intent;
import android.view.View;

import com.talnolin.mis.mmsdk.common.component.welcomepage.ui.AbstractWelcomeFragment;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.modules.selectcommunity.SelectCommunityActivity;

public class WelcomeFragment extends AbstractWelcomeFragment {

    /**
     * 进入选择小区页面
     */
    @Override
    public void gotoHome(View view){
        View gotoMainButton = view.findViewById(R.id.btn_goto_main);
        // Only layouts that include btn_goto_main get a click handler, so other pages have no
        // click action.
        if (gotoMainButton != null) {
            gotoMainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SelectCommunityActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing SelectCommunityActivity in the
                    // task and drops the activities above it, instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    // Finishing the host keeps Back from returning to the welcome pages.
                    getActivity().finish();
                }
            });
        }
    }
}
