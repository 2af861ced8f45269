/*
 * Edits one smart-home scene as a list of device actions and saves it to a server over HTTP. A
 * scene_id extra of 0 means a new scene saved by setAddSence; any other id means an existing
 * scene, saved by setUpdataSence and deletable by getDeleteopt. getSenceInfo loads mLists and the
 * adapter from the server, and RxBus events under RXBUS_SENCE_CONDITION add actions. Saving builds
 * a JSON body from mLists by string concatenation and posts it when the last entry is reached; add
 * and delete post back through RxBus before the activity finishes.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.ManualAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.SenceListBeanA;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.RxsSenceUtils;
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

/**
 * Registered on RxBus from initView until onDestroy, so event can only fire in that window; the
 * activity is its own click listener for the four clickable views.
 */
public class ManualActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv;
    private RelativeLayout mBack;
    private RelativeLayout mAdd;
    private ManualAdapter adapter;
    private RelativeLayout re_bootommm;
    private RelativeLayout re_center;
    private TextView edit_sence;
    private TextView tv_store;
    private TextView mTitle;
    /**
     * Name shown in edit_sence: scene_name itself, or an English label for the four built-in names
     * when the app language is not zh.
     */
    private String msen;
    /**
     * Actions that a save serializes, in list order; each element's index becomes its "index" in
     * the request. Replaced by the server list in getSenceInfo and grown by event in add mode
     * only.
     */
    List<SenceListBeanA> mLists = new ArrayList<>();
    /**
     * Scene being edited; 0, which is also the default when the extra is absent, puts the screen
     * in add mode.
     */
    int scene_id = 0;
    int default_scene_id = 0;
    /**
     * Sent back unchanged in the RxsSenceUtils posted after an add (with the new scene id) or a
     * delete (with 0).
     */
    int position = 0;
    int icon_id = 0;
    private String scene_name;
    private Context mContext;
    private boolean mDistinctionOperate = false;//false为保存早情景false  true为编辑

    @Override
    protected int initLayout() {
        // Extras are read here, before the layout id is returned, because initView and initData
        // use them; each int extra falls back to 0 when absent.
        Intent mIntent = getIntent();
        scene_id = mIntent.getIntExtra("scene_id", 0);
        scene_name = mIntent.getStringExtra("scene_name");
        default_scene_id = mIntent.getIntExtra("default_scene_id", 0);
        icon_id = mIntent.getIntExtra("icon_id", 0);
        position = mIntent.getIntExtra("position", 0);

        mCCUID = BaseUitls.getString(this, "CCUID", "NOBIND");

        return R.layout.actiivty_manual;
    }

    private String mCCUID;

    @Override
    protected void initView() {

        // Only non-zh languages translate, and only the four listed names; any other name is shown
        // as is.
        if (BaseUitls.getAppLanguage(this).equals("zh")) {
            msen = scene_name;
        } else {
            if (scene_name.equals("回家")) {
                msen = "Home";
            } else if (scene_name.equals("离家")) {
                msen = "Work";
            } else if (scene_name.equals("起床")) {
                msen = "Morning";
            } else if (scene_name.equals("休息")) {
                msen = "Night";
            } else {
                msen = scene_name;
            }
        }
        Log.i("GGG", "msen " + msen + " scene_name " + scene_name);

        re_bootommm = (RelativeLayout) findViewById(R.id.re_bootommm);
        re_bootommm.setOnClickListener(this);
        edit_sence = (TextView) findViewById(R.id.edit_sence);
        tv_store = (TextView) findViewById(R.id.tv_store);
        // Paired with unRegister in onDestroy; from this point event can be delivered.
        RxBus.getDefault().register(this);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mAdd = (RelativeLayout) findViewById(R.id.rl_add);
        mAdd.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        // Mode switch: with no scene id the delete bar is INVISIBLE, so it takes no clicks and
        // cannot trigger getDeleteopt, and the labels read as save; otherwise the delete bar shows
        // and the labels read as edit. mDistinctionOperate set here then steers both event and the
        // rl_add click.
        if (scene_id == 0) {
            mDistinctionOperate = false;
            re_bootommm.setVisibility(View.INVISIBLE);
            tv_store.setText(getResources().getString(R.string.xpower_i_store));
            mTitle.setText(getResources().getString(R.string.xpower_sence_operate));
        } else {
            mDistinctionOperate = true;
            re_bootommm.setVisibility(View.VISIBLE);
            tv_store.setText(getResources().getString(R.string.xpower_edit));
            mTitle.setText(getResources().getString(R.string.xpower_edit_operate));
        }
        edit_sence.setText(msen);
        mContext = this;
        lv = (ListView) findViewById(R.id.lv);
        re_center = (RelativeLayout) findViewById(R.id.re_center);
        re_center.setOnClickListener(this);

    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initData() {
        // Both row callbacks are empty, so taps and long presses on list rows do nothing in this
        // screen.
        adapter = new ManualAdapter(this, new ManualAdapter.CallBack() {
            @Override
            public void mOnItemClick(int position, SenceListBeanA bean) {

            }

            @Override
            public void mOnItemLong(int position, SenceListBeanA bean) {

            }
        });


        lv.setAdapter(adapter);
        // Requested even when scene_id is 0; on success whatever list comes back replaces mLists.
        getSenceInfo(scene_id);
    }

    /**
     * Posts {"scene_id": mid} with the token stored under access_token (empty when none is
     * stored). On success mLists becomes the returned list and the adapter shows it; on failure
     * only a log line is written and mLists keeps its contents.
     */
    public void getSenceInfo(int mid) {
        String strUrl = "http://api.smarthome.example:8084/api/scene/find";
        Map<String, Object> map = new HashMap<String, Object>();
        String token = BaseUitls.getString(this, "access_token", "");
        Log.i("UUU", "scene_id  " + mid + " " + token);
        map.put("scene_id", mid);
        X3HttpUtils.getInstance().postXSenceJson(strUrl, map, token, new X3HttpUtils.XSencce3HttpCallBack() {

            @Override
            public void onSucess(List<SenceListBeanA> mSenceBeanlist) {

                // From here mLists refers to the same list object that is handed to the adapter
                // below.
                mLists = mSenceBeanlist;
                Log.i("UUU", "进来  " + mLists.size());
                adapter.setNomalData(mSenceBeanlist, 0);
            }

            @Override
            public void onFail(String result) {
                Log.i("UUU", "cuowi");
            }
        });
    }

    /**
     * Runs on the main thread for each SenceListBeanA posted under RXBUS_SENCE_CONDITION. The
     * adapter always gets the bean, but mLists gains it only in add mode, so only then does this
     * path change what the next save sends.
     */
    @Subscribe(code = CommonUtils.RXBUS_SENCE_CONDITION, threadMode = ThreadMode.MAIN)
    public void event(SenceListBeanA beanA) {
        Log.i("UUU", "接受 III");

        adapter.setData(beanA, 0);
        Log.i("UUU", "  " + mLists.size());
        if (mDistinctionOperate == false) {
            mLists.add(beanA);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Opens ConditionActivity on top of this screen; this activity stays registered on
            // RxBus while it is covered.
            case R.id.re_center:
                Intent manual = new Intent(this, ConditionActivity.class);
                startActivity(manual);
                break;
            // Only reachable in edit mode, since the delete bar is INVISIBLE otherwise.
            case R.id.re_bootommm:
                getDeleteopt(scene_id);
                break;
            // Saving: add mode creates a new scene, edit mode rewrites the existing one; the token
            // is read fresh from storage on each tap.
            case R.id.rl_add:
                Log.i("UUU", "size " + mLists.size());
                String token = BaseUitls.getString(this, "access_token", "");


                // Decided by the mode fixed in initView, not by whether mLists came from the
                // server or from events.
                if (mDistinctionOperate == false) {
                    setAddSence(token);
                } else {
                    setUpdataSence(token);
                }
                break;

        }
    }

    /**
     * 删除情景
     */
    private void getDeleteopt(int mScene) {
        // Deletes scene mScene. On errCode 0 it posts RxsSenceUtils(position, 0) before finish; a
        // non-zero errCode shows errDesc as a toast, unparsable JSON is only printed, and onFail
        // only logs.
        String strUrl = "http://api.smarthome.example:8084/api/scene/delete";
        String token = BaseUitls.getString(this, "access_token", "");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("scene_id", mScene);
        X3HttpUtils.getInstance().postXJson(strUrl, map, token, new X3HttpUtils.X3HttpCallBack() {

            @Override
            public void onSucess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    if (errCode == 0) {
                        RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_UPDATA_SENCE_ID, new RxsSenceUtils(position, 0));
                        finish();
                    } else {
                        BaseUitls.showShortToast(ManualActivity.this, errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String result) {
                Log.i("UUU", "失败 SenceFragment " + result);
            }
        });
    }

    /**
     * Scratch buffers for setAddSence: mcenter collects the action entries, mSunData the full
     * body. They are fields so the response callbacks can clear them after a request.
     */
    String mcenter = "";
    String mSunData = "";


    /**
     * 增加情景
     */
    private void setAddSence(String token) {
        // 逐条拼接动作，拼到最后一条时提交
        String mHead = "{\"scene_name\":" + JSONObject.quote(scene_name) + ",\"icon_id\":" + icon_id + ",\"default_scene_id\":" + default_scene_id + "," +
                "\"actions\":[";
        // An empty list only shows a toast and sends nothing. Otherwise each action is placed by
        // its position; for three actions A, B, C: i=0 sets mcenter to "A,", i=1 appends "B,", i=2
        // appends "C" with no comma, then the body is mHead + "A,B,C" + "]}" and is posted once.
        if (mLists.size() == 0) {
            BaseUitls.showShortToast(ManualActivity.this, getResources().getString(R.string.tips_snece_1));
        } else {
            // Only a MotorOpt or doSwitch action produces an entry: MotorOpt puts opt under "opt",
            // doSwitch puts it under "is_status", both as JSON strings beside index and devid.
            for (int i = 0; i < mLists.size(); i++) {
                SenceListBeanA mBean = mLists.get(i);
                int devid = mBean.getDev_id();
                String action = mBean.getAction();
                int devid1 = mBean.getDev_id();
                String opt = mBean.getOpt();
                // Checked first so a one-action list is written without a trailing comma and
                // posted at once; the plain i == 0 branch further down is reached only when there
                // are two or more actions.
                if (i == 0 && i == mLists.size() - 1) {
                    if (action.equals("MotorOpt")) {
                        // Assignment rather than +=, so anything an earlier save left in mcenter
                        // is discarded.
                        mcenter = "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"opt\":\""
                                + opt + "\"}}}";
                    } else if (action.equals("doSwitch")) {
                        mcenter = "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"is_status\":\""
                                + opt + "\"}}}";
                    }
                    // Closes the actions array and the outer object opened in mHead.
                    mSunData = mHead + mcenter + "]}";
                    Log.i("UUU", "整合的数据 " + mSunData);
                    String mUrl = "http://api.smarthome.example:8084/api/scene/add";
                    X3HttpUtils.getInstance().postXJsonsString(mUrl, mSunData, token, new X3HttpUtils.X3HttpCallBack() {
                        @Override
                        public void onSucess(String result) {
                            Log.i("UUU", "姐搜 " + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int errCode = jsonObject.getInt("errCode");
                                String errDesc = jsonObject.getString("errDesc");
                                // errCode 0 means the scene was stored; both outcomes clear the
                                // buffers so a later tap rebuilds the body from scratch.
                                if (errCode == 0) {
                                    mSunData = "";
                                    mcenter = "";
                                    // Id the server assigned to the new scene; this local shadows
                                    // the scene_id field, which stays 0.
                                    int scene_id = jsonObject.getInt("scene_id");
                                    Log.i("UUU", "----------------------------- " + scene_id);
                                    // Posted before finish, carrying the position from the intent
                                    // and the new id.
                                    RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_UPDATA_SENCE_ID, new RxsSenceUtils(position, scene_id));
                                    finish();
                                } else {
                                    mSunData = "";
                                    mcenter = "";
                                    BaseUitls.showShortToast(ManualActivity.this, errDesc);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        // Network failure: buffers are cleared so the next tap starts over, and a
                        // toast reports it.
                        @Override
                        public void onFail(String result) {
                            mSunData = "";
                            mcenter = "";
                            BaseUitls.showShortToast(ManualActivity.this, "添加失败");
                        }
                    });
                } else if (i == mLists.size() - 1) {
                    if (action.equals("MotorOpt")) {
                        mcenter += "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"opt\":\""
                                + opt + "\"}}}";
                    } else if (action.equals("doSwitch")) {
                        mcenter += "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"is_status\":\""
                                + opt + "\"}}}";
                    }

                    mSunData = mHead + mcenter + "]}";
                    Log.i("UUU", "整合的数据 " + mSunData);
                    String mUrl = "http://api.smarthome.example:8084/api/scene/add";
                    X3HttpUtils.getInstance().postXJsonsString(mUrl, mSunData, token, new X3HttpUtils.X3HttpCallBack() {
                        @Override
                        public void onSucess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int errCode = jsonObject.getInt("errCode");
                                String errDesc = jsonObject.getString("errDesc");
                                if (errCode == 0) {
                                    mSunData = "";
                                    mcenter = "";
                                    int scene_id = jsonObject.getInt("scene_id");
                                    Log.i("UUU", "----------------------------- " + scene_id);
                                    RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_UPDATA_SENCE_ID, new RxsSenceUtils(position, scene_id));
                                    finish();
                                } else {
                                    mSunData = "";
                                    mcenter = "";
                                    BaseUitls.showShortToast(ManualActivity.this, errDesc);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // Unlike the one-action branch, this failure path shows no toast, only a
                        // log line.
                        @Override
                        public void onFail(String result) {
                            mSunData = "";
                            mcenter = "";
                            Log.i("UUU", "cuowi");
                        }
                    });
                } else if (i > 0 && i < mLists.size() - 1) {
                    if (action.equals("MotorOpt")) {
                        mcenter += "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"opt\":\""
                                + opt + "\"}}},";
                    } else if (action.equals("doSwitch")) {
                        mcenter += "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"is_status\":\""
                                + opt + "\"}}},";
                    }
                } else if (i == 0) {
                    if (action.equals("MotorOpt")) {
                        mcenter = "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"opt\":\""
                                + opt + "\"}}},";
                    } else if (action.equals("doSwitch")) {
                        mcenter = "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"is_status\":\""
                                + opt + "\"}}},";
                    }
                }
            }
        }
    }

    /**
     * Scratch buffers for setUpdataSence, kept apart from mcenter and mSunData and cleared in its
     * response callbacks.
     */
    String mEditcenter = "";
    String mEditSunData = "";

    /**
     * 更新情景
     */
    private void setUpdataSence(String token) {
        // 逐条拼接动作，拼到最后一条时提交
        String mHead = "{\"scene_name\":" + JSONObject.quote(scene_name) + ",\"icon_id\":" + icon_id + "," +
                "\"scene_id\":" + scene_id + "," +
                "\"actions\":[";

        // Same positional scheme as setAddSence, but the head carries scene_id instead of
        // default_scene_id and the body goes to the edit endpoint; an empty list only shows a
        // toast.
        if (mLists.size() == 0) {
            BaseUitls.showShortToast(ManualActivity.this, "没有任何操作");
        } else {
            for (int i = 0; i < mLists.size(); i++) {
                SenceListBeanA mBean = mLists.get(i);
                int devid = mBean.getDev_id();
                String action = mBean.getAction();
                int devid1 = mBean.getDev_id();
                String opt = mBean.getOpt();

                // One action: written without a comma and posted right away.
                if (i == 0 && i == mLists.size() - 1) {
                    if (action.equals("MotorOpt")) {
                        mEditcenter = "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"opt\":\""
                                + opt + "\"}}}";
                    } else if (action.equals("doSwitch")) {
                        mEditcenter = "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"is_status\":\""
                                + opt + "\"}}}";
                    }

                    mEditSunData = mHead + mEditcenter + "]}";
                    Log.i("UUU", "整合的数据 " + mEditSunData);
                    String mUrl = "http://api.smarthome.example:8084/api/scene/edit";
                    X3HttpUtils.getInstance().postXJsonsString(mUrl, mEditSunData, token, new X3HttpUtils.X3HttpCallBack() {
                        @Override
                        public void onSucess(String result) {
                            Log.i("UUU", result);
                            // Cleared before the result check, so a rejected edit also starts from
                            // empty buffers on the next tap.
                            mEditSunData = "";
                            mEditcenter = "";
                            // Success is judged by BaseUitls.analysesNomal returning 0; the screen
                            // then closes without any RxBus post, unlike add and delete.
                            if (BaseUitls.analysesNomal(result) == 0) {
                                finish();
                            } else {
                                BaseUitls.showShortToast(ManualActivity.this, getResources().getString(R.string.tips_setting_false));
                            }
                        }

                        @Override
                        public void onFail(String result) {
                            mEditSunData = "";
                            mEditcenter = "";
                            Log.i("UUU", "cuowi");
                        }
                    });
                } else if (i == mLists.size() - 1) {
                    if (action.equals("MotorOpt")) {
                        mEditcenter += "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"opt\":\""
                                + opt + "\"}}}";
                    } else if (action.equals("doSwitch")) {
                        mEditcenter += "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"is_status\":\""
                                + opt + "\"}}}";
                    }
                    mEditSunData = mHead + mEditcenter + "]}";
                    Log.i("UUU", "整合的数据 " + mEditSunData);
                    String mUrl = "http://api.smarthome.example:8084/api/scene/edit";
                    X3HttpUtils.getInstance().postXJsonsString(mUrl, mEditSunData, token, new X3HttpUtils.X3HttpCallBack() {
                        @Override
                        public void onSucess(String result) {
                            mEditSunData = "";
                            mEditcenter = "";
                            Log.i("UUU", result);
                            if (BaseUitls.analysesNomal(result) == 0) {
                                finish();
                            } else {
                                BaseUitls.showShortToast(ManualActivity.this, getResources().getString(R.string.tips_setting_false));
                            }
                        }

                        @Override
                        public void onFail(String result) {
                            mEditSunData = "";
                            mEditcenter = "";
                            Log.i("UUU", "cuowi");
                        }
                    });
                } else if (i > 0 && i < mLists.size() - 1) {
                    if (action.equals("MotorOpt")) {
                        mEditcenter += "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"opt\":\""
                                + opt + "\"}}},";
                    } else if (action.equals("doSwitch")) {
                        mEditcenter += "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"is_status\":\""
                                + opt + "\"}}},";
                    }
                } else if (i == 0) {
                    // First of several: assigned so anything left in mEditcenter from an earlier
                    // attempt is dropped.
                    if (action.equals("MotorOpt")) {
                        mEditcenter = "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"opt\":\""
                                + opt + "\"}}},";
                    } else if (action.equals("doSwitch")) {
                        mEditcenter = "{\"index\":"
                                + i
                                + ","
                                + "\"devid\":"
                                + devid1
                                + ","
                                + "\"devOpt\":{\"action\":\""
                                + action
                                + "\","
                                + "\"actionArg\":"
                                + "{\"is_status\":\""
                                + opt + "\"}}},";
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no RxBus event reaches this instance once it is
        // being destroyed.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }

}
