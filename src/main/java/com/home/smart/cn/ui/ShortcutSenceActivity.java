/*
 * Shows a three-slot quick panel for one device and runs fixed scenes by keyword. initLayout reads
 * the caller's extras, and initView wires the views, caches the access token and registers with
 * RxBus. Tapping one of the three buttons posts a scene keyword to the server, and a zero errCode
 * is answered with a spoken confirmation. A panel query parses the server's three slot entries in
 * update and hands each one to setData, which sets that slot's name, device icon and status dot.
 * onDestroy removes the RxBus registration made in initView.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.PanalBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutSenceActivity extends BaseActivity implements View.OnClickListener{

    private View parent;
    PopupWindow mPopupWindow;
    Button btn_delete,btn_edit,btn_cancel;
    private TextView tv_fu_title;
    private RelativeLayout mBack;
    /**
     * Access token cached from shared preferences in initView and sent by the panel find and opt
     * requests. It stays empty until initView runs.
     */
    String tokens="";
     private  RelativeLayout rl_add;

    private int mUserid;
    private String mDeviceName;
    private int mDeviceId;
    private int power;
    private int iscommon;
    ImageView btn_iv_1, btn_iv_2, btn_iv_3, btn_iv_1_change, btn_iv_2_change, btn_iv_3_change ;
    TextView tv_dev_name_1, tv_dev_name_2, tv_dev_name_3;

    String imei="";
    /**
     * Device type string of each slot, stored by update from the last parsed panel response.
     */
    String btn1Dev="";
    String btn2Dev="";
    String btn3Dev="";
    int mActiveBtn = 0;
    @Override
    protected int initLayout() {
        // Runs before the layout is set. Absent int extras default to 0 and an absent devicename
        // is null. userid, devicename, deviceid and iscommon are passed on unchanged when rl_add
        // opens KokenInfoActivity.
        Intent intent = getIntent();
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceName = intent.getStringExtra("devicename");
        mDeviceId = intent.getIntExtra("deviceid", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        power = intent.getIntExtra("power",0);
        return R.layout.actiivty_shortcut;
    }

    @Override
    protected void initView() {
        // A second inflation of the same layout, kept only as the anchor view passed to
        // showAtLocation in showBottonWindow.
        parent = LayoutInflater.from(this).inflate(R.layout.actiivty_shortcut, null);
        // After registration, event() receives code 1012 posts. The matching unRegister is in
        // onDestroy, so the two must stay paired.
        RxBus.getDefault().register(this);
        tokens = BaseUitls.getString(this,"access_token","");
        btn_iv_1 = (ImageView) findViewById(R.id.btn_iv_1);
        btn_iv_1.setOnClickListener(this);
        // Returning true consumes the long press, so Android does not also deliver a click to
        // onClick after it.
        btn_iv_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        btn_iv_2 = (ImageView) findViewById(R.id.btn_iv_2);
        btn_iv_2.setOnClickListener(this);
        btn_iv_2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        btn_iv_3 = (ImageView) findViewById(R.id.btn_iv_3);
        btn_iv_3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        btn_iv_3.setOnClickListener(this);

        btn_iv_1_change = (ImageView) findViewById(R.id.btn_iv_1_change);
        btn_iv_2_change = (ImageView) findViewById(R.id.btn_iv_2_change);
        btn_iv_3_change = (ImageView) findViewById(R.id.btn_iv_3_change);

        tv_dev_name_1 = (TextView) findViewById(R.id.tv_dev_name_1);
        tv_dev_name_2 = (TextView) findViewById(R.id.tv_dev_name_2);
        tv_dev_name_3 = (TextView) findViewById(R.id.tv_dev_name_3);

        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);

        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);

        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText("快捷面板");
    }
    /**
     * Called by RxBus on the main thread for String posts with code 1012, and it only logs them.
     */
    @Subscribe(code = 1012,threadMode = ThreadMode.MAIN)
    public void event(String data){
        Log.i("OOOO",data+" data");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // The three panel buttons each run a scene by a fixed keyword, rl_add opens
        // KokenInfoActivity with this screen's extras, and rl_back closes the screen.
        switch (view.getId()){
            case R.id.btn_iv_1:
                ByNameControlSencee("回家");
                break;
            case R.id.btn_iv_2:
                ByNameControlSencee("离家");
                break;
            case R.id.btn_iv_3:
                ByNameControlSencee("起床");
                break;
            case R.id.rl_add:

                Intent intent=new Intent(this, KokenInfoActivity.class);
                intent.putExtra("userid", mUserid);
                intent.putExtra("devicename", mDeviceName);
                intent.putExtra("deviceid", mDeviceId);
                intent.putExtra("iscommon", iscommon);
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;


        }
    }

    /**
     * 查询面板设备
     */
    public void seSearchPanelList(int dev) {
        // Request body is the panel device id, and a successful result is passed straight to
        // update to redraw all three slots.
        Map<String,Object>map=new HashMap<>();
        map.put("panel_devId",dev);

        // Uses the token cached in initView, so it must be called after initView.
        X3HttpUtils.getInstance().postXJson("http://smarthome-api.example:8084/api/panel/find", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                update(result);
                LogUtils.json("YUUUU",result,false);

            }

            @Override
            public void onFail(String result) {
                Log.i("RRR",result);
            }

        });

    }

    /**
     * 面板按钮控制
     */
    public void setPlanetOpen(int dev,int buttonId) {
        // Sends the panel id with the button id to operate one button. A successful response is
        // ignored and a failure is only logged.
        Map<String,Object>map=new HashMap<>();
        map.put("panel_devId",dev);
        map.put("button_id",buttonId);


        X3HttpUtils.getInstance().postXJson("http://smarthome-api.example:8084/api/panel/opt", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onFail(String result) {
                Log.i("RRR",result);
            }

            @Override
            public void onSucess(String result) {

            }
        });
    }

    /**
     * Expects rsp and all three fixed entries _$1, _$2 and _$3 to be present, because each getter
     * result is dereferenced without a check. Entry n is drawn into slot n−1 through setData, and
     * its device type is kept in btnNDev.
     */
    public void update(String result){
        PanalBean data = new Gson().fromJson(result, PanalBean.class);
        PanalBean.RspBean._$1Bean s = data.getRsp().get_$1();
        String device_type1 = s.getDevice_type();
        String status1 = s.getStatus();
        btn1Dev = s.getDevice_type();
        setData(0,status1,device_type1,s.getDevice_name());

        PanalBean.RspBean._$2Bean s2 = data.getRsp().get_$2();
        String device_type2 = s2.getDevice_type();
        String status2 = s2.getStatus();
        btn2Dev = s2.getDevice_type();
        setData(1,status2,device_type2,s2.getDevice_name());

        PanalBean.RspBean._$3Bean s3 = data.getRsp().get_$3();
        String device_type3 = s3.getDevice_type();
        String status3 = s3.getStatus();
        btn3Dev = s3.getDevice_type();
        setData(2,status3,device_type3,s3.getDevice_name());
    }

    /**
     * Index a selects the slot: 0, 1 or 2, and any other value changes nothing. For example, a=1
     * with type "6" and status "关" gives btn_iv_2_change the app_light_2 icon and btn_iv_2 the
     * shrotcut_point_off dot. A type such as "9" matches no branch and leaves the previous icon in
     * place.
     */
    public void setData(int a,String status,String device_type,String device_name){
          if(a==0){

              tv_dev_name_1.setText(device_name);

              // An empty type shows the add icon, meaning the slot has no bound device. Types "4"
              // and "5" share the same icon.
              if("".equals(device_type)){
                  btn_iv_1_change.setImageResource(R.mipmap.short_add);
              }else if("2".equals(device_type)){
                  btn_iv_1_change.setImageResource(R.mipmap.app_light_1);
              }else if("3".equals(device_type)){
                  btn_iv_1_change.setImageResource(R.mipmap.app_k_1);
              }else if("4".equals(device_type)){
                  btn_iv_1_change.setImageResource(R.mipmap.app_k_2);
              }else if("5".equals(device_type)){
                  btn_iv_1_change.setImageResource(R.mipmap.app_k_2);
              }else if("6".equals(device_type)){
                  btn_iv_1_change.setImageResource(R.mipmap.app_light_2);
              }else if("7".equals(device_type)){
                  btn_iv_1_change.setImageResource(R.mipmap.app_x_shedeng);
              }else  if("8".equals(device_type)){
                  btn_iv_1_change.setImageResource(R.mipmap.app_usb_1);
              }else  if("10".equals(device_type)){
                  btn_iv_1_change.setImageResource(R.mipmap.rx_door_sensor);
              }else if("15".equals(device_type)){
                  btn_iv_1_change.setImageResource(R.mipmap.app_wl_curtain_add);
              }

              // An empty status and "开" both show the on dot. Any status outside the three checked
              // values keeps the previous image.
              if("".equals(status)){
                  btn_iv_1.setImageResource(R.mipmap.shrotcut_point);
              }else if("开".equals(status)){
                  btn_iv_1.setImageResource(R.mipmap.shrotcut_point);
              }else if("关".equals(status)){
                  btn_iv_1.setImageResource(R.mipmap.shrotcut_point_off);
              }
          }else if(a==1){
              tv_dev_name_2.setText(device_name);

              if("".equals(device_type)){
                  btn_iv_2_change.setImageResource(R.mipmap.short_add);
              }else if("2".equals(device_type)){
                  btn_iv_2_change.setImageResource(R.mipmap.app_light_1);
              }else if("3".equals(device_type)){
                  btn_iv_2_change.setImageResource(R.mipmap.app_k_1);
              }else if("4".equals(device_type)){
                  btn_iv_2_change.setImageResource(R.mipmap.app_k_2);
              }else if("5".equals(device_type)){
                  btn_iv_2_change.setImageResource(R.mipmap.app_k_2);
              }else if("6".equals(device_type)){
                  btn_iv_2_change.setImageResource(R.mipmap.app_light_2);
              }else if("7".equals(device_type)){
                  btn_iv_2_change.setImageResource(R.mipmap.app_x_shedeng);
              }else  if("8".equals(device_type)){
                  btn_iv_2_change.setImageResource(R.mipmap.app_usb_1);
              }else  if("10".equals(device_type)){
                  btn_iv_2_change.setImageResource(R.mipmap.rx_door_sensor);
              }else if("15".equals(device_type)){
                  btn_iv_2_change.setImageResource(R.mipmap.app_wl_curtain_add);
              }

              if("".equals(status)){
                  btn_iv_2.setImageResource(R.mipmap.shrotcut_point);
              }else if("开".equals(status)){
                  btn_iv_2.setImageResource(R.mipmap.shrotcut_point);
              }else if("关".equals(status)){
                  btn_iv_2.setImageResource(R.mipmap.shrotcut_point_off);
              }

          }else if(a==2){

              tv_dev_name_3.setText(device_name);


              if("".equals(device_type)){
                  btn_iv_3_change.setImageResource(R.mipmap.short_add);
              }else if("2".equals(device_type)){
                  btn_iv_3_change.setImageResource(R.mipmap.app_light_1);
              }else if("3".equals(device_type)){
                  btn_iv_3_change.setImageResource(R.mipmap.app_k_1);
              }else if("4".equals(device_type)){
                  btn_iv_3_change.setImageResource(R.mipmap.app_k_2);
              }else if("5".equals(device_type)){
                  btn_iv_3_change.setImageResource(R.mipmap.app_k_2);
              }else if("6".equals(device_type)){
                  btn_iv_3_change.setImageResource(R.mipmap.app_light_2);
              }else if("7".equals(device_type)){
                  btn_iv_3_change.setImageResource(R.mipmap.app_x_shedeng);
              }else  if("8".equals(device_type)){
                  btn_iv_3_change.setImageResource(R.mipmap.app_usb_1);
              }else  if("10".equals(device_type)){
                  btn_iv_3_change.setImageResource(R.mipmap.rx_door_sensor);
              }else if("15".equals(device_type)){
                  btn_iv_3_change.setImageResource(R.mipmap.app_wl_curtain_add);
              }

              // Unlike the first two slots, slot three also shows the on dot for the literal
              // status "UNKONW".
              if("".equals(status)||"UNKONW".equals(status)){
                  btn_iv_3.setImageResource(R.mipmap.shrotcut_point);
              }else if("开".equals(status)){
                  btn_iv_3.setImageResource(R.mipmap.shrotcut_point);
              }else if("关".equals(status)){
                  btn_iv_3.setImageResource(R.mipmap.shrotcut_point_off);
              }
          }

    }

    /**
     * Builds a focusable bottom popup from andy_sence_bottom and routes its three buttons to
     * onClick. The window is dimmed to alpha 0.7 while the popup shows, and the dismiss listener
     * restores it to 1 so the screen does not stay dimmed.
     */
    private void showBottonWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.andy_sence_bottom, null);
        btn_edit=(Button)contentView.findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        btn_delete=(Button)contentView.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);
        btn_cancel=(Button)contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp  = getWindow().getAttributes();
        lp.alpha=0.7f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
    /**
     * Reads the token from preferences again rather than using the cached field, then posts the
     * keyword as scene_keywords. The reply must hold errCode and errDesc. If either is missing,
     * JSONException is caught and printed, and nothing is spoken.
     */
    public void ByNameControlSencee(final String name) {
        String token = BaseUitls.getString(this,"access_token","");
        Map<String,String> map=new HashMap<>();
        map.put("scene_keywords",name);

        X3HttpUtils.getInstance().postJsonNomal("http://smarthome-api.example:8084/api/scene/optByName", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String result) {
                Log.i("GGG","----"+result);
                try {
                    JSONObject j=new JSONObject(result);
                    int code=j.getInt("errCode");
                    String desc=j.getString("errDesc");
                    Log.i("GGG","承诺 "+code+" "+desc);
                    if(code==0){
                        // Depends on the static MainActivity.tts already being set up. QUEUE_ADD
                        // puts the phrase after any speech already queued instead of cutting it
                        // off.
                        MainActivity.tts.speak(name+"场景打开", TextToSpeech.QUEUE_ADD, null);
                    }else {
                        Log.i("GGG","承诺-------------- "+code+" "+desc);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String result) {
                Log.i("GGG",result);
            }

        });

    }


    @Override
    protected void onResumes() {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus no longer delivers events to a destroyed
        // activity.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }
}
