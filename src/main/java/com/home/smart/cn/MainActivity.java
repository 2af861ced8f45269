/*
 * Hosts the app's main screen: three tab fragments swapped in one frame by a bottom navigation
 * bar, plus background work that the rest of the app listens to through RxBus. initData starts
 * things in order: RxBus registration, a TCP client thread, a location listener, network-change
 * receivers, HTTP lookups and the smart-home list query. Text chunks from the TCP client are
 * reassembled by processData and routed by sendtRxBus to RxBus codes by their "type" field. Voice
 * recognizer states arrive through mVoiceHandler and are republished on RxBus code 1000. Static
 * fields expose the handler, listener, instance, recognizer and speech engine to other classes,
 * and onDestroy releases what initData set up.
 */
package com.home.smart.cn;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.home.smart.cn.api.MyApi;
import com.home.smart.cn.baidu.MessageStatusRecogListener;
import com.home.smart.cn.baidu.MyRecognizer;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.GetCCuID;
import com.home.smart.cn.bean.TuBeean;
import com.home.smart.cn.bean.YBLBean;
import com.home.smart.cn.fragment.HomeFragment;
import com.home.smart.cn.fragment.SenceFragment;
import com.home.smart.cn.fragment.SettingFragment;
import com.home.smart.cn.recevier.LocationService;
import com.home.smart.cn.recevier.MyReciver;
import com.home.smart.cn.recevier.NetBroadcastReceiver;
import com.home.smart.cn.utils.AppContants;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.BottomNavigationViewHelper;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.NetUtil;
import com.home.smart.cn.utils.NettyClient;
import com.home.smart.cn.utils.NettyClientIntHandler;
import com.home.smart.cn.utils.RxApi;
import com.home.smart.cn.utils.RxObject;
import com.home.smart.cn.utils.RxStateUtils;
import com.home.smart.cn.utils.RxYBLKeyUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.home.smart.cn.view.MyAlertDialog;
import com.solrinor.camera.control.ITHKDeviceManager;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;

