/*
 * Drives a two-step phone form: the code button asks for an SMS, and the submit button posts the
 * phone number, code and password to url. The layout, title, password field id, submit button id,
 * success text and url are package fields with initial values, so a subclass constructor can
 * replace them before initLayout and initView read them. Both requests first check the input with
 * getEmptyDis and the network state. Both then read errCode from the JSON reply and show errDesc
 * when it is not 0. On success the number and password are saved and the screen closes.
 */
package com.home.smart.cn.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.NetUtil;
import com.home.smart.cn.utils.WebUtils;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates an account: a code is sent by SMS to the phone number, then the number, the code and a
 * password register the user. The new account is left filled in on LoginActivity for signing in.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_fu_title;
    private EditText m_edituser, m_edit_code, m_editpwd;
    private Button btn_send_code, btn_register;
    /** What the password reset screen (PwdBackActivity) changes. */
    int layout = R.layout.activity_register, title = R.string.screen_register_title, password = R.id.m_editpwd,
            submit = R.id.btn_register, done = R.string.screen_register_success;
    /**
     * The endpoint for the final post; it is the registration endpoint unless a subclass sets
     * another.
     */
    String url = WebUtils.BASE_REGISTER;

    @Override
    protected int initLayout() {
        return layout;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(title));
        m_edituser = (EditText) findViewById(R.id.m_edituser);
        m_edit_code = (EditText) findViewById(R.id.m_edit_code);
        // The password field is looked up through password, so a layout that gives it another id
        // still works.
        m_editpwd = (EditText) findViewById(password);
        btn_send_code = (Button) findViewById(R.id.btn_send_code);
        btn_send_code.setOnClickListener(this);
        // Looked up through submit. onClick treats any click that is neither back nor the code
        // button as submit.
        btn_register = (Button) findViewById(submit);
        btn_register.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity because the submit button's id changes with submit.
        if (v == rl_back) {
            finish();
        } else if (v == btn_send_code) {
            String phone = m_edituser.getText().toString().trim();
            // A number rejected by getEmptyDis gets the phone tip before the network is checked.
            if (!BaseUitls.getEmptyDis(phone)) {
                BaseUitls.showShortToast(this, getResources().getString(R.string.tips_phone));
            } else if (NetUtil.getNetWorkState(this) == -1) {
                BaseUitls.showShortToast(this, getResources().getString(R.string.xpower_wifi_tips));
            } else {
                sendSms(phone);
            }
        } else {
            String user = m_edituser.getText().toString().trim();
            String code = m_edit_code.getText().toString().trim();
            String pwd = m_editpwd.getText().toString().trim();
            // All three fields must pass; one toast covers any field that fails.
            if (!BaseUitls.getEmptyDis(user) || !BaseUitls.getEmptyDis(code) || !BaseUitls.getEmptyDis(pwd)) {
                BaseUitls.showShortToast(this, getResources().getString(R.string.xpower_alter_pwd_all));
            } else if (NetUtil.getNetWorkState(this) == -1) {
                BaseUitls.showShortToast(this, getResources().getString(R.string.xpower_wifi_tips));
            } else {
                register(user, code, pwd);
            }
        }
    }

    private void sendSms(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        X3HttpUtils.getInstance().postFromObject(WebUtils.BASE_SEND_SMS, map, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // errCode 0 means the SMS request was accepted. Otherwise the server's errDesc
                    // text is shown as it is.
                    if (object.getInt("errCode") == 0) {
                        BaseUitls.showShortToast(RegisterActivity.this, getResources().getString(R.string.screen_sms_sent));
                    } else {
                        BaseUitls.showShortToast(RegisterActivity.this, object.getString("errDesc"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks errCode, is only logged, and the
                    // user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                BaseUitls.showShortToast(RegisterActivity.this, getResources().getString(R.string.tips_request_sevice));
            }
        });
    }

    /**
     * user and pwd are final because the callback saves them after the server accepts.
     */
    private void register(final String user, String code, final String pwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", user);
        map.put("code", code);
        map.put("password", pwd);
        // url decides whether this post registers an account or resets a password.
        X3HttpUtils.getInstance().postFromObject(url, map, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("errCode") == 0) {
                        // LoginActivity fills its fields from these on resume.
                        BaseUitls.saveString(RegisterActivity.this, "userKey", user);
                        BaseUitls.saveString(RegisterActivity.this, "userValue", pwd);
                        BaseUitls.showShortToast(RegisterActivity.this, getResources().getString(done));
                        // The screen closes only on errCode 0. On an error it stays open so the
                        // input can be corrected.
                        finish();
                    } else {
                        BaseUitls.showShortToast(RegisterActivity.this, object.getString("errDesc"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the screen stays open with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                // A failed request shows a generic request error toast.
                BaseUitls.showShortToast(RegisterActivity.this, getResources().getString(R.string.tips_request_sevice));
            }
        });
    }
}
