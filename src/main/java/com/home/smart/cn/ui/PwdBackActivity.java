package com.home.smart.cn.ui;

import com.home.smart.cn.R;
import com.home.smart.cn.utils.WebUtils;

/**
 * Resets a forgotten password: a code is sent by SMS to the account's phone number, then the
 * number, the code and the new password reset it. The account is left filled in on LoginActivity
 * for signing in.
 */
public class PwdBackActivity extends RegisterActivity {

    /**
     * Set in the constructor, before onCreate reads them in initLayout and initView. The reset
     * layout uses other ids for the password and submit views.
     */
    public PwdBackActivity() {
        layout = R.layout.activity_pwd_back;
        title = R.string.screen_pwd_back_title;
        password = R.id.m_new;
        submit = R.id.btn_alter;
        done = R.string.tips_alter_sucess;
        url = WebUtils.BASE_SMS_FORGET;
    }
}