import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements NetBroadcastReceiver.NetChangeListener {
    private int mCurrIndex = 0;

    /**
     * Titles handed to the tab fragments; initFragment passes index 1 to both the scene and the
     * settings fragment.
     */
    private String[] mTitles = new String[]{"首页", "场景", "我的"};
    private MyAlertDialog alertDialog = null;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;
    private boolean isVersion = false;
    private String mGwPwd = "";
    private String userName = "";
    private String userPwd = "";
    private String tokens = "";
    private String ymSession = "";
    @Bind(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @Bind(R.id.frame_layout)
    FrameLayout frameLayout;
    @Bind(R.id.float_button)
    FloatingActionButton floatButton;
    @Bind(R.id.bottom_navigation_view)
    BottomNavigationView mBottomNavigation;

    private List<Fragment> fragments;
    private HomeFragment mHomeFragment;
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Index of the fragment currently shown. It starts at 0, so the first selectFragment(0) hides
     * and then shows the same fragment.
     */
    private int lastIndex;
    private SettingFragment mMineFragment;
    private SenceFragment mSenceFragment;
    private int netType;
    private Context context;
    public static MyRecognizer myRecognizer;
    /**
     * Last voice status code copied in by mVoiceHandler and read by updateBtnTextByStatus.
     */
    protected int status;
    private MyReciver mYMReciver;

    /**
     * Starts a new connection thread only while CommonUtils.ctxs is null, which is the case before
     * the first message and again after ClientConnect.run has ended and cleared it in its finally
     * block.
     */
    private void ConnectSever() {
        if (CommonUtils.ctxs == null) {
            Log.i("PPP", "开始连接");
            thread = new Thread(new ClientConnect());
            //启动线程报文数据
            thread.start();
        }
    }

    Thread thread;
    /**
     * Published as the static myHandler in initData so other code can post a message with what 14
     * to request a reconnect; any other what is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 14://断线重连
                    Log.i("PPP", "断线重连");
                    ConnectSever();
                    break;
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("XGG", "onCreate--------------------");
    }

    /**
     * Listens for three actions handled by MyReciver. It is registered only when the API level is
     * 28 or higher, and onDestroy applies the same check before unregistering it.
     */
    private void registerYMReceiver() {
        mYMReciver = new MyReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.acadiatech.gateway2.ForceOffline");
        intentFilter.addAction("YM_PUSH");
        intentFilter.addAction("NotificationTYPE");
        registerReceiver(mYMReciver, intentFilter);
    }

    /**
     * Reassembly buffers for processData. They persist between calls and are cleared only in
     * sendtRxBus.
     */
    String mFinalData = "";
    String mStartData = "";
    String mCenterData = "";

    /**
     * Reassembles a JSON object that may arrive in pieces, based only on the first and last
     * characters. For example, '{"type":' is stored as the start, '"ping"' is appended to the
     * middle, and '}' completes '{"type":"ping"}'. A chunk that both starts with '{' and ends with
     * '}' is taken whole.
     */
    private void processData(String result) {
        if (result.startsWith("{") && result.endsWith("}")) {//整条接收
            mFinalData = result;
        } else if (result.startsWith("{") && !result.endsWith("}")) {//分次接收开始计算

            mStartData = result;
        } else if (!result.startsWith("{") && !result.endsWith("}")) {//分次接收中间
            mCenterData += result;
        } else if (!result.startsWith("{") && result.endsWith("}")) {//分次接收最后一次
            mFinalData = mStartData + mCenterData + result;
        }

        // A start or middle chunk leaves mFinalData as it was, so normally nothing is sent until
        // the closing chunk arrives.
        if (BaseUitls.getEmptyDis(mFinalData)) {
            sendtRxBus(mFinalData);
        }
    }

    /**
     * Routes one complete server message by its "type" field: init binds the client id over HTTP,
     * ping is answered over the TCP channel, and push, YmPush and hiLinkPush are republished on
     * RxBus codes.
     */
    private void sendtRxBus(String result) {
        // The buffers are cleared before parsing, so a message that fails to parse does not leak
        // into the next one.
        mFinalData = "";
        mStartData = "";
        mCenterData = "";
        LogUtils.i("KLYU", result);
        Log.i("PPP", "接收服务器数据--Swich等待操作----\r\n" + result + "\r\n");
        try {
            JSONObject json = new JSONObject(result);
            // A message without a "type" field throws JSONException here; it is caught below and
            // the message is dropped after the stack trace is printed.
            String data = json.getString("type");
            if (data.equals("init")) {
                // The stored access token authorizes the bind request that links the client_id
                // from the init message to this user.
                String token = BaseUitls.getString(MainActivity.this, "access_token", "");
                String clientIds = json.getString("client_id");
                Map<String, Object> map = new HashMap<>();
                map.put("client_id", clientIds);
                X3HttpUtils.getInstance().postJsons(
                        "http://api.example:8084/api/gatewayW/bind", map, token, new X3HttpUtils.X3HttpCallBack() {
                            @Override
                            public void onSucess(String data) {
                                Log.i("PPP", data);
                            }

                            @Override
                            public void onFail(String error) {
                                Log.i("PPP", error);

                            }
                        });
            } else if (data.equals("ping")) {
                LogUtils.json("KLYU", result, false);
                Map<String, Object> map = new HashMap<>();
                map.put("client_id", "pong");
                // The heartbeat is answered on the shared channel context with client_id set to
                // "pong".
                BaseUitls.sendTcpMsg(CommonUtils.ctxs, "1", map);

            } else if (data.equals("push")) {
                String message = json.getString("pushMsgType");
                if (message.equals("NewDevicesPushEvent")) {
                    // Each push subtype goes to its own RxBus code. Device deletions, alarms and
                    // YmPush messages all share code 1003 and are told apart by the tag in
                    // RxStateUtils. CcuStateChangedPushEvent is only logged.
                    RxBus.getDefault().post(CommonUtils.RXBUS_SCAN_WEB, result);
                } else if (message.equals("DeviceStatusChangedPushEvent")) {
                    RxBus.getDefault().post(CommonUtils.RXBUS_DEV_STATE, new RxStateUtils("DeviceStatusChangedPushEvent", result));
                } else if (message.equals("DevicesDeletePushEvent")) {
                    RxBus.getDefault().post(1003, new RxStateUtils("DevicesDeletePushEvent", result));
                } else if (message.equals("AlarmNotifyEvent")) {
                    Log.i("KLP",
                            "接收服务器数据--Swich等待操作----\r\n" + result + "\r\n");
                    RxBus.getDefault().post(1003, new RxStateUtils("AlarmNotifyEvent", result));
                } else if (message.equals("CcuStateChangedPushEvent")) {
                    LogUtils.json("HKK", result, true);
                }
            } else if (data.equals("YmPush")) {
                Log.i("PPP", "result " + result);
                RxBus.getDefault().post(1003, new RxStateUtils("PUSHMSG", result));
            } else if (data.equals("hiLinkPush")) {
                // Only the first entry of key_array is forwarded, together with the relay state
                // and key action.
                YBLBean yblBean = BaseUitls.toBean(result, YBLBean.class);
                String yblkeyArray = yblBean.getKey_array().get(0);
                String state = yblBean.getRelayOn();
                String keyAction = yblBean.getKey_action();
                // Key action "2.1" posts a refresh request instead of a key event.
                if (keyAction.equals("2.1")) {
                    Log.i("PPP", "home ");
                    RxBus.getDefault().post(CommonUtils.RXBUS_YBL_UPDATA, "YBL_UPDATA");
                } else {
                    RxBus.getDefault().post(CommonUtils.RXBUS_YBL_KEY, new RxYBLKeyUtils("YBLKEY", yblkeyArray, state, keyAction));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // The recognizer is static and built only once, so a later instance of this activity keeps
        // a recognizer whose listener reports to the first instance's mVoiceHandler until
        // onDestroy releases it.
        MessageStatusRecogListener listener = new MessageStatusRecogListener(mVoiceHandler);
        if (myRecognizer == null) {
            myRecognizer = new MyRecognizer(this, listener);
        }

        userName = BaseUitls.getString(this, "userKey", "");
        initFragment();
        selectFragment(0);
        mBottomNavigation.setLabelVisibilityMode(1);
    }


    /**
     * Receives recognizer states by message code. For code 6 with arg2 equal to 1, the text in obj
     * is posted on RxBus code 1000 under "voice". Code 6 has no break, so it continues into the
     * shared branch and also sets status to 6.
     */
    protected Handler mVoiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    if (msg.arg2 == 1) {
                        String mesage = msg.obj.toString();
                        RxBus.getDefault().post(1000, new RxObject("voice", mesage));
                    }
                case 2:
                case 3:
                case 4:
                case 5:
                    // Codes 2 to 5, and 6 through fall-through, are stored in status and then
                    // turned into RxBus notices.
                    status = msg.what;
                    Log.i("LLL", "updateBtnTextByStatus   开始变化 ");
                    updateBtnTextByStatus();
                    break;
            }
        }
    };


    /**
     * Posts a status label on RxBus code 1000. Only cases 2, 5 and 10 end with a break. Status 3,
     * for example, posts STATUS_READY, STATUS_SPEAKING and STATUS_RECOGNITION in that order, and
     * 8001 also posts STATUS_WAITING_READY first. Any other value, including 6, posts nothing.
     */
    private void updateBtnTextByStatus() {
        switch (status) {
            case 2:
                RxBus.getDefault().post(1000, new RxObject("STATUS_NONE", ""));
                break;
            case 8001:
                RxBus.getDefault().post(1000, new RxObject("STATUS_WAITING_READY", ""));
                Log.i("LLL", "STATUS_WAITING_READY");
            case 3:
                RxBus.getDefault().post(1000, new RxObject("STATUS_READY", ""));
                Log.i("LLL", "STATUS_READY");
            case 4:
                RxBus.getDefault().post(1000, new RxObject("STATUS_SPEAKING", ""));
                Log.i("LLL", "STATUS_SPEAKING");
            case 5:
                RxBus.getDefault().post(1000, new RxObject("STATUS_RECOGNITION", ""));
                Log.i("LLL", "STATUS_RECOGNITION");
                break;
            case 10:
                RxBus.getDefault().post(1000, new RxObject("STATUS_STOPPED", ""));
                Log.i("LLL", "STATUS_STOPPED");
                break;
            default:
                break;
        }
    }

    /**
     * List positions match the tab indices used by initNavigation: 0 home, 1 scene, 2 settings.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(HomeFragment.getInstance(mTitles[0], "", 23));
        fragments.add(SenceFragment.getInstance(mTitles[1], "", 23));
        fragments.add(SettingFragment.getInstance(mTitles[1], "", 23));
    }

    /**
     * Hides the previously shown fragment and shows the chosen one in one transaction, adding it
     * to frame_layout the first time. lastIndex is updated before the commit, so the next call
     * hides this fragment.
     */
    private void selectFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Fragment to = fragments.get(position);

        Fragment lastFragment = fragments.get(lastIndex);
        lastIndex = position;
        fragmentTransaction.hide(lastFragment);
        if (!to.isAdded()) {
            //避免重复加载fragment
            getSupportFragmentManager().beginTransaction().remove(to).commit();
            fragmentTransaction.add(R.id.frame_layout, to);
        }
        fragmentTransaction.show(to);
        // Allows the switch to commit even after the activity state has been saved, where a plain
        // commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initNavigation() {
        BottomNavigationViewHelper.disableShiftMode(mBottomNavigation);
        // Maps each menu item to a fragment index; unknown ids leave the current fragment in
        // place.
        mBottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.tab_knowledge:
                    selectFragment(1);
                    break;
                case R.id.tab_main:
                    selectFragment(0);
                    break;
                case R.id.tab_project:
                    selectFragment(2);
                    break;
                default:
                    break;
            }
            // Returning true marks the tapped item as selected in the bar.
            return true;
        });
    }

    @Override
    protected void onResumes() {
        Log.i("HHH", "onResume-------------------");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the newest intent instead of the one that first
        // created the activity.
        setIntent(intent);
    }

    /**
     * Runs after the views are bound. RxBus registration comes before any request whose results
     * arrive as events, and myHandler must be set before ConnectSever so reconnect requests have a
     * target.
     */
    @Override
    protected void initData() {
        setSupportActionBar(toolbarCommon);
        initNavigation();
        RxBus.getDefault().register(this);
        tokens = BaseUitls.getString(this, "access_token", "");
        homeId = BaseUitls.getString(this, "tuhome_id", "");
        ymSession = BaseUitls.getString(this, "YM_SESSION", "");
        // Fetches the housekeeper scene list. Its success result is not stored here.
        getStewardList(tokens, true);
        userPwd = BaseUitls.getString(this, "userValue", "");
        converTname = BaseUitls.getString(this, "TUSER", "");
        setSpeechCobmation();
        Log.i("PPP", "----------------------------------------");
        myHandler = handler;
        ConnectSever();
        // The location service comes from the application object; the listener is registered
        // before start so the first fix is delivered.
        itkDeivceManager = new ITHKDeviceManager(this);
        //定位
        locationService = ((MyApi) getApplication()).locationService;
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.registerListener(mListener);
        locationService.start();

        // Static references through which NetBroadcastReceiver and other classes reach this
        // activity.
        listener = this; // 监听wifi状态和网络变化的事件
        instances = this;
        // On Android 7.0 and higher, connectivity changes are received through a receiver
        // registered at run time.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0版本以上使用动态注册监听
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netBroadcastReceiver = new NetBroadcastReceiver();
            registerReceiver(netBroadcastReceiver, filter2);
        }
        checkNet();
        getCuuid();
        // The mYMReciver null check keeps a second initData call from registering a second
        // receiver.
        if (mYMReciver == null && mCurrentVersion >= 28) {
            registerYMReceiver();
        }
        // The smart-home query runs only when BaseUitls.getEmptyTrue(homeId) is false for the
        // stored home id.
        if (!BaseUitls.getEmptyTrue(homeId)) {
            getDataFromServer();
        }
    }

    /**
     * Called by NetBroadcastReceiver with the new network state, which is stored so isNetConnect
     * can read it.
     */
    @Override
    public void onChangeListener(int status) {
        netType = status;
        Log.i("netType", "netType:" + netType);
        if (!isNetConnect()) {
            BaseUitls.showShortToast(this, "网络不给力，请检查网络设置。");
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Releases what initData set up: receivers, the static recognizer and speech engine, the RxBus
     * subscription, location updates and the TCP channel. Setting IS_ALLOW_TCP_CONNECT to false
     * tells other code not to reconnect.
     */
    @Override
    protected void onDestroy() {
        TuyaHomeSdk.onDestroy();
        // Uses the same API-level check as registration, so only a receiver that was registered
        // gets unregistered.
        if (mYMReciver != null && mCurrentVersion >= 28) {
            unregisterReceiver(mYMReciver);
        }
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
        if (myRecognizer != null) {
            myRecognizer.release();
            myRecognizer = null;
        }
        if (tts != null) {
            tts.shutdown();
        }

        RxBus.getDefault().unRegister(this);
        if (mListener != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        if (CommonUtils.ctxs != null) {
            CommonUtils.ctxs.channel().close();
        }
        CommonUtils.IS_ALLOW_TCP_CONNECT = false;
        super.onDestroy();
    }

    public void onEvent(RxApi eventBus) {
    }


    /**
     * Requests all housekeeper scenes, including default ones; failures are only logged.
     */
    private void getStewardList(String token, boolean isFirst) {
        Map<String, Object> map = new HashMap<>();
        map.put("need_default", "1");
        map.put("house_keeper", "1");
        X3HttpUtils.getInstance().postMainStardJson2("http://api.example:8084/api/scene/houseKeeperFindAll", map, token, new X3HttpUtils.X3HttpTUCallBack() {
            @Override
            public void onSucess(List<String> stringList, Map<String, TuBeean> beans) {
            }

            @Override
            public void onFail(String error) {
                Log.i("PLAN", "管家 失败\r\n" + error);
            }
        });
    }


    /**
     * TextToSpeech starts asynchronously, so the language is set in onInit and only on SUCCESS.
     * Pitch and rate are set on the object right away.
     */
    private void setSpeechCobmation() {
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.US);
                }
            }
        });
        tts.setPitch(1.0f);
        tts.setSpeechRate(1.0f);
    }


    /**
     * 判断网络是否连接
     */
    public boolean isNetConnect() {
        // States 0 and 1 count as connected; -1 and any other value count as disconnected.
        if (netType == 1) {
            return true;
        } else if (netType == 0) {
            return true;
        } else if (netType == -1) {
            return false;
        }
        return false;
    }

    /**
     * Reads the current state from NetUtil, shows a toast when disconnected and returns the same
     * answer isNetConnect gives.
     */
    public boolean checkNet() {
        netType = NetUtil.getNetWorkState(this);
        if (!isNetConnect()) {
            BaseUitls.showShortToast(this, "网络不给力，请检查网络设置。");
        }
        return isNetConnect();
    }


    /**
     * RxBus subscriber on the main thread: any String posted with RXBUS_ROUSE_CCUID reloads the
     * controller ids, and the string itself is ignored.
     */
    @Subscribe(code = CommonUtils.RXBUS_ROUSE_CCUID, threadMode = ThreadMode.MAIN)
    public void event(String wake) {
        getCuuid();
    }

    /**
     * Fetches the user's bound controllers and stores the first one's ids under "CCUID" and
     * "CCUIDNAME". When the list is empty it stores "NOBIND" as the CCUID, which other code can
     * test for. On failure nothing is stored, so earlier values stay.
     */
    public void getCuuid() {
        HashMap<String, Object> map = new HashMap<>();
        // This local token shadows the tokens field and is read fresh from preferences on each
        // call.
        String tokens = BaseUitls.getString(this, "access_token", "");
        Log.i("LLL", "tokens " + (tokens == null || tokens.isEmpty() ? "empty" : "present"));
        X3HttpUtils.getInstance().postXJson("http://api.example:8084/api/kzn/findAll", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String data) {
                Log.i("KKK", "findAll " + data);
                GetCCuID findALL = new Gson().fromJson(data, GetCCuID.class);
                if (findALL.getRsp().size() > 0) {
                    String ccuID = findALL.getRsp().get(0).getKzn_ccu_id();
                    String ccuIDName = findALL.getRsp().get(0).getKzn_device_id();
                    BaseUitls.saveString(MainActivity.this, "CCUIDNAME", ccuIDName);
                    BaseUitls.saveString(MainActivity.this, "CCUID", ccuID);

                } else {
                    BaseUitls.saveString(MainActivity.this, "CCUID", "NOBIND");
                    BaseUitls.saveString(MainActivity.this, "CCUIDNAME", "CCUIDNAME");

                }
            }

            @Override
            public void onFail(String error) {
                Log.i("GGG", " show type  onFail " + error);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // Two presses within 2000 ms exit. A press at t=10000 with exitTime 0 shows the toast
            // and sets exitTime to 10000; a second press at t=11500 gives a difference of 1500 and
            // finishes the activity, while one at t=12500 gives 2500 and only shows the toast
            // again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.exit_click_again), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                Log.i("MMM", "双击返回---------------------");
                finish();
                Log.i("MMM", "正常腿粗推出");
            }
            // Every back press is consumed, so the default back handling never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On each touch-down, the soft keyboard is hidden when the focused view is an EditText
            // and the touch falls outside it.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // Touch-down events then take the normal Activity dispatch path.
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Other events go to the window and fall back to onTouchEvent, the same order
            // Activity.dispatchTouchEvent uses, so views still receive moves and releases.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the EditText's window bounds. For a field at (100, 200)
        // sized 300 by 50, a touch at (150, 260) lies outside 100<x<400 and 200<y<250, so the
        // cursor is hidden and true is returned. Bounds are strict, so a touch exactly on an edge
        // counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            EditText editText = (EditText) v;
            Log.i("LLL", "fsdf " + editText.getText().toString());
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                //使光标不可见
                editText.setCursorVisible(false);
                return true;
            }

        }
        return false;
    }


    /**
     * Runs on the thread started by ConnectSever. It builds the Netty client and a handler whose
     * callbacks keep the shared channel context and connection state current. Whatever way run
     * ends, the finally block clears CommonUtils.ctxs, which lets ConnectSever start a new thread.
     */
    class ClientConnect implements Runnable {
        @Override
        public void run() {
            try {
                nettyClient = new NettyClient();
                NettyClientIntHandler clientHandler = new NettyClientIntHandler();
                //接受消息
                clientHandler.setOnMessageListener(new NettyClientIntHandler.OnMessageListener() {

                    @Override
                    public void onMessage(ChannelHandlerContext ctxs, int type, String data) {
                        // Every callback replaces the shared context that sendtRxBus and other
                        // code write to.
                        CommonUtils.ctxs = ctxs;
                        switch (type) {
                            // Type 0 is a dropped connection and increments the shared COUNTS
                            // counter. Type 1 (connected) and type 2 (data) reset it, and only
                            // type 2 passes text to processData.
                            case 0:
                                CommonUtils.COUNTS++;
                                onLine = false;
                                Log.i("PPP", "长连接异常断线 ");
                                break;
                            case 1:
                                onLine = true;
                                Log.i("PPP", "客户连接成功");
                                CommonUtils.COUNTS = 0;

                                break;
                            case 2:
                                CommonUtils.COUNTS = 0;
                                processData(data);
                                break;
                        }
                    }
                });

                //开启连接－－－－
                nettyClient.connect("203.0.113.10", 8282, clientHandler);


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CommonUtils.ctxs = null;
            }

        }
    }

    String converTname;

    /**
     * Takes the first home in the account's list as the current home, stores its id in
     * AppContants.HOME_ID and in preferences, then loads its details and registers a status
     * listener. An empty list leaves everything unchanged.
     */
    public void getDataFromServer() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeanList) {
                if (homeBeanList.size() == 0) return;
                // This long homeId shadows the String field of the same name, which keeps the
                // value read from preferences.
                final long homeId = homeBeanList.get(0).getHomeId();
                AppContants.HOME_ID = homeId;
                PreferencesUtil.set("homeId", AppContants.HOME_ID);
                TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                    }

                    @Override
                    public void onError(String errorCode, String error) {

                    }
                });
                TuyaHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(new ITuyaHomeStatusListener() {
                    @Override
                    public void onDeviceAdded(String devId) {

                    }

                    @Override
                    public void onDeviceRemoved(String devId) {

                    }

                    @Override
                    public void onGroupAdded(long groupId) {

                    }

                    @Override
                    public void onGroupRemoved(long groupId) {

                    }

                    @Override
                    public void onMeshAdded(String meshId) {
                        L.d("GGG", "onMeshAdded: " + meshId);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String error) {
                // On failure, the local cache is read for whatever AppContants.HOME_ID currently
                // holds.
                TuyaHomeSdk.newHomeInstance(AppContants.HOME_ID).getHomeLocalCache(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                    }
                });
            }
        });
    }

    /**
     * Home id read from preferences in initData; it only decides whether getDataFromServer runs.
     */
    String homeId;

    private ITHKDeviceManager itkDeivceManager;

    private LocationService locationService;
    /**
     * Each location fix carrying a city is saved under "shanghaiCity" and posted on
     * RXBUS_HOME_LOCATION. When BaseUitls.getEmptyDis rejects the city, a fixed default city is
     * posted instead and nothing is saved. Fixes with location type 167 are skipped entirely.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                if (bdLocation.getLocType() == 167) {
                    return;
                }
                boolean isEmpty = BaseUitls.getEmptyDis(bdLocation.getCity());
                if (isEmpty) {
                    BaseUitls.saveString(MainActivity.this, "shanghaiCity", bdLocation.getCity());
                    RxBus.getDefault().post(CommonUtils.RXBUS_HOME_LOCATION, new RxObject("city", bdLocation.getCity()));
                } else {
                    Log.i("GGG", "location no  data");
                    RxBus.getDefault().post(CommonUtils.RXBUS_HOME_LOCATION, new RxObject("city", "上海"));
                }
            }
        }
    };
    private NettyClient nettyClient;
    public static Handler myHandler;
    public static NetBroadcastReceiver.NetChangeListener listener;
    public static MainActivity instances;
    /**
     * API level captured once; registration and unregistration of mYMReciver both compare it with
     * 28.
     */
    final int mCurrentVersion = android.os.Build.VERSION.SDK_INT;

    /**
     * Static so other classes can speak through the same engine; onDestroy shuts it down but does
     * not clear the reference.
     */
    public static TextToSpeech tts;
    /**
     * Set by the connection callbacks: true after type 1 and false after type 0.
     */
    private boolean onLine = false;
}
