/*
 * Format checks for mobile numbers, landlines, passwords and verification codes, each a
 * precompiled regex run through one null-safe matcher; subclasses provide the remaining presenter
 * behaviour.
 */
package com.talnolin.smartyt.modules.inputrule;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;

import java.util.regex.Pattern;

/**
 * 输入规则：手机号、座机号、密码、验证码的格式校验；空串和null均不通过
 */
public abstract class InputRulePresenter<V extends IBaseView> extends BasePresenter<V>
        implements InputRuleContract.IInputRulePresenter<V> {

    /** 11位手机号 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 座机号：区号3-4位（可带-），号码7-8位 */
    private static final Pattern TEL = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");
    /** 密码：6-16位字母或数字 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /** 验证码：6位数字 */
    private static final Pattern AUTH_CODE = Pattern.compile("^\\d{6}$");

    public InputRulePresenter(Context context, V view) {
        super(context, view);
    }

    private static boolean matches(Pattern pattern, String s) {
        // Null fails; an empty string fails every pattern as well, since each one needs at least
        // six characters.
        return s != null && pattern.matcher(s).matches();
    }

    @Override
    public boolean checkPhoneOrTel(String phone) {
        // Accepts either form: 13812345678 passes as mobile, while 010-12345678 and 07551234567
        // pass as landlines.
        return matches(PHONE, phone) || matches(TEL, phone);
    }

    @Override
    public boolean checkPhone(String phone) {
        // Rejects landlines; the number must be 11 digits starting with 1 and then 3 to 9.
        return matches(PHONE, phone);
    }

    @Override
    public boolean checkPassword(String pwd) {
        // Letters and digits only, 6 to 16 of them: "abc12" fails at five characters and "abc_123"
        // fails on the underscore.
        return matches(PASSWORD, pwd);
    }

    @Override
    public boolean checkAuthCode(String authCode) {
        return matches(AUTH_CODE, authCode);
    }
}
