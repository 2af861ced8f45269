/*
 * Waits for a newly networked device of one chosen type to appear under the user's CCU, then hands
 * it to room selection. The device series and type arrive as Intent extras, and mDevType is looked
 * up from the series. initData asks the server which devices are already found. If the reply never
 * mentions mDevType, a Timer repeatedly asks the server to open networking. A matching entry in
 * that reply, or a matching push on RxBus code RXBUS_SCAN_WEB, cancels the timer, stops the
 * animation and starts SelectRoomActivity with the device id and MAC. onDestroy unregisters from
 * RxBus and cancels the timer.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.CCuBindBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanNetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Device-type string that server replies and pushes are compared against; set in initView from
     * convertserice.
     */
    public String mDevType = "";
    private TextView tv_fu_title;
    private RelativeLayout rl_back;
    private ImageView iv_center;
    /**
     * Extras from the launching Intent, forwarded unchanged to SelectRoomActivity. convertserice
     * also selects mDevType and is sent as device_type.
     */
    String converTname;
    String converttype;
    String convertserice;
    private Animation operatingAnim;
    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        // The extras are read here, and initView and initConfig both rely on convertserice already
        // being set.
        converttype = intent.getStringExtra("converttype");
        convertserice = intent.getStringExtra("convertserice");
        converTname =intent.getStringExtra("convername");
        return R.layout.actiivty_scan_main;
    }

    @Override
    protected void initView() {
        Map<?, ?> stringStringHashMap = CommonUtils.setKokenRule();
        // Maps the series extra to its device-type string through the table returned by
        // CommonUtils.setKokenRule; a key with no entry gives null.
        mDevType = (String) stringStringHashMap.get(convertserice);
        Log.i("UUU", "-----mDevType-----convertserice"+convertserice+"\r\n"+mDevType);

        // Registering lets event receive RXBUS_SCAN_WEB pushes; onDestroy unregisters.
        RxBus.getDefault().register(this);
        BaseUitls.getSystemModel();
        tv_fu_title=findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.tips_bind_4));
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        iv_center = findViewById(R.id.iv_center);
        // Starts the waiting animation with a linear interpolator so it moves at an even speed. It
        // is cleared once a device matches or the screen is destroyed.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_center.startAnimation(operatingAnim);
    }

    /**
     * Asks the server which devices the CCU has found. The request carries the stored CCUID and
     * token, the series as device_type and a fixed device_series of 6.
     */
    private void initConfig() {
        String ccuId = BaseUitls.getString(this, "CCUID", "");
        String tokens = BaseUitls.getString(this, "access_token", "");
        Map<String,Object> map = new HashMap<>();
        map.put("kzn_ccu_id",ccuId);
        map.put("device_type",convertserice);
        map.put("device_series",6);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/kzn/getOpenNetDevice", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                //绑定设备服务器回掉info
                Log.i("UUU", "绑定设备服务器回掉info \r\n" + s);
                // Plain substring test on the raw reply: if mDevType appears nowhere in it, the
                // open-network timer is started before the JSON is parsed.
                if(!s.contains(mDevType)){
                    setShude();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errCode = jsonObject.getInt("errCode");
                    // Only a reply with errCode 0 is parsed. Each rsp entry whose kzn_dev_type
                    // equals mDevType stops the timer and animation, reads id and extraInfo.mac,
                    // and opens SelectRoomActivity.
                    if(errCode==0){
                        JSONArray rsp = jsonObject.getJSONArray("rsp");
                        for (int i = 0; i <rsp.length() ; i++) {
                            JSONObject objectOne = rsp.getJSONObject(i);
                            String type = objectOne.getString("kzn_dev_type");

                            if(type.equals(mDevType)){
                                // Cancelling the Timer ends its background thread, and nulling
                                // both fields lets the onDestroy checks skip them.
                                if(mTimer!=null){
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                                if(mTask!=null){
                                    mTask.cancel();
                                    mTask = null;
                                }
                                int id = objectOne.getInt("id");
                                JSONObject extraInfo = objectOne.getJSONObject("extraInfo");
                                String mac = extraInfo.getString("mac");
                                iv_center.clearAnimation();
                                Intent intent = new Intent();
                                intent.putExtra("id",id);
                                intent.putExtra("mac",mac);
                                // Fixed extras: sid is always koken, devpassword is empty, and
                                // type repeats convertserice.
                                intent.putExtra("sid","koken");
                                intent.putExtra("converttype",converttype);
                                intent.putExtra("convertserice",convertserice);
                                intent.putExtra("type",convertserice);
                                intent.putExtra("devpassword","");
                                Log.i("UUU", "跳转传递参数\r\n" + "id "+id+" mac "+mac+" sid "+"kokenconverttype "+converttype+" convertserice "+convertserice+ " type " + convertserice + " devpassword "+" ");
                                intent.setClass(ScanNetActivity.this,SelectRoomActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                    }

                } catch (JSONException e) {
                    // A reply that fails JSON parsing is only printed; a timer already started
                    // keeps running.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String s) {
                Log.i("GGG", "onFail " + s);

            }
        });

    }

    @Override
    protected void initData() {
        // One lookup at start; later discovery depends on the timer loop and RxBus pushes.
        initConfig();
    }

    /**
     * Timer and task for the open-network loop; both stay null while no loop is running.
     */
    Timer mTimer = null;
    TimerTask mTask = null;

    private void setShude(){
        // Posts the CCUID to the open-network endpoint at once (delay 0) and then every 120 * 1000
        // = 120000 ms, that is every two minutes, until cancelled. Replies are only logged. The
        // task runs on the Timer's own thread, not the main thread.
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                String ccuId = BaseUitls.getString(ScanNetActivity.this, "CCUID", "");
                String tokens = BaseUitls.getString(ScanNetActivity.this, "access_token", "");
                Map<String,Object> map = new HashMap<>();
                map.put("kzn_ccu_id",ccuId);
                X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/kzn/openNet", map, tokens, new X3HttpUtils.X3HttpCallBack() {
                    @Override
                    public void onSucess(String s) {
                        Log.i("UUU", "组网  \r\n" + s);
                    }

                    @Override
                    public void onFail(String s) {
                        Log.i("GGG", "onFail " + s);
                    }
                });
            }
        };
        mTimer.schedule(mTask,0,120 * 1000);
    }

    /**
     * Delivered on the main thread, so the view and startActivity calls below are made there. Data
     * is the raw push JSON, parsed with Gson into CCuBindBean, and its pushMsg.newDevices list is
     * walked in order.
     */
    @Subscribe(code = CommonUtils.RXBUS_SCAN_WEB, threadMode = ThreadMode.MAIN)
    public void event(String Data) {
        Log.i("UUU", "---------------------------Soceket-------------------------------------------");
        Log.i("UUU",Data);
        Gson gson = new Gson();
        CCuBindBean mianBean = gson.fromJson(Data, CCuBindBean.class);

        List<CCuBindBean.PushMsgBean.NewDevicesBean> newDevices = mianBean.getPushMsg().getNewDevices();
        for (int i = 0; i < newDevices.size(); i++) {
            CCuBindBean.PushMsgBean.NewDevicesBean newDevicesBean = newDevices.get(i);
            CCuBindBean.PushMsgBean.NewDevicesBean.ExtraInfoBean extraInfo = newDevicesBean.getExtraInfo();
            String mac = extraInfo.getMac();
            int id = newDevicesBean.getId();
            String type = newDevicesBean.getType();
            // The first new device whose type equals mDevType stops the timer and animation and
            // sends the same extras as initConfig to SelectRoomActivity; break skips the remaining
            // devices.
            if (mDevType.equals(type)) {
                Log.i("UUU", "相同-----");
                iv_center.clearAnimation();
                if(mTimer!=null){
                    mTimer.cancel();
                    mTimer = null;
                }

                if(mTask!=null){
                    mTask.cancel();
                    mTask = null;
                }
                Intent intent = new Intent();
            intent.putExtra("id",id);
            intent.putExtra("mac",mac);
            intent.putExtra("sid","koken");
            intent.putExtra("converttype",converttype);
            intent.putExtra("convertserice",convertserice);
            intent.putExtra("type",convertserice);
            intent.putExtra("devpassword","");
                Log.i("UUU", "跳转传递参数\r\n" + "id "+id+" mac "+mac+" sid "+"kokenconverttype "+converttype+" convertserice "+convertserice+ " type " + convertserice + " devpassword "+" ");
                intent.setClass(ScanNetActivity.this,SelectRoomActivity.class);
            startActivity(intent);
            finish();
                break;
            }
        }


    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops pushes to a finished screen. Cancelling the timer stops the
        // two-minute loop, which would otherwise keep its thread alive and keep posting.
        RxBus.getDefault().unRegister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        // The null check covers a screen whose views were never bound.
        if(iv_center!=null){
            iv_center.clearAnimation();
        }
        super.onDestroy();
    }
}
