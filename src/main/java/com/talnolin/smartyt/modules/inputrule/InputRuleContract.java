/*
 * Groups the input checks that presenters expose to their views, one boolean method per kind of
 * input. The forgotten-password fragment feeds its password check straight into setEnabled, so
 * true means the input is accepted.
 */
package com.talnolin.smartyt.modules.inputrule;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;

/**
 * 输入规则契约
 */
public class InputRuleContract {
    public interface IInputRulePresenter<V extends IBaseView> extends IBasePresenter<V> {

        /**
         * 验证手机号或座机号
         */
        boolean checkPhoneOrTel(String phone);

        /**
         * 验证手机号
         */
        boolean checkPhone(String phone);

        /**
         * 验证密码
         */
        boolean checkPassword(String pwd);

        /**
         * 验证验证码
         */
        boolean checkAuthCode(String authCode);
    }
}
