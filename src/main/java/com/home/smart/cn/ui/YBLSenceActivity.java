/*
 * Edits the actions of one panel button and saves them to the server. initLayout reads the button
 * details from the intent, initView registers on RxBus and attaches a YBLManualAdapter, and
 * initData shows mList and calls getDevList to append the button's current actions. Entries posted
 * under RxBus code 1023 go into the adapter, and the bottom button opens the scene picker or
 * YBLSwitchActivity depending on isCheck. The add button packs the button data and mList with
 * BaseUitls.getYblPack and posts it. On errCode 0 it broadcasts an update and closes.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.YBLManualAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.YBLEntry;
import com.home.smart.cn.bean.YBLSenceEntry;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.RxObject;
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

public class YBLSenceActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.tv_active)
    TextView tvActive;
    @Bind(R.id.iv_activie)
    ImageView ivActivie;
    @Bind(R.id.re_botom)
    RelativeLayout reBotom;
    @Bind(R.id.mRv)
    ListView mRv;
    /**
     * Created in initView; event and initData both use it, so neither may run before initView.
     */
    private YBLManualAdapter adapter;
    private String button_name;
    private int button_id;
    private int real_panel_key;
    private int bind_dev_id;
    private int scene_id;
    private int type;
    // true 场景  false不包含场景
    private boolean isCheck = false;
    /**
     * Holds the actions that are shown and later sent by the add button; getDevList only appends
     * to it, so a second call would add the server's actions again.
     */
    private ArrayList<YBLSenceEntry> mList = new ArrayList<>();

    private int mConvertValue  = 0  ;
    /**
     * Receives entries on the main thread. A "Sence" entry also sets scene_id from its
     * device_series, which YBLSelectSenceActivity filled with the chosen scene id, so the next
     * save sends that scene. Any other type goes to setEntry. The local type hides the int field
     * of the same name, which stays untouched.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Subscribe(code = 1023, threadMode = ThreadMode.MAIN)
    public void event(RxObject rxObject) {
        YBLSenceEntry data = (YBLSenceEntry) rxObject.getData();
        String type = rxObject.getType();
        Log.i("Gate", "is_status " + data.getIs_status() + "----------------------------------------------------------" + data.getDevice_series() + "  " + data.getDevice_type());
        if (type.equals("Sence")) {
            scene_id = data.getDevice_series();
            adapter.setSenceEntry(data);
        } else {
            adapter.setEntry(data);
        }

    }

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        button_id = intent.getIntExtra("button_id", 0);
        real_panel_key = intent.getIntExtra("real_panel_key", 0);
        bind_dev_id = intent.getIntExtra("bind_dev_id", 0);
        scene_id = intent.getIntExtra("scene_id", 0);
        type = intent.getIntExtra("type", 0);
        button_name = intent.getStringExtra("button_name");
        // isCheck is true when the chooser's bottom row was tapped, and false from its top row or
        // when the extra is absent.
        isCheck = intent.getBooleanExtra("isCheck", false);
        return R.layout.ybl_sence;
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initView() {
        // onDestroy removes this registration again, so the subscription lasts only as long as the
        // screen.
        RxBus.getDefault().register(this);
        tvFuTitle.setText(getResources().getString(R.string.app_sett));
        Log.i("LLL", "YBLSenceActivity");
        Log.i("LLL", button_id + "\r\n button_id \r\n type " + type + "\r\n button_name " + button_name);
        adapter = new YBLManualAdapter(this);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Binds the still-empty list first so the ListView has its data source before the server
        // reply arrives.
        adapter.setData(mList);
        getDevList();

    }


    @OnClick({R.id.re_botom, R.id.rl_add, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.re_botom:
                Log.i("LLL", "isCheck---------- " + isCheck);
                if (isCheck) {
                    Intent intent = new Intent(this, YBLSelectSenceActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, YBLSwitchActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_add:
                // Only an empty string is replaced by the default label; a null button_name from a
                // missing extra passes through unchanged.
                if ("".equals(button_name)) {
                    button_name = getResources().getString(R.string.ybl_panel_default);
                }

                // scene_id is either the intent value or the one last set by event, and mList
                // includes both the server's entries and any added through event.
                String b = BaseUitls.getYblPack(button_id, type, button_name, real_panel_key, bind_dev_id, scene_id, mList);
                LogUtils.json("LLL",b ,false);
                String token = BaseUitls.getString(this, "access_token", "");
                X3HttpUtils.getInstance().postXJsonsString("http://api.example:8084/api/hilink/editBtnAction", b, token, new X3HttpUtils.X3HttpCallBack() {
                    @Override
                    public void onSucess(String msg) {
                        Log.i("LLL", "onSucess " + msg);
                        try {
                            JSONObject object = new JSONObject(msg);
                            int errCode = object.getInt("errCode");
                            String errDesc = object.getString("errDesc");
                            // errCode 0 means the save succeeded: other screens are told through
                            // RXBUS_YBL_UPDATA and this one closes; otherwise errDesc is shown and
                            // the screen stays open. A reply that is not JSON, or that lacks
                            // either key, only prints the stack trace.
                            if (errCode == 0) {
                                RxBus.getDefault().post(CommonUtils.RXBUS_YBL_UPDATA, "YBL_UPDATA");
                                finish();
                            } else {
                                BaseUitls.showShortToast(YBLSenceActivity.this, errDesc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(String error) {
                        // On failure only a log line is written; the screen stays open with its
                        // entries unchanged.
                        Log.i("LLL", "onFail " + error);
                    }
                });

                break;
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }

    /**
     * Asks the server for the button's details by button_id. On errCode 0, each dev_opt item
     * becomes a YBLSenceEntry built from its devid, action, the is_status of its actionArg,
     * device_series, device_type and name, and is appended to mList before the adapter is
     * refreshed. A non-zero errCode leaves the list as it was, and a failed request is ignored.
     */
    private void getDevList() {

        Map<String, Object> mapee = new HashMap<>();
        String token = BaseUitls.getString(this, "access_token", "");
        mapee.put("button_id", button_id);
        X3HttpUtils.getInstance().postNomalJson("http://api.example:8084/api/hilink/btnDetail", mapee, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String msg) {
                YBLEntry entry = BaseUitls.toBean(msg, YBLEntry.class);
                if (entry.getErrCode() == 0) {
                    List<YBLEntry.RspBean.DevOptBean> dev_opt = entry.getRsp().getDev_opt();
                    if (dev_opt.size() != 0) {
                        for (int i = 0; i < dev_opt.size(); i++) {
                            YBLEntry.RspBean.DevOptBean yballDevBeans = dev_opt.get(i);
                            YBLSenceEntry senceEntry = new YBLSenceEntry(
                                    yballDevBeans.getDevid(),
                                    yballDevBeans.getAction(),
                                    yballDevBeans.getActionArg().getIs_status(),
                                    yballDevBeans.getDevice_series(),
                                    yballDevBeans.getDevice_type(),
                                    yballDevBeans.getName()
                            );
                            mList.add(senceEntry);
                        }
                    }
                    adapter.setData(mList);
                }

            }

            @Override
            public void onFail(String error) {
            }
        });

    }


}
