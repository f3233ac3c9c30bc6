/*
 * Inflates the layout id stored in its arguments by addWelcomePage, then lets the subclass wire up
 * the inflated view in gotoHome before returning it.
 */
package com.talnolin.mis.mmsdk.common.component.welcomepage.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractWelcomeFragment extends Fragment {
    public static final String KEY_PAGE_RESID = "page_resid";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must come from addWelcomePage; a fragment created without them has null
        // arguments here.
        int layoutResId = getArguments().getInt(KEY_PAGE_RESID, 0);

        View view = inflater.inflate(layoutResId, container, false);
        gotoHome(view);
        return view;
    }

    public abstract void gotoHome(View v);
}
