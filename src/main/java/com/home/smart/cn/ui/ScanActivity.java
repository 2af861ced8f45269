/*
 * Runs a QR scanning screen that sends a scanned device code to the server to bind it. initView
 * makes this activity the ZXingView's delegate, and the onResumes hook starts preview and
 * recognition. onScanQRCodeSuccess then stops recognition and posts the code with the stored
 * access token. On errCode 0 it broadcasts over RxBus and closes. A camera-open error requests the
 * camera permission, and a grant restarts preview and recognition. onStop stops the camera and
 * onDestroy releases the view.
 */
package com.home.smart.cn.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {

    private static final String TAG = "LLL";
    /**
     * Request code that links the permission request in onScanQRCodeOpenCameraError to the check
     * in onRequestPermissionsResult; results carrying any other code are ignored there.
     */
    private static final int REQUEST_CODE_CAMERA = 999;
    private QRCodeView mQRCodeView;
    private RelativeLayout rl_back;
    private TextView tv_fu_title;
    private ImageView iv_seletor;
    /**
     * Tracks whether the flashlight is on. It starts false, and each tap on iv_seletor flips it
     * together with the icon.
     */
    private boolean istrue=false;
    @Override
    protected int initLayout() {
        return R.layout.actiivty_scanner;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        BaseUitls.getSystemModel();
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        // Without this delegate the scan-result and camera-error callbacks below would never reach
        // this activity.
        mQRCodeView.setDelegate(this);
        rl_back=findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_fu_title=findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.tips_bind_2));
        iv_seletor=findViewById(R.id.iv_seletor);
        iv_seletor.setOnClickListener(this);
    }

    @Override
    protected void onResumes() {
        // Shows the scan frame, opens the preview and starts recognition, so scanning resumes each
        // time this hook runs.
        mQRCodeView.showScanRect();
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
    }





    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        Log.e(TAG, "扫码:05");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Stops the camera and releases the view before finishing, instead of leaving both
                // to onStop and onDestroy.
                mQRCodeView.stopCamera();
                mQRCodeView.onDestroy();
                finish();
                break;
            case R.id.iv_seletor:
                Log.i("GGG",istrue+"---------------");
                // When istrue is set, the light is turned off and the off icon shown; otherwise
                // the flag, icon and light are all switched to on.
                if(istrue){
                    istrue=false;
                    iv_seletor.setImageResource(R.mipmap.app_scan_switchoff);
                    mQRCodeView.closeFlashlight();
                }else{
                    istrue=true;
                    iv_seletor.setImageResource(R.mipmap.app_scan_switchon);
                    mQRCodeView.closeFlashlight();
                    mQRCodeView.openFlashlight();
                }
                break;
            case R.id.start_spot:
                mQRCodeView.startSpot();
                break;
            case R.id.stop_spot:
                mQRCodeView.stopSpot();
                break;
            case R.id.open_flashlight:
                mQRCodeView.openFlashlight();
                break;
            case R.id.close_flashlight:
                mQRCodeView.closeFlashlight();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Restarts preview and recognition only for this screen's request code and only when the
        // first result is a grant; a denial or an empty result array leaves the camera off.
        if (requestCode == REQUEST_CODE_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mQRCodeView.startCamera();
            mQRCodeView.startSpot();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("GGG","result:"+result);
        vibrate();
        mQRCodeView.stopSpot();
        // A non-empty result is sent for binding with the camera stopped; an empty one shows a
        // toast and restarts recognition so the user can scan again.
        if (!TextUtils.isEmpty(result)) {
            mQRCodeView.stopCamera();
            Map<String,Object> map = new HashMap<>();
            // The saved token goes with the bind request; an empty string is used when none is
            // stored.
            String tokens = BaseUitls.getString(ScanActivity.this,"access_token","");

            map.put("devQRCode",result);
            X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/kzn/bindCcu", map, tokens, new X3HttpUtils.X3HttpCallBack() {
                @Override
                public void onSucess(String s) {
                    Log.i("GGG"," onSucess "+s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int errCode = jsonObject.getInt("errCode");
                        String errDesc = jsonObject.getString("errDesc");
                        Log.i("GGG","承诺 "+errCode+" "+errDesc);
                        BaseUitls.showShortToast(ScanActivity.this,errDesc);
                        // errCode 0 is treated as success: an RxBus message on RXBUS_ROUSE_CCUID
                        // notifies subscribers and the screen closes. For code 10107 a fixed
                        // message is shown, and for any other code errDesc is shown.
                        if(errCode==0){
                            RxBus.getDefault().post(CommonUtils.RXBUS_ROUSE_CCUID, "GO Homepage  To Wake Up CCUID");
                            finish();
                        }else{
                            if( 10107 == errCode){
                                BaseUitls.showShortToast(ScanActivity.this, "设备已经被绑定，请退出");
                            }else{
                                BaseUitls.showShortToast(ScanActivity.this,errDesc);
                            }
                        }

                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only printed, and the screen stays
                        // open with the camera stopped.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String s) {
                    Log.i("GGG"," show type  onFail "+s);

                }
            });
        } else {
            BaseUitls.showShortToast(this, "扫描不是控客产品，请重新扫描");
            mQRCodeView.startSpot();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "无相机权限,打开相机出错");
        // A camera-open error is treated as a missing permission, so the permission is requested;
        // the answer arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        Log.e(TAG, "扫码:07");

    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the screen stops; the onResumes hook starts it again.
        mQRCodeView.stopCamera();
        super.onStop();
        Log.e(TAG, "扫码:03");
    }

    @Override
    protected void onDestroy() {
        Log.i("NNN","ScannerActivity onDestroy");
        mQRCodeView.onDestroy();
        super.onDestroy();
        Log.e(TAG, "扫码:04");
    }
}
