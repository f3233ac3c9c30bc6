/*
 * Hosts a page built from step fragments: a fragment announces the next step through onPageChange,
 * which forwards it to the subclass's changeCurrentPage to display it.
 */
package com.talnolin.smartyt.common.base;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;

/**
 * 由多个fragment分步组成的页面，fragment通过onPageChange切换到下一步
 */
public abstract class CommonBaseFragmentActivity<P extends IBasePresenter> extends CommonBaseActivity<P>
        implements OnPageChangeListener {

    /**
     * 显示指定的fragment
     */
    protected abstract void changeCurrentPage(CommonBaseFragment fragment);

    @Override
    public void onPageChange(CommonBaseFragment fragment) {
        changeCurrentPage(fragment);
    }
}
