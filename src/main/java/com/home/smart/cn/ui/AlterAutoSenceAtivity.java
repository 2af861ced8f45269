/*
 * Edits an existing automation scene made of one condition device and a list of actions, then
 * saves it to the server. initLayout reads the scene id and the condition's id, type, name,
 * series, action and opt from the Intent. initView shows that condition unless dev_id is 100000,
 * and initData loads the scene's actions through getSenceInfo. The top row opens
 * AlterAutoConditionActivity, and the bottom row opens an action picker chosen by series and type.
 * New choices arrive as events on two RxBus codes, registered in initView and unregistered in
 * onDestroy. The add row builds a JSON package from mLists and fristActiveArr, posts it to the
 * scene edit endpoint and finishes when the server reports success.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.AlterAutoSenceAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.AutoActiveBean;
import com.home.smart.cn.bean.SenceListBeanA;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterAutoSenceAtivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    private ListView lv;
    private RelativeLayout re_top;
    private RelativeLayout re_botom;
    private RelativeLayout mBack;
    private TextView mTitle;
    private RelativeLayout mAdd;
    private AlterAutoSenceAdapter adapter;
    private boolean mDistinctionOperate = false;
    /**
     * Starts empty. It is handed to the adapter in initData and is the list both save builders
     * read.
     */
    List<SenceListBeanA> mLists = new ArrayList<>();
    /**
     * Access token read once in initView and sent with the save request.
     */
    String tokens = "";
    //场景ID
    int scene_id = 0;
    int dev_id = 0;
    String opt = "";
    String action = "";
    String device_name = "";
    String device_type = "";
    private ImageView dev_iv;
    private TextView edit_tv;
    /**
     * Rebuilt by each setContionParam call from the condition's dev_id, action and opt. It stays
     * null on the dev_id 100000 path until a condition event arrives.
     */
    JSONObject fristActiveArr;
    private TextView tv_store;
    private String mCCUID;
    String mRecordDevType = "";     //联动设备的类型，用于区分修改面板的开关
    private int mdevice_series;
    /**
     * Seeded from the Intent's device_series and replaced by each condition event. The bottom row
     * routes on it: 2, 7 or anything else.
     */
    private int mSeriesFlag;
    /**
     * This field and the next two are set only by an action event whose action is "PANEL". Until
     * then the panel save sends an empty name and zeros.
     */
    private String mSenceName = "";
    private int scene_ids;
    private int default_scene_id;
    private String scene_name;

    @Override
    protected int initLayout() {
        // All extras are read here, and initView relies on the fields they fill. Missing int
        // extras become 0, and missing strings become null.
        Intent intent = getIntent();
        scene_id = intent.getIntExtra("scene_id", 0);
        action = intent.getStringExtra("action");
        device_name = intent.getStringExtra("device_name");
        device_type = intent.getStringExtra("device_type");
        dev_id = intent.getIntExtra("dev_id", 0);
        mdevice_series = intent.getIntExtra("device_series", 0);
        opt = intent.getStringExtra("opt");
        mCCUID = BaseUitls.getString(this, "CCUID", "NOBIND");
        return R.layout.actiivty_autosenceadd;
    }

    @Override
    protected void initView() {
        // An empty string is used when no token is saved.
        tokens = BaseUitls.getString(this, "access_token", "");
        dev_iv = (ImageView) findViewById(R.id.dev_iv);
        tv_store = (TextView) findViewById(R.id.tv_store);
        // While registered, the two @Subscribe methods below receive their codes on the main
        // thread.
        RxBus.getDefault().register(this);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mAdd = (RelativeLayout) findViewById(R.id.rl_add);
        mAdd.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.ybl_panel_alter));
        mContext = this;
        edit_tv = (TextView) findViewById(R.id.edit_tv);
        lv = (ListView) findViewById(R.id.lv);
        re_top = (RelativeLayout) findViewById(R.id.re_top);
        re_top.setOnClickListener(this);
        re_botom = (RelativeLayout) findViewById(R.id.re_botom);
        re_botom.setOnClickListener(this);
        mSeriesFlag = mdevice_series;
        // A dev_id of 100000 leaves mIsCondition false, so the top row opens the condition picker
        // and the bottom and add rows only show tips_snece_4. Any other id shows the Intent's
        // condition at once.
        if (dev_id == 100000) {
            mIsCondition = false;
        } else {
            setContionParam(device_type, device_name, opt, dev_id, action);
            mRecordDevType = device_type;
        }

    }


    @Override
    protected void initData() {
        // Both adapter callbacks are empty, so taps on action rows do nothing on this screen.
        adapter = new AlterAutoSenceAdapter(this, new AlterAutoSenceAdapter.CallBack() {
            @Override
            public void mOnItemClick(int position, SenceListBeanA bean) {
            }

            @Override
            public void mOnItemLong(int position, SenceListBeanA bean) {
            }
        });
        lv.setAdapter(adapter);
        // The adapter gets mLists before the server list arrives through setFristData.
        adapter.setNomalData(mLists);
        // The scene is fetched only after the adapter exists, because the success callback writes
        // into it.
        getSenceInfo(scene_id);
    }

    /**
     * Each action event goes to adapter.setData and sets mIsActive. That lets the add row save,
     * and it blocks the series-2 type "6" path from opening the picker again. A "PANEL" action
     * also records the name plus "场景", device_series as scene_ids and device_type parsed as
     * default_scene_id. A non-numeric device_type throws NumberFormatException there.
     */
    @Subscribe(code = CommonUtils.RXBUS_SENCE_AUTO_ALTER_ACTIVE, threadMode = ThreadMode.MAIN)
    public void event(SenceListBeanA bean) {
        Log.i("AHK", "接受---mIsActive " + mIsActive);
        if ("PANEL".equals(bean.getAction())) {
            mSenceName = bean.getDevice_name() + "场景";
            scene_ids = bean.getDevice_series();
            default_scene_id = Integer.parseInt(bean.getDevice_type());
        }

        adapter.setData(bean);
        mIsActive = true;
    }

    /**
     * Both start false. mIsCondition turns true in setContionParam and is never reset. mIsActive
     * turns true on the first action event.
     */
    private boolean mIsCondition, mIsActive;

    //condition
    @Subscribe(code = CommonUtils.RXBUS_SENCE_AUTO_ALTER_CONDITION, threadMode = ThreadMode.MAIN)
    public void event(AutoActiveBean bean) {
        // A new condition replaces the previous one. Its type and series overwrite mRecordDevType
        // and mSeriesFlag, which steer the bottom and add rows, and setContionParam rebuilds
        // fristActiveArr and the displayed text and icon.
        String device_name = bean.getDevice_name();
        String opt = bean.getOpt();
        int dev_id = bean.getDev_id();
        String action = bean.getAction();
        String device_type = bean.getDevice_type();
        Log.i("AHK", "device_name II I " + device_name + " action " + action + " opt " + opt);
        mRecordDevType = device_type;
        mSeriesFlag = bean.getDevice_series();
        setContionParam(device_type, device_name, opt, dev_id, action);
    }

    ///  情景

    public void getSenceInfo(int scene_id) {

        // Requests the scene by id with house_keeper "1". The resulting list goes to
        // adapter.setFristData, and a failure is only logged.
        Map<String, Object> params = new HashMap<>();
        String token = BaseUitls.getString(this, "access_token", "");
        params.put("scene_id", scene_id);
        params.put("house_keeper", "1");
        X3HttpUtils.getInstance().postXSenceJson("http://api.home-cloud.example:8084/api/scene/find", params,token, new X3HttpUtils.XSencce3HttpCallBack() {
            @Override
            public void onSucess(List<SenceListBeanA> lists) {
                adapter.setFristData(lists);
            }
            @Override
            public void onFail(String json) {
                Log.i("UUU", "cuowi");
            }
        });

    }



    private void setContionParam(String device_type, String device_name, String opt, int dev_id, String action) {
        // Setting this flag here is what unlocks the bottom and add rows and locks the top row.
        mIsCondition = true;
        fristActiveArr = BaseUitls.getFristActiveArr(dev_id, action, opt);
        Log.i("UUU", "device_name II I " + device_name + " action " + action + " opt " + opt + "\r\n" + fristActiveArr.toString());
        // The shown text is name and opt joined by a space; for example, "Hall" and "open" give
        // "Hall open".
        edit_tv.setText(device_name + " " + opt);
        Log.i("UUU", "device_name II I " + device_name + " " + device_type);
        // The icon is chosen by the device_type string. Any type not listed, including null,
        // leaves the current image. Types "15" and "32" share one image, as do "16" and "33", and
        // "35" to "37".
        if ("10".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.rx_door_sensor);

        } else if ("11".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.rx_water);
        } else if ("12".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.rx_fire);
        } else if ("13".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.rx_gas);
        } else if ("14".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.rx_people);
        } else if ("15".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.app_wl_curtain_add);
        } else if ("16".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("6".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.auto_panel_close);
        } else if ("25".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.ym_temp2_mid);
        } else if ("26".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.ym_people2_mid);
        } else if ("27".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.ym_door2_mid);
        } else if ("28".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.ym_pm2_mid);
        } else if ("29".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.ym_smoke2_mid);
        } else if ("30".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.ym_gas2_mid);
        } else if ("31".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.ym_water2_mid);
        } else if ("32".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.app_wl_curtain_add);
        } else if ("33".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.app_wl_lock_add);
        } else if ("34".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.ym_sos2_mid);
        } else if ("35".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.default2_mid);
        } else if ("36".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.default2_mid);
        } else if ("37".equals(device_type)) {
            dev_iv.setImageResource(R.mipmap.default2_mid);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.re_top:
                // The condition picker opens only while no condition is set. After that, the top
                // row shows tips_snece_2.
                if (mIsCondition) {
                    BaseUitls.showShortToast(this, getResources().getString(R.string.tips_snece_2));
                } else {
                    startActivity(new Intent(this, AlterAutoConditionActivity.class));
                }
                break;
            case R.id.re_botom:
                // With a condition set, series 2 opens SelectAlterActiveActivity only for type "6"
                // and only while no action is chosen; other series-2 types do nothing. Series 7
                // and every other series open AlterAutoActiveActivity.
                if (mIsCondition) {
                    if (mSeriesFlag == 2) {
                        if ("6".equals(mRecordDevType)) {
                            Log.i("AHK", "动作 6  SelectAlterActiveActivity");
                            if (mIsActive)
                                BaseUitls.showShortToast(mContext, getResources().getString(R.string.tips_snece_5));
                            else {
                                startActivity(new Intent(this, SelectAlterActiveActivity.class));
                                overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                            }
                        }
                    } else if (mSeriesFlag == 7) {
                        Log.i("AHK", "动作 7  AlterAutoActiveActivity");
                        startActivity(new Intent(this, AlterAutoActiveActivity.class));
                        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                    } else {
                        Log.i("AHK", "动作 其他  AlterAutoActiveActivity");
                        startActivity(new Intent(this, AlterAutoActiveActivity.class));
                        overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                    }
                } else {
                    BaseUitls.showShortToast(mContext, getResources().getString(R.string.tips_snece_4));
                }
                break;
            case R.id.rl_add:
                // Saving needs a condition and at least one action event. A missing condition
                // shows tips_snece_4, and a missing action shows tips_snece_2.
                if (mIsCondition) {
                    if (mIsActive) {

                        // Type "6" conditions are packed with the panel fields captured from the
                        // "PANEL" event, together with mLists, scene_id and fristActiveArr.
                        if ("6".equals(mRecordDevType)) {

                            Log.i("AHK", "pack " + mLists.size());
                            String pack = BaseUitls.getPackgMsgPanelInfo(scene_ids, default_scene_id,mLists, mSenceName, 0, scene_id, fristActiveArr);
                            Log.i("AHK", pack);
                            X3HttpUtils.getInstance().postXJsonsString("http://api.home-cloud.example:8084/api/scene/edit", pack, tokens, new X3HttpUtils.X3HttpCallBack() {
                                @Override
                                public void onSucess(String json) {
                                    Log.i("UUU", "onSucess " + json);
                                    try {
                                        // errCode 0 posts code 1009 with "steward" on RxBus and
                                        // closes the screen, and any other code shows errDesc. A
                                        // response lacking either key throws JSONException, which
                                        // is only printed.
                                        JSONObject jo = new JSONObject(json);
                                        int errCode = jo.getInt("errCode");
                                        String errDesc = jo.getString("errDesc");

                                        if (errCode == 0) {
                                            RxBus.getDefault().post(1009,"steward");
                                            finish();
                                        } else
                                            BaseUitls.showShortToast(AlterAutoSenceAtivity.this, errDesc);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFail(String json) {
                                    Log.i("UUU", "onFail " + json);
                                }
                            });
                            // This break leaves the switch, so the generic package below is not
                            // sent as well.
                            break;

                        }

                        // Other condition types use getPackgMsgInfo2 with the fixed name "管家",
                        // together with mLists, scene_id and fristActiveArr.
                        String pack = BaseUitls.getPackgMsgInfo2(mLists, "管家", 0, scene_id, fristActiveArr);
                        Log.i("AHK", "pack " + pack);
                        // The response is handled the same way as on the panel path: finish on
                        // errCode 0, otherwise toast errDesc.
                        X3HttpUtils.getInstance().postXJsonsString("http://api.home-cloud.example:8084/api/scene/edit", pack, tokens, new X3HttpUtils.X3HttpCallBack() {
                            @Override
                            public void onSucess(String json) {
                                Log.i("UUU", "onSucess " + json);
                                try {
                                    JSONObject jo = new JSONObject(json);
                                    int errCode = jo.getInt("errCode");
                                    String errDesc = jo.getString("errDesc");

                                    if (errCode == 0) {
                                        RxBus.getDefault().post(1009,"steward");
                                        finish();
                                    } else
                                        BaseUitls.showShortToast(AlterAutoSenceAtivity.this, errDesc);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFail(String json) {
                                // A failed request only logs, and the screen stays open with its
                                // edits.
                                Log.i("UUU", "onFail " + json);
                            }
                        });
                    } else {
                        BaseUitls.showShortToast(mContext, getResources().getString(R.string.tips_snece_2));
                    }
                } else {
                    BaseUitls.showShortToast(mContext, getResources().getString(R.string.tips_snece_4));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops both subscriptions before the activity is torn down.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }

    @Override
    protected void onResumes() {

    }
}
