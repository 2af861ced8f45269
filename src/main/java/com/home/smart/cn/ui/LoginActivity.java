/*
 * Runs the login screen. On start it requests runtime permissions if any are missing and prepares
 * a camera-account manager and a progress dialog; on resume it refills the fields from the saved
 * credentials. A login tap checks both fields and the network, then starts three independent
 * logins: the camera SDK, the home SDK when no session exists, and a password grant to the backend
 * in showLogin. Only the backend reply decides the outcome: on success it saves the account data
 * to preferences, starts initYM in the background and opens MainActivity. The activity's context,
 * progress dialog and eye flag are shared by the click handler and the async callbacks.
 */
package com.home.smart.cn.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.YMUser;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.NetUtil;
import com.home.smart.cn.utils.X3HttpUtils;
import com.solrinor.camera.control.ITHKStatusListener;
import com.solrinor.camera.control.ITHKUserAccountManager;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.UserManager;
import com.raldanor.smarthome.utils.UCommon;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.btn_re)
    RelativeLayout btnRe;
    @Bind(R.id.iv_user)
    ImageView ivUser;
    @Bind(R.id.m_edituser)
    EditText mEdituser;
    @Bind(R.id.re_shw)
    RelativeLayout reShw;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.iv_pwd)
    ImageView ivPwd;
    @Bind(R.id.m_editpwd)
    EditText mEditpwd;
    @Bind(R.id.iv_eye)
    ImageView ivEye;
    @Bind(R.id.re_serect)
    RelativeLayout reSerect;
    @Bind(R.id.tv_login2)
    TextView tvLogin2;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_back_pwd)
    TextView tvBackPwd;
    /**
     * Session returned by initYM's SDK login; saved to preferences and posted to the backend.
     */
    private String sessin = "";
    /**
     * Password last saved by a successful showLogin, read back in onResumes.
     */
    private String mResumePwd;
    private String mRusumeName;
    /**
     * Shown once the backend request is sent and dismissed in both of its callbacks.
     */
    private SweetAlertDialog pDialog;
    protected ITuyaActivator mTuyaActivator;
    private ITHKUserAccountManager ithkUserAccountManager;
    Context context;
    String locationProvider;
    String mToken;
    private boolean isFrist;
    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // onResumes and every network callback read this field, so they rely on initView having
        // run first.
        context = this;
        // hasPermission is true only when all seven are granted; if any one is missing, all seven
        // are requested under code 101, and callback(this) routes the result to the
        // @PermissionYes/@PermissionNo(101) methods.
        if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA,Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE)) {
            // 有权限没有通过，申请权限。
            Log.i("GGG","权限检测查看-------请求--------");
            AndPermission.with(this)
                    .requestCode(REQUEST_CODE_PERMISSION_OTHER)
                    .permission(Manifest.permission.CAMERA,Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE)
                    .callback(this)
                    .send();
        }
        ithkUserAccountManager = new ITHKUserAccountManager(this);
        // A non-cancelable spinner: the back key cannot close it, so only showLogin's callbacks
        // dismiss it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(getResources().getString(R.string.xpower_login_tips));
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));

    }

    @Override
    protected void initData() {
    }


    @Override
    protected void onResumes() {
        // Both keys are written by showLogin after a successful login; the empty default is used
        // before any login.
        mRusumeName = BaseUitls.getString(context, "userKey", "");
        Log.i("NNN",mRusumeName);
        mResumePwd = BaseUitls.getString(context, "userValue", "");
        // Same check the login button uses to decide a field is filled, so nothing is set when no
        // name was stored.
        if (BaseUitls.getEmptyDis(mRusumeName)) {
            mEdituser.setText(mRusumeName);
            mEditpwd.setText(mResumePwd);
        }
    }

    /**
     * False means the password is masked; each tap on the eye icon flips it.
     */
    boolean eyeOpen = false;

    @OnClick({R.id.btn_re, R.id.btn_login, R.id.tv_register,R.id.tv_back_pwd,R.id.iv_eye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                // Masked state uses text plus password variation; the visible state swaps the icon
                // and sets the visible-password variation.
                if(eyeOpen){
                    mEditpwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivEye.setImageResource(R.mipmap.app_open);
                    eyeOpen = false;
                }else{
                    mEditpwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivEye.setImageResource(R.mipmap.app_close);
                    eyeOpen = true;
                }
                break;
            case R.id.btn_login:
                  // A value of -1 is treated as no network and stops the login below.
                  int netWorkState = NetUtil.getNetWorkState(this);
                final String account_id = mEdituser.getText().toString().trim();
                final String pwd = mEditpwd.getText().toString().trim();
                boolean idFilled = BaseUitls.getEmptyDis(account_id);
                boolean pwdFlled = BaseUitls.getEmptyDis(pwd);
                // The four branches cover every combination of the two flags, each with its own
                // toast.
                if (idFilled && pwdFlled) {
                    if (netWorkState == -1) {
                        BaseUitls.showShortToast(context, getResources().getString(R.string.xpower_wifi_tips));
                        // Leaves the switch before any login starts or the dialog shows.
                        break;
                    }
                    // The camera SDK account uses the prefixed account id as both name and password
                    initIS("I"+account_id,"I"+account_id);

                  // Skips the home SDK login when a session already exists; its result is only
                  // logged and does not affect the flow.
                  if (TuyaHomeSdk.getUserInstance().isLogin()){
                      Log.i("GGG","logo");
                  }else{
                      TuyaHomeSdk.getUserInstance().loginWithUid("86", account_id, "XPOWER", new ILoginCallback() {
                          @Override
                          public void onSuccess(User user) {
                              Log.i("LLL","登陆成功");
                          }

                          @Override
                          public void onError(String code, String error) {
                              Log.i("LLL","登陆失败");
                          }
                      });
                  }
                    // The outcome of the whole login depends on this request alone.
                    showLogin(account_id, pwd);
                    pDialog.show();
                } else if (idFilled && !pwdFlled) {
                    BaseUitls.showShortToast(context, getResources().getString(R.string.xpower_login_error_pwd));
                } else if (!idFilled && pwdFlled) {
                    BaseUitls.showShortToast(context, getResources().getString(R.string.xpower_login_error_name));

                } else if (!idFilled && !pwdFlled) {
                    BaseUitls.showShortToast(context, getResources().getString(R.string.xpower_login_error_all));
                }
                break;
            case R.id.tv_register:
                Intent intent =new Intent(this,RegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                Log.i("GGG","onStep --------------------"+mToken);
                break;
            case R.id.tv_back_pwd:
                Intent intentQ = new Intent(this, PwdBackActivity.class);
                startActivity(intentQ);
                overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                break;
                default:
                    break;
        }
    }
    /**
     * The annotations below repeat 101 as a literal, so changing this constant alone breaks the
     * routing.
     */
    private static final int REQUEST_CODE_PERMISSION_OTHER = 101;
    /**
     * Request code of the settings dialog; its return is handled in onActivityResult.
     */
    private static final int REQUEST_CODE_SETTING = 300;
    @PermissionYes(101)
    private void getMultiYes(List<String> grantedPermissions) {
        Log.i("GGG","getMultiYes-------- ");

    }
    /**
     * Receives the denied list; if any entry was refused permanently, the settings dialog is the
     * only way left to grant it.
     */
    @PermissionNo(101)
    private void getMultiNo(List<String> deniedPermissions) {
        Log.i("GGG","getMultiNo-------- ");
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING).show();
            Log.i("GGG","getMultiNo----hasAlwaysDeniedPermission---- ");
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("GGG","------onRequestPermissionsResult-------- ");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Shows the tip whatever resultCode is; the permissions are not checked again here.
        if (REQUEST_CODE_SETTING == requestCode) {
            Log.i("GGG","------重新请求权限成功可以正常使用-------- ");
            Toast.makeText(this, getResources().getString(R.string.tips_login_1), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Called after the backend accepts the login. It logs into another SDK with the app license
     * and account id; on code 0 it parses the reply as YMUser, saves the session and posts it to
     * the backend with the access token. YONGMIN gets one marker value when the user has at least
     * one gateway and the other on an empty list, a nonzero code or a failure. Example: two
     * gateways with the first at status 1 store the first marker and "offline" = "1".
     */
    private void initYM(final String account_id, final String access_token) {
        Log.i("LLL", "initYM--------------------------------------");
        UserManager.loginSDK(UCommon.getLicense(getApplication()), account_id, new UCallback() {
            @Override
            public void onSuccess(int i, String s) {
                Log.i("LLL", "initYM\r\n" + i + "\r\n" + s);
                if (i == 0) {
                    YMUser ymUser = BaseUitls.toBean(s, YMUser.class);
                    sessin = ymUser.getSession();
                    postUpdataYmSession(sessin, access_token);
                    BaseUitls.saveString(context, "YM_SESSION", sessin);
                    List<YMUser.GatewaysBean> gateways = ymUser.getGateways();
                    // An empty gateway list is treated the same as a failed login for YONGMIN.
                    if (gateways.size() == 0) {
                        Log.i("LLL", "USER_NAME size==0");
                        BaseUitls.saveString(context, "YONGMIN", "仆");

                    } else {
                        // Only the first gateway's status is kept.
                        int status = gateways.get(0).getStatus();

                        Log.i("LLL", "USER_NAME " + account_id + "\r\n" + i + "登陆\r\n" + s + " " + status);
                        BaseUitls.saveString(context, "YONGMIN", "主");
                        BaseUitls.saveString(context, "offline", String.valueOf(status));
                    }
                } else {
                    Log.i("LLL", "onSuccessstatus " + i + " data " + s);
                    BaseUitls.saveString(context, "YONGMIN", "仆");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.i("LLL", "onFailureerrCode " + i + " errMsg " + s);
                BaseUitls.saveString(context, "YONGMIN", "仆");
            }
        });
    }

    /**
     * Starts the camera SDK login with a mode of 0 and a fixed vendor string, then registers a
     * listener whose status codes are only logged: 0 is success, and 1, 2, 6 and any other code
     * are failures.
     */
    private void initIS(String user,String pwd){
        ithkUserAccountManager.userLogin( user, pwd, 0,"xpower");

        ithkUserAccountManager.setUserLoginUListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int sta) {
                Log.i("QITHINK", " ---------------初始化 ---------------");
                Log.i("QITHINK", "status-->"+sta);
                if (sta == 0) {
                    Log.i("QITHINK", " 初始化摄像头sdk 成功-----------------");
                }else if(sta==2){
                    Log.i("QITHINK", "初始化sdk失败   厂商代码错误");
                }else if(sta==6){
                    Log.i("QITHINK", "初始化sdk失败 错误码-->6");
                }else if(sta==1){
                    Log.i("QITHINK", "初始化sdk失败 错误码-->1");
                }else{
                    Log.i("QITHINK", "初始化sdk失败 错误码-->" + sta);
                }
            }
        });
    }
    /**
     * Sends an OAuth password grant as form fields. On a reply with errCode 0 it saves the name,
     * password, user id, SDK user names, token and home id, then moves on; a nonzero errCode shows
     * errDesc as a toast, and a transport failure shows the raw response.
     */
    public void showLogin(String user, String pwd) {
        Log.i("GGG",user);
        Map<String, Object> map = new HashMap();
        map.put("grant_type", "password");
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        map.put("username", user);
        map.put("password", pwd);

        X3HttpUtils.getInstance().postFromObject("http://api.smarthome.example:8084/oauth/access_token", map, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String response) {
                // Dismissed first so the dialog closes on every reply, including one that fails to
                // parse.
                pDialog.dismiss();
                Log.i("GGG", "----" + response);
                Log.i("OPP", "账号 " + response + " " + response);
                try {
                    JSONObject jsObj = new JSONObject(response);
                    // getInt and getString throw JSONException on a missing key; the catch below
                    // only prints it, so the user sees no message and stays on this screen.
                    int errCode = jsObj.getInt("errCode");
                    String  errDesc = jsObj.getString("errDesc");
                    if (errCode == 0) {
                        int userid = jsObj.getInt("userid");
                        String access_token = jsObj.getString("access_token");
                        // initYM finishes in the background after this activity ends, writing its
                        // results through the saved context.
                        initYM(user,access_token);
                        BaseUitls.saveString(context, "userKey", user);
                        BaseUitls.saveString(context, "userValue", pwd);
                        BaseUitls.saveString(context, "userid", String.valueOf(userid));
                        BaseUitls.saveString(context, "TUSER", jsObj.getString("tuname"));
                        BaseUitls.saveString(context, "IUSER", jsObj.getString("ithuname"));
                        BaseUitls.saveString(context, "access_token", access_token);
                        BaseUitls.saveString(context, "tuhome_id", jsObj.getString("tuhome_id"));
                        Log.i("LLL", "--token--");
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                        // Removes the login screen from the back stack so back from MainActivity
                        // does not return here.
                        finish();
                    } else {
                        BaseUitls.showShortToast(context, errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                Log.i("GGG", response);
                pDialog.dismiss();

                BaseUitls.showShortToast(context, response);
            }
        });

    }

    /**
     * Posts the session as a JSON body with the access token; both results are only logged.
     */
    public void postUpdataYmSession(final String ymSession, final String access_token) {
        Map<String, String> map = new HashMap();
        map.put("ym_session", ymSession);
        X3HttpUtils.getInstance().postJsonNomal("http://api.smarthome.example:8084/api/ym/updateSession", map, access_token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("YYY", response);
            }

            @Override
            public void onFail(String response) {
                Log.i("YYY", response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setLange() {
        String languageCode = BaseUitls.getAppLanguage(this);
        if (languageCode.equals("en")) {
            setLocale(Locale.US);
        } else if (languageCode.equals("zh")) {
            setLocale(Locale.SIMPLIFIED_CHINESE);
        }
    }

    @Override
    public void setLocale(Locale target) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = target;
        resources.updateConfiguration(config, dm);
        BaseUitls.saveLanguageSetting(this, target);
    }

}
