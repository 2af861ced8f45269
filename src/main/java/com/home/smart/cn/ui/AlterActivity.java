/*
 * Lets the user change a password. The old-password field is prefilled with a locally stored
 * value, and both fields must be filled before anything is sent. If the network is up, the user
 * id, old password and new password are posted with a stored access token. On a zero result the
 * new value is saved, the login screen is opened, and this activity and MainActivity are finished.
 * The eye icon toggles whether the old-password field is masked, tracked by eyeOpen.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.NetUtil;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class AlterActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_back;
    private TextView tv_fu_title;
    private EditText m_old, m_new;
    private Button btn_alter;
    private String mOldInfo;
    private ImageView iv_eye;
    /**
     * True while the old-password field shows plain text; it starts false to match the masked
     * input type set in initData.
     */
    boolean eyeOpen=false;
    private int mUserId;
    Context context;

    @Override
    protected void initView() {
        context=this;
        mOldInfo = BaseUitls.getString(AlterActivity.this, "userValue", "");
        // The stored "userid" must be a decimal integer, since Integer.parseInt throws
        // NumberFormatException on anything else, including the empty default.
        mUserId = Integer.parseInt(BaseUitls.getString(AlterActivity.this, "userid", ""));
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        m_old = (EditText) findViewById(R.id.m_old);
        m_new = (EditText) findViewById(R.id.m_new);
        btn_alter = (Button) findViewById(R.id.btn_alter);
        iv_eye=(ImageView)findViewById(R.id.iv_eye);
        // The eye, back and submit views all use this activity as their listener, so every tap is
        // routed through onClick by view id.
        iv_eye.setOnClickListener(this);
        initLisener();

    }

    @Override
    protected void onResumes() {

    }

    private void initLisener() {
        rl_back.setOnClickListener(this);
        btn_alter.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        tv_fu_title.setText(getResources().getString(R.string.xpower_alter_pwd));
        // The field is masked before it is prefilled, so the stored value is never drawn as plain
        // text.
        m_old.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
        m_old.setText(mOldInfo);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_alter_pwd;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_alter:
                int netWorkState = NetUtil.getNetWorkState(AlterActivity.this);
                String old_pwd = m_old.getText().toString().trim();
                // Both inputs are trimmed, so surrounding spaces are neither checked nor sent.
                String new_pwd = m_new.getText().toString().trim();
                boolean old = BaseUitls.getEmptyDis(old_pwd);
                boolean anew = BaseUitls.getEmptyDis(new_pwd);
                if (old && anew) {     //都填写了
                    // A state of -1 is treated as no connection, and no request is made.
                    if (netWorkState == -1) {
                        BaseUitls.showShortToast(context, getResources().getString(R.string.xpower_wifi_tips));
                    } else {
                        Map<String, String> stringHashMap = new HashMap();
                        String independencepasswordRequest = "http://api.smarthome.example:8084/api/user/editPwd";
                        String token = BaseUitls.getString(AlterActivity.this, "access_token", "");
                        // The id is sent as a decimal string, for example 42 becomes "42".
                        stringHashMap.put("userid", mUserId + "");
                        stringHashMap.put("oldpassword", old_pwd);
                        stringHashMap.put("password", new_pwd);
                        X3HttpUtils.getInstance().postJsonNomal(independencepasswordRequest, stringHashMap, token, new X3HttpUtils.X3HttpCallBack() {
                            @Override
                            public void onSucess(String s) {
                                // Only a parsed result of 0 counts as success; any other value
                                // shows a failure toast and leaves this screen open.
                                if (BaseUitls.analysesNomal(s) != 0) {
                                    BaseUitls.showShortToast(context, getResources().getString(R.string.tips_setting_false));
                                    return;
                                }
                                // The new password is stored under the key initView reads, so the
                                // next visit prefills it.
                                BaseUitls.saveString(context, "userValue", new_pwd);
                                Intent intent = new Intent(AlterActivity.this, LoginActivity.class);
                                startActivity(intent);
                                AlterActivity.this.finish();
                                // MainActivity is finished too, so it is not left behind the login
                                // screen.
                                MainActivity.instances.finish();
                                Log.i("GGG", s);

                            }

                            @Override
                            public void onFail(String s) {
                                // A failed request is only logged; the user sees no message and
                                // the screen stays as it was.
                                Log.i("GGG", s);
                            }
                        });

                    }
                } else if (old && !anew) {
                    BaseUitls.showShortToast(AlterActivity.this, getResources().getString(R.string.xpower_alter_pwd_new));
                } else if (!old && anew) {
                    BaseUitls.showShortToast(AlterActivity.this, getResources().getString(R.string.xpower_alter_pwd_old));
                } else if (!old && !anew) {
                    BaseUitls.showShortToast(AlterActivity.this, getResources().getString(R.string.xpower_alter_pwd_all));
                }
                break;
            case R.id.iv_eye:
                // The icon is swapped together with the input type: app_open while masked,
                // app_close while visible.
                if (eyeOpen){
                    m_old.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_eye.setImageResource(R.mipmap.app_open);
                    eyeOpen=false;
                }else {
                    m_old.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_eye.setImageResource(R.mipmap.app_close);
                    eyeOpen=true;
                }
                break;
        }
    }


}
