package com.talnolin.smartyt.modules.main.mine.userinfo;

import com.talnolin.smartyt.modules.forgetpassword.ForgetPwdActivity;

/**
 * 修改密码：忘记密码流程不带手机号启动的分支（ForgetStep1Fragment 锁定登录手机号 → ForgetStep2Fragment 设置新密码）
 */
public class ModifyPasswordActivity extends ForgetPwdActivity {
}
