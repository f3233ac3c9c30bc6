/*
 * Pairs a main-screen tab button view with its Fragment; both public fields are set in the
 * constructor.
 */
package com.talnolin.smartyt.modules.main;

import android.app.Fragment;
import android.view.View;

/**
 * 主界面tab页实体
 */
public class PageTabEnt {

    public PageTabEnt(View button, Fragment fragment) {
        this.button = button;
        this.fragment = fragment;
    }

    public View button;

    public Fragment fragment;
}
