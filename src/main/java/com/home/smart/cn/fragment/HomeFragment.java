/*
 * Runs the home screen. A room list sits on the left and a grid of device tiles for the selected
 * room on the right, both filled by X3HttpUtils requests. RxBus events drive most updates: room
 * and device reloads, camera alarm switches from scenes, voice-recognizer status and results,
 * token expiry, and alarm pushes that become notifications. Tile taps route by device_type to a
 * detail activity, while icon taps toggle power, close alarms or play camera video. mRoomId,
 * mDevMaps and mDevnames are shared: room selection sets mRoomId, each device reload replaces the
 * maps, and voice commands read both.
 */
package com.home.smart.cn.fragment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alnorio.manager.ActivityManager;
import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.CustomTouchHelperCallback;
import com.home.smart.cn.adapter.HomeLeftAdapter;
import com.home.smart.cn.adapter.HomeRightAdapter;
import com.home.smart.cn.adapter.SelectAddRoomAdapter;
import com.home.smart.cn.api.MyApi;
import com.home.smart.cn.base.BaseFragment;
import com.home.smart.cn.bean.DevInfo;
import com.home.smart.cn.bean.DevListBean;
import com.home.smart.cn.bean.DeviceBean;
import com.home.smart.cn.bean.DuxVoiceBean;
import com.home.smart.cn.bean.HomeBeanLeft;
import com.home.smart.cn.bean.SolrinorBean;
import com.home.smart.cn.bean.SingleVoiceBean;
import com.home.smart.cn.bean.YmAlamBean;
import com.home.smart.cn.bean.kznStatusBean;
import com.home.smart.cn.recevier.MyReciver;
import com.home.smart.cn.ui.CurtainMachineActivity;
import com.home.smart.cn.ui.HomeDeviceInfoActivity;
import com.home.smart.cn.ui.SolrinorOperateActivity;
import com.home.smart.cn.ui.K2ProActivty;
import com.home.smart.cn.ui.LoginActivity;
import com.home.smart.cn.ui.SelectDevicesActivity;
import com.home.smart.cn.ui.ShortcutSenceActivity;
import com.home.smart.cn.ui.SirenActivity;
import com.home.smart.cn.ui.SmartLockActivity;
import com.home.smart.cn.ui.TSmartSocketActivity;
import com.home.smart.cn.ui.TuSmartProActivty;
import com.home.smart.cn.ui.XDevContorlActivity;
import com.home.smart.cn.ui.XFive2Activity;
import com.home.smart.cn.ui.XFiveActivity;
import com.home.smart.cn.ui.YBLMatchActivity;
import com.home.smart.cn.ui.YMCurtainActivity;
import com.home.smart.cn.ui.YMFaceActivity;
import com.home.smart.cn.ui.YMFaceLockActivity;
import com.home.smart.cn.ui.YMMDActivity;
import com.home.smart.cn.ui.YMPMActivity;
import com.home.smart.cn.ui.YMPoliceActivity;
import com.home.smart.cn.ui.YMSocketActivity;
import com.home.smart.cn.ui.YMWeaterActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.NotifyUtil;
import com.home.smart.cn.utils.RxCameraUtils;
import com.home.smart.cn.utils.RxObject;
import com.home.smart.cn.utils.RxStateUtils;
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.TSmart;
import com.home.smart.cn.utils.X3HttpUtils;
import com.home.smart.cn.view.AlertDialog;
import com.home.smart.cn.view.GridSpacingItemDecoration;
import com.solrinor.camera.control.ITHKDeviceManager;
import com.solrinor.camera.control.ITHKStatusListener;
import com.solrinor.camera.control.ITHKVideoView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;
import com.raldanor.smarthome.manager.DeviceTypeManager;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;
import com.xfresh.cn.RxRefreshLayout;
import com.xfresh.cn.header.bezierlayout.BezierLayout;
import com.xfresh.cn.util.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class HomeFragment extends BaseFragment {

    private RelativeLayout mAddRoomOperate;
    private RelativeLayout mAddDevOperate;
    private PopupWindow mAlrerPopShow;
    private PopupWindow mSelectPopShow;
    private PopupWindow mRoomListPopupWindow;
    private String mNeedRoomId = "100";
    private String mAlterRoomName = "";
    private TextView mAltrerInfo;
    private TextView mVoiceTips;
    private ITuyaDevice mTuyaDevice;
    private TextView mVoiceVisible;
    private String mTitle;
    private RecyclerView lv_right;
    private ListView lv_left;
    private String token;
    private RxRefreshLayout swip;
    private PopupWindow mCenterPopShow;
    /**
     * Room types offered in the add-room popup, "0" to "8" in display order. iconAndNames maps
     * each type to its localized name, and iconFalse marks which type is selected. initNomalData
     * fills all three, and they are shared with SelectAddRoomAdapter, which reads the same
     * instances.
     */
    private ArrayList<String> iconInfos = new ArrayList<>();
    private Map<String, String> iconAndNames = new HashMap<>();
    /**
     * Room type chosen in the add-room popup. It is sent as room_type when a room is created, and
     * it starts as "0" to match the entry preselected in iconFalse.
     */
    String btnClickData = "0";
    private Map<String, Boolean> iconFalse = new HashMap<>();
    private EditText medit_rmname;
    private RecyclerView recycleview;
    int left = 0;
    int right = 0;
    int top = 0;
    int bottom = 0;
    private LinearLayout ll_select_dev;
    private LinearLayout ll_select_room;
    private Button btn_andy_cancle;
    private Button btn_andy_sure;
    private String roomName;
    private TextView tv_tmp;
    private TextView tv_water;
    private TextView tv_pm25;
    private TextView tv_pm10;
    private TextView tv_location;
    private View parent;
    /**
     * Weather polling timer. getWeatherInfo schedules repeating tasks on it, and onDestroy cancels
     * it, which ends every task scheduled there.
     */
    Timer timer = null;
    String cityInfo = "";
    private String mRoomType = "-1";
    String imei = "";
    /**
     * Time in milliseconds of the last room tap that was accepted, used by the one-second debounce
     * in the left adapter callback.
     */
    private long exitTime = 0;
    /**
     * True while no alarm popup is open. showAlterWindow sets it false and the popup's dismiss
     * listener sets it back to true, so mALarm knows whether to build a popup or refresh the open
     * one.
     */
    private boolean isAlterShow = true;
    String alamJosn = "";
    private int uesrid;
    /**
     * Captured once when the fragment object is built, so every alarm notification's main
     * PendingIntent uses this same request code. With FLAG_UPDATE_CURRENT, a later alarm reuses
     * the matching PendingIntent instead of creating a separate one.
     */
    private int requestCode = (int) SystemClock.uptimeMillis();
    MyApi myApi;
    int mTimeS = 0;
    /**
     * Shows an alarm. It opens a new popup when none is up and otherwise rewrites the texts of the
     * open one. It reads msgRoom, msgContent and mmsgTime, so those fields must be set before a
     * message is sent to it.
     */
    private Handler mALarm = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAlterShow) {
                showAlterWindow(msgRoom, msgContent, mmsgTime);
            } else {
                mAltrerInfo.setText(msgRoom);
                tv_content.setText(msgContent);
                tv_time.setText(mmsgTime);
            }
        }
    };
    private HomeLeftAdapter mHomeLeftAdapter;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_time;
    /**
     * Camera SDK manager created in initView. initCamera fills mSenceCamMac through it, and the
     * camera RxBus event uses it to switch camera alarms on or off.
     */
    private ITHKDeviceManager itkDeivceManager;
    /**
     * Access token read once in initView. closeAcoustoOptic and the TSmart calls use this copy,
     * while most other requests read the access_token preference again each time.
     */
    private String tokens;
    private String msgRoom;
    private String msgContent;
    /**
     * Set by the code-1020 event: false when that event carries 0, true for any other value.
     */
    private boolean mForwBg = true;
    /**
     * Cameras last returned by the camera SDK. A device tile is tied to one by comparing its
     * device_mac with getMacAddress. The list stays empty until initCamera succeeds, so until then
     * camera taps find no match and do nothing.
     */
    List<DeviceBean> mSenceCamMac = new ArrayList<>();
    private String mVoiceResult;
    RelativeLayout re_start;
    private ImageView btn_start;
    private String mmsgTime;
    private int mUserId;
    private boolean isclick;
    String mUserName;
    private AlertDialog mDialog;
    private SelectAddRoomAdapter selectRoomAdapter;
    AlertDialog.Builder builder;
    Map<String, DevListBean> mDevMaps;
    /**
     * Three fifths of the screen height, computed in initView and used as the add-room popup
     * height.
     */
    private int height;
    Map<String, String> mDevnames;
    String converTname;
    private List<HomeBeanLeft.RspBean> mLeftDeviceName;
    List<String> mMacList;
    /**
     * Room whose devices the grid shows. It is 0 at start, and getServiceRight caches room 0 under
     * the user name instead of under a room id.
     */
    private int mRoomId = 0;

    // Drags the voice button around the screen, keeping it inside the visible area
    private View.OnTouchListener shopCarSettleTouch = new View.OnTouchListener() {
        // Raw pointer position from the previous event; each move shifts the view by the
        // difference from it.
        int lastX;
        int lastY;
        // X at ACTION_DOWN and at the latest event. A move is applied only when these two differ.
        int mEndIndexLastX;
        int mStartIndexLastX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.i("NNN", "onTouch");
            int action = event.getAction();
            // Clamping bounds for the drag. The bottom edge is reduced by x140, the same size the
            // button is given when it is released.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels - getResources().getDimensionPixelSize(R.dimen.x140);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isclick = false;
                    lastX = (int) event.getRawX();
                    mStartIndexLastX = lastX;
                    lastY = (int) event.getRawY();
                    Log.i("GGG", "onTouch" + mStartIndexLastX);
                    // no break: the down event also runs the move handling
                case MotionEvent.ACTION_MOVE:
                    Log.i("GGG", "isclick   -----------lastX " + lastX + " lastY " + lastY);
                    // Offset since the previous event. On ACTION_DOWN both values are 0, because
                    // lastX and lastY were just taken from this same event, so the fall-through
                    // does not move the view.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    int l = v.getLeft() + dx;
                    int b = v.getBottom() + dy;
                    int r = v.getRight() + dx;
                    int t = v.getTop() + dy;
                    Log.i("GGG", "isclick   -----------l " + l + " b " + b + " r " + r + " t " + t);
                    // Clamps each edge to the screen while keeping the view's size. Example: on a
                    // 1080 px wide screen with a 140 px view, a proposed left of -20 becomes left
                    // 0 and right 140, and a proposed right of 1100 becomes right 1080 and left
                    // 940.
                    if (l < 0) {
                        l = 0;
                        r = v.getWidth();
                    }
                    if (t < 0) {
                        t = 0;
                        b = v.getHeight();
                    }
                    if (r > screenWidth) {
                        r = screenWidth;
                        l = screenWidth - v.getWidth();
                    }
                    if (b > screenHeight) {
                        b = screenHeight;
                        t = screenHeight - v.getHeight();
                    }
                    lastX = (int) event.getRawX();
                    mEndIndexLastX = lastX;
                    lastY = (int) event.getRawY();
                    Log.i("GGG", "onTouch" + mEndIndexLastX + " isclick " + isclick);
                    // Only X is compared with the ACTION_DOWN X. A move that lands back on the
                    // starting X, including a purely vertical drag, leaves isclick false and does
                    // not move the view.
                    if (mEndIndexLastX == mStartIndexLastX) {
                        Log.i("GGG", "onTouch   ----mEndIndexLastX==mStartIndexLastX-------");
                        isclick = false;
                    } else {
                        Log.i("GGG", "onTouch   ----mEndIndexLastX!=mStartIndexLastX-------");
                        isclick = true;
                        v.layout(l, t, r, b);
                        v.postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("GGG", "isclick   ----ACTION_UP-------");
                    // Positions set with layout() are lost on the next layout pass. On release,
                    // the final position is therefore written into the margins of new x140-square
                    // LayoutParams so the button stays where it was dropped.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            getResources().getDimensionPixelSize(R.dimen.x140),
                            getResources().getDimensionPixelSize(R.dimen.x140));
                    lp.leftMargin = v.getLeft();
                    Log.i("GGG", v.getLeft() + " " + v.getTop() + " " + v.getBottom() + " " + v.getRight());
                    lp.topMargin = v.getTop();
                    lp.setMargins(v.getLeft(), v.getTop(), 0, 0);
                    v.setLayoutParams(lp);
                    break;
                default:
                    break;
            }
            Log.i("NNN", "isclick   -----------" + isclick);
            // Returning true for ACTION_DOWN is what keeps the following MOVE and UP events of the
            // gesture coming to this listener.
            return true;
        }
    };

    //实例化自己
    public static HomeFragment getInstance(String title, String token, int userid) {
        // Stores title, token and user id directly in fields. The arguments Bundle set here is
        // empty, so these values are not restored if the system re-creates the fragment from its
        // arguments.
        HomeFragment sf = new HomeFragment();
        sf.setArguments(new Bundle());
        sf.mTitle = title;
        sf.token = token;
        sf.uesrid = userid;
        return sf;
    }

    @Subscribe(code = 1020, threadMode = ThreadMode.MAIN)
    public void event(int result) {
        if (result == 0) {
            mForwBg = false;
        } else {
            mForwBg = true;

        }
        Log.i("IUI", "前后台 " + mForwBg);
    }


    @Subscribe(code = 1000 , threadMode = ThreadMode.MAIN)
    public void event(RxObject utils){
        // data is cast to String for every type, so each event on code 1000 must carry a String or
        // null. The "city" and "voice" types also need a non-null payload, because their handlers
        // call methods on it.
        String type = utils.getType();
        String data = (String) utils.getData();
        if("city".equals(type)){
            String city = data;
            toDealLocation(city);
        }else if("voice".equals(type)){
            String result = data;
            toDoSpeechRecognition(result);

        }else if("STATUS_NONE".equals(type)){
            Log.i("LLL","home STATUS_NONE ");
            btn_start.setImageResource(R.mipmap.app_voice_off_1);
            btn_start.setEnabled(true);
        }else if("STATUS_WAITING_READY".equals(type)){
            Log.i("LLL","home STATUS_WAITING_READY ");
            btn_start.setImageResource(R.mipmap.app_voice_on);

        }else if("STATUS_READY".equals(type)){
            Log.i("LLL","home STATUS_READY ");
            btn_start.setImageResource(R.mipmap.app_voice_on);

        }else if("STATUS_SPEAKING".equals(type)){
            Log.i("LLL","home STATUS_SPEAKING ");
            btn_start.setImageResource(R.mipmap.app_voice_on);

        }else if("STATUS_RECOGNITION".equals(type)){
            Log.i("LLL","home STATUS_RECOGNITION ");
            btn_start.setImageResource(R.mipmap.app_voice_on);
            btn_start.setEnabled(true);

        }else if("STATUS_STOPPED".equals(type)){
            Log.i("LLL","home STATUS_STOPPED ");
            btn_start.setImageResource(R.mipmap.app_voice_on);
            btn_start.setEnabled(true);
        }



    }

    @Subscribe(code = CommonUtils.RXBUS_SOLRINOR_CAMERA, threadMode = ThreadMode.MAIN)
    public void event(RxCameraUtils utils) {
        // Applies camera actions coming from a scene. Each entry for which
        // BaseUitls.getEmptyDis(sid) is false is matched by MAC against mSenceCamMac. The alarm is
        // set on for action "1" and off for any other action, with an alarm window of 0 to 24 in
        // both cases.
        if("Camera".equals(utils.getType())){
            List<DevInfo> list = utils.getDeviceList();
            for (int i = 0; i < list.size(); i++) {

                String sid = list.get(i).getSid();
                String aciton = list.get(i).getAction();
                String mac = list.get(i).getMac();
                if (!BaseUitls.getEmptyDis(sid)) {
                    for (int j = 0; j < mSenceCamMac.size(); j++) {
                        DeviceBean itkDataBean = mSenceCamMac.get(j);
                        String macAddress = itkDataBean.getMacAddress();
                        String sid1 = itkDataBean.getSid();
                        if(mac.equals(macAddress)){
                            if ("1".equals(aciton)) {
                                // The SDK is addressed with the sid stored in mSenceCamMac, not
                                // the sid carried in the event.
                                itkDeivceManager.changeDeviceAlarmStatusForSid(sid1, "on");
                                itkDeivceManager.setAlarmTimeForSid(sid1, 0, 24);
                                Log.i("UUU", "场景里面有摄像头开启操作");
                            } else {
                                Log.i("UUU", "场景里面有摄像头关闭操作");
                                itkDeivceManager.changeDeviceAlarmStatusForSid(sid1, "off");
                                itkDeivceManager.setAlarmTimeForSid(sid1, 0, 24);
                            }
                            // A new status listener with an empty body is set after each matched
                            // camera, replacing whatever listener was set before.
                            itkDeivceManager.setChangeDeviceAlarmStatusListener(new ITHKStatusListener() {
                                @Override
                                public void ithkStatus(int deviceType) {

                                }
                            });
                        }


                    }

                }

            }
        }


    }

    @Subscribe(code = CommonUtils.RXBUS_HOME_UPDATA_TYPE, threadMode = ThreadMode.MAIN)
    public void event(RxsUtils res) {
        // Type "1" reloads the rooms; it is posted after a room is added. Types "2" and "3" reload
        // the current room's devices and also refresh the camera list when data is "Camera". Type
        // "4" updates one tile from a "mac:level" payload.
        String type = res.getType();
        String data = res.getData();
        Log.i("KKK", "Rxbus type " + type);
        if ("1".equals(type)) {
            getServiceleft();
        } else if ("2".equals(type)) {
            getServiceRight(mRoomId);
            if("Camera".equals(data)){
                initCamera();
            }

        } else if ("3".equals(type)) {
            getServiceRight(mRoomId);
            if("Camera".equals(data)){
                initCamera();
            }
        }else if("4".equals(type)){
            // Example: data "abc:2" gives mac "abc" and level "2". Data without a ':' makes s[1]
            // throw ArrayIndexOutOfBoundsException.
            String[] s = res.getData().split(":");
            String mac = s[0];
            String level = s[1];
            mRightAdapter.updateBgTuYAState(mac,level);
        }

    }

    @Subscribe(code = 1003, threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void event(RxStateUtils obj) {
        // YONGMINTOKEN forces a return to login. Status-change pushes reload the current room,
        // delete pushes are only logged, and the two alarm types become notifications.
        String type = obj.getType();
        String data = obj.getData();
        if ("YONGMINTOKEN".equals(type)) {
            toDealYmToken();
        } else if ("DeviceStatusChangedPushEvent".equals(type)) {
            Log.i("PPP", "状态改变" + data);
            getServiceRight(mRoomId);
        } else if ("DevicesDeletePushEvent".equals(type)) {
            Log.i("PPP", " data RXBUS_DEVICESDELETEPUSHEVENT" + data);
        } else if ("AlarmNotifyEvent".equals(type)) {
            toDealXiaoKPush(data);

        } else if ("PUSHMSG".equals(type)) {
            Log.i("PPP", "状态改变" + data);
            toDealYmPush(data);

        }
    }

    //加载xml布局文件
    @Override
    public View loadXml(LayoutInflater inflater) {
        Log.i("NNN", "onCreateView");
        // Inflated without a parent. The root is kept in parent so that popups can be anchored to
        // it with showAtLocation.
        parent = inflater.inflate(R.layout.frag_reset_home, null);
        return parent;
    }

    //初始化视图
    @Override
    protected void initView(View view) {
        // Order matters here. The camera manager must exist before initCamera uses it, and
        // initNomalData reads room names from resources. The RxBus registration made here is
        // undone in onDestroy.
        myApi = (MyApi) getActivity().getApplication();
        itkDeivceManager = new ITHKDeviceManager(getActivity());
        RxBus.getDefault().register(this);
        mUserName = BaseUitls.getString(getActivity(), "userKey", "");
        tokens = BaseUitls.getString(getActivity(), "access_token", "");
        timer = new Timer();
        initNomalData();
        initCamera();
        imei = BaseUitls.getIMEI(getActivity());
        Log.i("III", imei);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1920 px tall display gives a popup height of 1152 px.
        height = dm.heightPixels * 3 / 5;
        tv_tmp = view.findViewById(R.id.frag_home_temp);
        tv_water = view.findViewById(R.id.tv_water);
        tv_pm25 = view.findViewById(R.id.frag_home_pm);
        tv_pm10 = view.findViewById(R.id.tv_opm);
        tv_location = view.findViewById(R.id.tv_location);
        re_start = view.findViewById(R.id.re_start);
        btn_start = view.findViewById(R.id.btn_start);

        //找到cell的根布局设置onTouch事件

        re_start.setOnTouchListener(shopCarSettleTouch);

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("YYY", "开始----- ");

                // Recognition starts only when MainActivity has created its shared myRecognizer;
                // the only parameter passed is decoder 0.
                if (MainActivity.myRecognizer != null) {
                    Log.i("YYY", "开始---2-- ");
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("decoder", 0);
                    MainActivity.myRecognizer.start(params);
                }


            }
        });


        // Integer.parseInt throws NumberFormatException when no userid is stored, because the
        // default is an empty string. A numeric userid must be saved before this view is built.
        mUserId = Integer.parseInt(BaseUitls.getString(getActivity(), "userid", ""));
        lv_left = (ListView) view.findViewById(R.id.lv_left);
        lv_right = (RecyclerView) view.findViewById(R.id.lv_right);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        swip = (RxRefreshLayout) view.findViewById(R.id.swip);
        BezierLayout headerView = new BezierLayout(getActivity());
        headerView.setRippleColor(Color.parseColor("#f2f2f2"));
        headerView.setWaveColor(Color.parseColor("#f2f2f2"));
        swip.setHeaderView(headerView);
        // Pull-to-refresh reloads the current room and closes the header after a fixed 1 s,
        // whether or not the request has finished. Load-more has nothing to fetch and simply
        // closes after 1 s.
        swip.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final RxRefreshLayout refreshLayout) {
                getServiceRight(mRoomId);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swip.finishRefreshing();

                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final RxRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swip.finishLoadmore();

                    }
                }, 1000);

            }
        });

        mAddRoomOperate = (RelativeLayout) view.findViewById(R.id.ll_left_main);
        mAddRoomOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup must be built first, because showListBottonWindow is what creates
                // recycleview. The room-type grid, three per row, is attached to it afterwards.
                showListBottonWindow();
                recycleview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                recycleview.setAdapter(selectRoomAdapter);
            }
        });

        mAddDevOperate = (RelativeLayout) view.findViewById(R.id.frag_add_device);
        mAddDevOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectDevicesActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);

            }
        });

        // Tile callbacks from the grid. mOnItemClickMsg opens a detail screen chosen by
        // device_type, and mOnItemJumpMsg performs a direct action on the device.
        mRightAdapter = new HomeRightAdapter(new HomeRightAdapter.BtnOnCallback() {
            @Override
            public void mOnItemClickMsg(int position, DevListBean devListBean) {
                // Values are read from the bean once per tap. ym_dev_id and ym_gateway_id are
                // passed only to the screens for types 25, 28, 32, 33, 35, 37 and 38, and to
                // YMPoliceActivity.
                String device_type = devListBean.getDevice_type();
                String kid = devListBean.getKid();
                int status = devListBean.getIs_status();
                int iscommon = devListBean.getIs_common();
                String ym_dev_id = devListBean.getYm_dev_id();
                String ym_gateway_id = devListBean.getYm_gateway_id();
                Log.i("LLL", "is_common " + iscommon + " mRoomId " + mRoomId + " device_type " + device_type);
                //38智能门锁
                if(device_type.equals("38")){
                    Intent intent = new Intent(getActivity(), YMFaceLockActivity.class);
                    intent.putExtra("userid", mUserId);
                    intent.putExtra("devicename", devListBean.getDevice_name());
                    intent.putExtra("deviceid", devListBean.getDevice_id());
                    intent.putExtra("iscommon", iscommon);
                    intent.putExtra("ym_dev_id", ym_dev_id);
                    intent.putExtra("ym_gateway_id", ym_gateway_id);
                    startActivity(intent);
                    getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                }else if(device_type.equals("28")){//28pm2.5
                    Intent intent = new Intent(getActivity(), YMPMActivity.class);
                    intent.putExtra("userid", mUserId);
                    intent.putExtra("devicename", devListBean.getDevice_name());
                    intent.putExtra("deviceid", devListBean.getDevice_id());
                    intent.putExtra("iscommon", iscommon);
                    intent.putExtra("ym_dev_id", ym_dev_id);
                    intent.putExtra("ym_gateway_id", ym_gateway_id);
                    startActivity(intent);
                    getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);

                }else if(device_type.equals("37")){
                    Intent intent = new Intent(getActivity(), YMMDActivity.class);
                    intent.putExtra("userid", mUserId);
                    intent.putExtra("devicename", devListBean.getDevice_name());
                    intent.putExtra("deviceid", devListBean.getDevice_id());
                    intent.putExtra("iscommon", iscommon);
                    intent.putExtra("ym_dev_id", ym_dev_id);
                    intent.putExtra("ym_gateway_id", ym_gateway_id);
                    startActivity(intent);
                    getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                }else if(device_type.equals("25")){//25天气
                    Intent intent = new Intent(getActivity(), YMWeaterActivity.class);
                    intent.putExtra("userid", mUserId);
                    intent.putExtra("devicename", devListBean.getDevice_name());
                    intent.putExtra("deviceid", devListBean.getDevice_id());
                    intent.putExtra("iscommon", iscommon);
                    intent.putExtra("ym_dev_id", ym_dev_id);
                    intent.putExtra("ym_gateway_id", ym_gateway_id);
                    startActivity(intent);
                    getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                }else if(device_type.equals("35")){//35插排
                    Intent intent = new Intent(getActivity(), YMSocketActivity.class);
                    intent.putExtra("userid", mUserId);
                    intent.putExtra("devicename", devListBean.getDevice_name());
                    intent.putExtra("deviceid", devListBean.getDevice_id());
                    intent.putExtra("iscommon", iscommon);
                    intent.putExtra("ym_dev_id", ym_dev_id);
                    intent.putExtra("ym_gateway_id", ym_gateway_id);
                    startActivity(intent);
                    getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                }else if(device_type.equals("33")){//33人脸识别
                    Intent intent = new Intent(getActivity(), YMFaceActivity.class);
                    intent.putExtra("userid", mUserId);
                    intent.putExtra("devicename", devListBean.getDevice_name());
                    intent.putExtra("deviceid", devListBean.getDevice_id());
                    intent.putExtra("iscommon", iscommon);
                    intent.putExtra("ym_dev_id", ym_dev_id);
                    intent.putExtra("ym_gateway_id", ym_gateway_id);
                    startActivity(intent);
                    getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                }else if(device_type.equals("32")){//32窗帘
                    Intent intent = new Intent(getActivity(), YMCurtainActivity.class);
                    intent.putExtra("userid", mUserId);
                    intent.putExtra("devicename", devListBean.getDevice_name());
                    intent.putExtra("deviceid", devListBean.getDevice_id());
                    intent.putExtra("iscommon", iscommon);
                    intent.putExtra("ym_dev_id", ym_dev_id);
                    intent.putExtra("ym_gateway_id", ym_gateway_id);
                    startActivity(intent);
                    getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                }else if(!device_type.equals("26") && !device_type.equals("27") && !device_type.equals("29") && !device_type.equals("30")&& !device_type.equals("31") && !device_type.equals("34") && !device_type.equals("36")){
                    if (device_type.equals("3") || device_type.equals("4")) {

                        Intent intent = new Intent(getActivity(), HomeDeviceInfoActivity.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("devicename", devListBean.getDevice_name());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("iscommon", iscommon);
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                    } else if (device_type.equals("5")) {
                        Intent intent = new Intent(getActivity(), K2ProActivty.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("kid", kid);
                        intent.putExtra("devicename", devListBean.getDevice_name());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("devstate", devListBean.getIs_status());
                        Log.i("OPP","kid  "+kid+" userid "+mUserId);
                        intent.putExtra("iscommon", iscommon);
                        Log.i("LLL",iscommon+" is_common 跳");
                        // deviceidd is saved as a preference before the K2Pro screen opens; types
                        // 7, 8, 40, 39 and 47 save it as well.
                        BaseUitls.saveString(getActivity(), "deviceidd", String.valueOf(devListBean.getDevice_id()));
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                    } else if (device_type.equals("0") || device_type.equals("1")) {
                        // Cameras open their settings screen only when the tile's MAC matches an
                        // entry in mSenceCamMac.
                        setSolrinorOnClick(position, devListBean, iscommon);

                    } else if (device_type.equals("41") || device_type.equals("42")) {
                        Intent intent = new Intent(getActivity(), YBLMatchActivity.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("devicename", devListBean.getDevice_name());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("devMac", devListBean.getDevice_mac());
                        intent.putExtra("device_type", device_type);
                        intent.putExtra("devstate", devListBean.getIs_status());
                        intent.putExtra("online", devListBean.getOnline());
                        intent.putExtra("iscommon", iscommon);
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);

                    } else if (device_type.equals("7") || device_type.equals("8") || device_type.equals("40")) {
                        Intent intent = new Intent(getActivity(), XFiveActivity.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("devicename", devListBean.getDevice_name());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("devstate", devListBean.getIs_status());
                        intent.putExtra("iscommon", iscommon);
                        BaseUitls.saveString(getActivity(), "deviceidd", String.valueOf(devListBean.getDevice_id()));
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                    } else if (device_type.equals("39")) {
                        Intent intent = new Intent(getActivity(), XDevContorlActivity.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("devicename", devListBean.getDevice_name());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("devstate", devListBean.getIs_status());
                        intent.putExtra("iscommon", iscommon);
                        BaseUitls.saveString(getActivity(), "deviceidd", String.valueOf(devListBean.getDevice_id()));
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                    } else if (device_type.equals("10") || device_type.equals("11") || device_type.equals("12") || device_type.equals("13") || device_type.equals("14") || device_type.equals("17")) {
                        Intent intent = new Intent(getActivity(), SirenActivity.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("devicename", devListBean.getDevice_name());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("iscommon", iscommon);
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                    } else if (device_type.equals("15")) {
                        // Requires getKzn_status to be non-null. For this type the battery value
                        // is sent under the extra name motorPos.
                        kznStatusBean kzn_status = devListBean.getKzn_status();
                        int motorPos = kzn_status.getBattery();
                        boolean on = kzn_status.isOn();

                        Intent intent = new Intent(getActivity(), CurtainMachineActivity.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("devicename", devListBean.getDevice_name());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("iscommon", iscommon);
                        intent.putExtra("switchStatus", on);
                        intent.putExtra("motorPos", motorPos);
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                    } else if (device_type.equals("16")) {
                        // For type 16 the power level also travels in motorPos, so the receiving
                        // screen reads it from that key.
                        kznStatusBean kzn_status = devListBean.getKzn_status();
                        int battery = kzn_status.getPower();
                        boolean on = kzn_status.isOn();

                        Intent intent = new Intent(getActivity(), SmartLockActivity.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("devicename", devListBean.getDevice_name());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("iscommon", iscommon);
                        intent.putExtra("switchStatus", on);
                        intent.putExtra("motorPos", battery);
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                    } else if (device_type.equals("18")) {
                        // Only the power level is read for type 18; it is sent as the extra power.
                        kznStatusBean kzn_status = devListBean.getKzn_status();
                        int battery = kzn_status.getPower();


                        Intent intent = new Intent(getActivity(), ShortcutSenceActivity.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("devicename", devListBean.getDevice_name());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("iscommon", iscommon);
                        intent.putExtra("power", battery);
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                    } else if (device_type.equals("43")) {
                        Intent intent = new Intent(getActivity(), XFive2Activity.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("kid", kid);
                        intent.putExtra("devicename", devListBean.getDevice_name());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("devstate", devListBean.getIs_status());
                        Log.i("OPP","kid  "+kid+" userid "+mUserId);
                        intent.putExtra("iscommon", iscommon);
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                    } else if (device_type.equals("46") || device_type.equals("45") || device_type.equals("48")) {
                        // This branch sends iscommon straight from the bean, the device name as
                        // title, and mac, Online and Is_status as extras.
                        Intent intent = new Intent(getActivity(), TSmartSocketActivity.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("mac", devListBean.getDevice_mac());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("Online", devListBean.getOnline());
                        intent.putExtra("title", devListBean.getDevice_name());
                        intent.putExtra("Is_status", devListBean.getIs_status());
                        intent.putExtra("iscommon", devListBean.getIs_common());
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                    }else  if (device_type.equals("47")) {
                        Intent intent = new Intent(getActivity(), TuSmartProActivty.class);
                        intent.putExtra("userid", mUserId);
                        intent.putExtra("kid", kid);
                        intent.putExtra("devicename", devListBean.getDevice_name());
                        intent.putExtra("deviceid", devListBean.getDevice_id());
                        intent.putExtra("devstate", devListBean.getIs_status());
                        Log.i("OPP","kid  "+kid+" userid "+mUserId);
                        intent.putExtra("iscommon", iscommon);
                        Log.i("LLL",iscommon+" is_common 跳");
                        BaseUitls.saveString(getActivity(), "deviceidd", String.valueOf(devListBean.getDevice_id()));
                        startActivity(intent);
                        getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);
                    }
                }else{
                    Intent intent = new Intent(getActivity(), YMPoliceActivity.class);
                    intent.putExtra("userid", mUserId);
                    intent.putExtra("devicename", devListBean.getDevice_name());
                    intent.putExtra("deviceid", devListBean.getDevice_id());
                    intent.putExtra("iscommon", iscommon);
                    intent.putExtra("ym_dev_id", ym_dev_id);
                    intent.putExtra("ym_gateway_id", ym_gateway_id);
                    startActivity(intent);
                    getActivity().overridePendingTransition(com.home.smart.cn.R.anim.fade_center_in, com.home.smart.cn.R.anim.fade_center_out);

                }
            }

            @Override
            public void mOnItemJumpMsg(final int position, DevListBean devListBean) {
                // Direct actions on a tile's icon. Most YM types close an alarm, switch types
                // toggle power, types 45 to 48 go through TSmart, cameras play live video, and
                // type 17 sends a close command.
                String Device_type = devListBean.getDevice_type();
                int is_status = devListBean.getIs_status();
                int onLine = devListBean.getOnline();
                Log.i("NNN", position + " ------   " + Device_type + " " + is_status);
                // The listed types are 25 to 28, 30 to 35 and 37 (26 is listed twice).
                // DeviceManager.closeAlarm is called with no device argument, and its result is
                // only logged.
                if (Device_type.equals("25") || Device_type.equals("26") || Device_type.equals("27") || Device_type.equals("28") || Device_type.equals("30")|| Device_type.equals("31") || Device_type.equals("32") || Device_type.equals("33") || Device_type.equals("34") || Device_type.equals("35") || Device_type.equals("26") || Device_type.equals("37") ) {
                    DeviceManager.closeAlarm(new UCallback() {
                        @Override
                        public void onSuccess(int errCode, String data) {
                            Log.i("Gate", " onSuccess  " + errCode + " data " + data);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            Log.i("Gate", "onFailure errCode " + errCode + " errMsg " + errMsg);
                        }
                    });

                } else if (Device_type.equals("3") || Device_type.equals("4") || Device_type.equals("5")) {
                    // The target status is the opposite of the current one: 0 becomes 1, and any
                    // other value becomes 0, so 1 and 2 both give 0. The request is sent only when
                    // online is 1; otherwise an offline toast is shown.
                    int is_status1 = 0;
                    if(is_status==0){
                        is_status1 = 1;
                    }
                    if(onLine==1){
                        controlDeviceOpen(devListBean.getDevice_id(),is_status,is_status1,position);
                    }else{
                        BaseUitls.showShortToast(getActivity(), getActivity().getResources().getString(R.string.itk_AlarmSettings_Equipment_offline));

                    }
                }else if (Device_type.equals("45") || Device_type.equals("46") || Device_type.equals("47") || Device_type.equals("48")) {
                    // TSmart sends the request and updates mRightAdapter itself, using the tokens
                    // copy and uesrid.
                    TSmart.controlTySmartDevice(tokens, uesrid, position, devListBean, mRightAdapter);

                }else if (Device_type.equals("0") || Device_type.equals("1")) {
                    // Camera icons play live video through the SDK instead of opening settings.
                    setSolrinorImageOnClick(position, devListBean);

                }  else if (Device_type.equals("7") || Device_type.equals("8") || Device_type.equals("43") || Device_type.equals("42") || Device_type.equals("40")) {
                    Log.i("GGG","对USB和灯的控制"+is_status+" 0 "+devListBean.getDevice_id()+" "+position);
                    // Same toggle rule as types 3 to 5. Type 42 also appears in the tap route,
                    // where it opens YBLMatchActivity instead.
                    int is_status1 = 0;
                    if(is_status==0){
                        is_status1 = 1;
                    }
                    if(onLine==1){
                        controlDeviceOpen(devListBean.getDevice_id(),is_status,is_status1,position);

                    }else{
                        BaseUitls.showShortToast(getActivity(), getActivity().getResources().getString(R.string.itk_AlarmSettings_Equipment_offline));

                    }

                }else if (Device_type.equals("17")) {
                    int device_id = devListBean.getDevice_id();
                    // Type 17 sends the CloseAlertor action through closeAcoustoOptic.
                    closeAcoustoOptic(device_id, "CloseAlertor");

                }
            }

            @Override
            public void mOnItemMove(int from, DevListBean devListBean) {
                int room_id = mRoomId;

            }
        });
        // Three-column grid with x22 spacing. The ItemTouchHelper with CustomTouchHelperCallback
        // lets the adapter react to drag gestures on the tiles.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        lv_right.setLayoutManager(manager);
        lv_right.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.x22), true));

        lv_right.setAdapter(mRightAdapter);
        lv_right.setItemAnimator(new DefaultItemAnimator());
        CustomTouchHelperCallback callback = new CustomTouchHelperCallback(mRightAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(lv_right);

    }

    /**
     * Publishes data point "1" with switch_1 as a JSON map through mTuyaDevice, which must be set
     * before this is called. For example, true is sent as {"1":true}. On success, the tile at
     * position is set to state; errors are only logged.
     */
    private void controlTyDevice(final int position, final int state, String data, boolean switch_1) {

        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("1", switch_1);
        // 转化成字符串
        String command = JSON.toJSONString(hashMap);
        mTuyaDevice.publishDps(command, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.i("LLL", "onError " + code + " error " + error);
            }

            @Override
            public void onSuccess() {
                Log.i("LLL", "onSuccess" + state);
                mRightAdapter.updateKState(position, state);
            }


        });
    }

    /**
     * Asks the camera SDK for page 1 with up to 100 cameras. The listener receives a status code:
     * 0 parses deviceListJsonChar with fastjson and replaces mSenceCamMac, 1 repeats the same
     * request, so repeated errors keep retrying, and -1, 6 and 2 are only logged.
     */
    private void initCamera() {
        itkDeivceManager.getDeviceListPage(1, 100);
        Log.i("QITHINK", "获得摄像头列表--------------");
        itkDeivceManager.setGetDeivceListListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int deviceType) {

                if (deviceType == 0) {
                    String json = itkDeivceManager.deviceListJsonChar;
                    SolrinorBean solrinorCallBack = JSON.parseObject(json, SolrinorBean.class);
                    // Replaces the whole list, so cameras removed on the SDK side no longer match
                    // any tile.
                    mSenceCamMac = solrinorCallBack.getDeviceList();
                    Log.i("QITHINK", "成功 摄像头列表条目 " + mSenceCamMac.size() +"\r\n"+mSenceCamMac.toString());
                } else if (deviceType == -1) {
                    Log.i("QITHINK", "ITHKStatus.kIS_Timeout");
                } else if (deviceType == 6) {
                    Log.i("QITHINK", "ITHKStatus.kIS_NoUsr");
                } else if (deviceType == 1) {
                    Log.i("QITHINK", "ITHKStatus.kIS_Error");
                    itkDeivceManager.getDeviceListPage(1, 100);
                } else if (deviceType == 2) {
                    Log.i("QITHINK", "ITHKStatus.kIS_ErrorCode");
                }
            }
        });
    }

    /**
     * Finds the camera whose MAC equals the tile's and plays its real-time video. Setting j to the
     * last index ends the loop after this pass. Example: with five cameras and a match at index 1,
     * j becomes 4, the increment makes it 5 and the loop stops. No match, or an empty list, only
     * logs.
     */
    private void setSolrinorImageOnClick(int position, DevListBean devListBean) {
        String device_mac = devListBean.getDevice_mac();
        String device_name = devListBean.getDevice_name();
        Log.i("NNN", device_mac + " --点击图片----   " + device_name);
        if (mSenceCamMac.size() != 0) {
            for (int j = 0; j < mSenceCamMac.size(); j++) {
                DeviceBean itkDataBean = mSenceCamMac.get(j);
                if (device_mac.equals(itkDataBean.getMacAddress())) {
                    Log.i("NNN", " --点击图片--控制--   " + device_name);
                    j = mSenceCamMac.size() - 1;
                    String sid = itkDataBean.getSid();
                    ITHKVideoView ithkVideoView = new ITHKVideoView(getActivity());
                    ithkVideoView.playRealTimeVideoOfDevice(sid, device_name, "1.1");

                }


            }
        } else {
            Log.i("NNN", " --点击图片---size=0-   " + device_name);

        }

    }

    /**
     * Opens the camera settings screen from the matched SDK record. getAlarmDic, getWorkModeDic
     * and getMemCardDic must be non-null. Most values are passed as strings, so device id 7
     * becomes "7"; only item and iscommon stay ints. With no MAC match nothing opens, and the same
     * j assignment stops the loop after the first match.
     */
    private void setSolrinorOnClick(int position, DevListBean devListBean, int iscommon) {
        String device_mac = devListBean.getDevice_mac();
        Log.i("NNN", "device_mac " + device_mac);

        String device_name = devListBean.getDevice_name();
        int device_id = devListBean.getDevice_id();
        for (int j = 0; j < mSenceCamMac.size(); j++) {
            DeviceBean itkDataBean = mSenceCamMac.get(j);
            if (device_mac.equals(itkDataBean.getMacAddress())) {
                Log.i("NNN", "进入------- 准备跳转 " + device_mac);
                j = mSenceCamMac.size() - 1;
                String sid = itkDataBean.getSid();
                String name = itkDataBean.getName();

                String sid1 = itkDataBean.getSid();
                String ledStatus = itkDataBean.getLedStatus();
                String soundLeadStatus = itkDataBean.getSoundLeadStatus();
                String alarmStatus = itkDataBean.getAlarmDic().getAlarmStatus();
                String alarmSoundStatus = itkDataBean.getAlarmDic().getAlarmSoundStatus();
                String alarmStartTime = itkDataBean.getAlarmDic().getAlarmStartTime();
                String alarmEndTime = itkDataBean.getAlarmDic().getAlarmEndTime();
                String ver = itkDataBean.getVersion();
                String ip = itkDataBean.getInnerIP();
                String mac = itkDataBean.getMacAddress();
                int isSet = itkDataBean.getInit();
                int status = itkDataBean.getStatus();
                String type = itkDataBean.getType();
                String showAlarm = itkDataBean.getShowAlarm();
                String showOffLineModel = itkDataBean.getShowOffLineModel();
                String offLineModeStatus = itkDataBean.getWorkModeDic().getOffLineModeStatus();
                String definition = itkDataBean.getWorkModeDic().getDefinition();

                String sdcardStatus = itkDataBean.getMemCardDic().getSdcardStatus();
                String sdcardTotal = itkDataBean.getMemCardDic().getSdcardTotal();
                String sdcardAvailable = itkDataBean.getMemCardDic().getSdcardAvailable();


                String storeStatus = itkDataBean.getStoreStatus();
                String showLocalStore = itkDataBean.getShowLocalStore();

                String remark = itkDataBean.getRemark();
                //开始跳转
                Intent intent = new Intent(getActivity(), SolrinorOperateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userid", String.valueOf(mUserId));
                bundle.putString("deviceid", String.valueOf(device_id));
                bundle.putString("devicename", device_name);
                bundle.putString("sid", sid);
                bundle.putString("remark", remark);
                bundle.putString("ver", ver);
                bundle.putString("status", String.valueOf(status));
                bundle.putString("ledStatus", ledStatus);
                bundle.putString("soundLeadStatus", soundLeadStatus);
                bundle.putString("alarmStatus", alarmStatus);
                bundle.putString("alarmSoundStatus", alarmSoundStatus);
                bundle.putString("alarmStartTime", alarmStartTime);
                bundle.putString("alarmEndTime", alarmEndTime);
                bundle.putString("innerIP", ip);
                bundle.putString("mac", mac);
                bundle.putInt("item", position);
                bundle.putString("init", String.valueOf(isSet));
                bundle.putString("type", type);
                bundle.putString("showAlarm", showAlarm);
                bundle.putString("showOffLineModel", showOffLineModel);
                bundle.putString("offLineModeStatus", offLineModeStatus);
                bundle.putString("definition", definition);
                bundle.putString("sdcardStatus", sdcardStatus);
                bundle.putString("sdcardTotal", sdcardTotal);
                bundle.putString("sdcardAvailable", sdcardAvailable);
                bundle.putString("storeStatus", storeStatus);
                bundle.putString("showLocalStore", showLocalStore);
                bundle.putInt("iscommon", iscommon);
                intent.putExtras(bundle);
                startActivity(intent);
            }


        }
    }

    /**
     * Loads the user's rooms into mHomeLeftAdapter, which must already exist; initData creates it
     * before its first call. The userid is sent as a string: +mUserId + "" turns 42 into "42".
     * Failures are only logged.
     */
    private void getServiceleft() {
        Map map = new HashMap<>();
        String accessToken = BaseUitls.getString(getActivity(), "access_token", "");
        Log.i("NNN", "left data " + mUserId);
        map.put("userid", +mUserId + "");
        X3HttpUtils.getInstance().postJsonAddHeader("http://api.homeapp.example:8084/api/room/findAll", map, accessToken, new X3HttpUtils.X3HttpBeanCallBack() {
            @Override
            public void onSucess(List<HomeBeanLeft.RspBean> rsps) {
                Log.i("NNN", rsps.size() + " size" );
                mHomeLeftAdapter.leftAddDeviceUp(rsps);
            }

            @Override
            public void onFail(String message) {
                Log.i("NNN", "f  " + message);
            }
        });
    }

    //初始化数据
    @Override
    protected void initData() {
        // Room taps within 1000 ms of the last accepted one are ignored. Taps at 5000 and 5600 ms
        // accept only the first, and a tap at 6100 ms is accepted. An accepted tap highlights the
        // row using the adapter's own id argument, sets mRoomId from the bean's room_id, reloads
        // that room's devices and shows its name.
        mHomeLeftAdapter = new HomeLeftAdapter(getActivity(), 0,
                new HomeLeftAdapter.Callback() {
                    @Override
                    public void onItemClick(int mRoomId, HomeBeanLeft.RspBean rspBeans) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - exitTime > 1000) {
                            exitTime = System.currentTimeMillis();
                            mHomeLeftAdapter.updatasss(mRoomId);
                            HomeFragment.this.mRoomId = rspBeans.getRoom_id();
                            mRoomType = String.valueOf(rspBeans.getRoom_type());
                            getServiceRight(HomeFragment.this.mRoomId);
                            mAlterRoomName = rspBeans.getRoom_name();
                            tv_title.setText(mAlterRoomName);
                        }

                    }
                });

        lv_left.setAdapter(mHomeLeftAdapter);
        lv_left.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // First load: all rooms, plus the devices for the starting mRoomId of 0.
        getServiceleft();
        getServiceRight(mRoomId);
    }

    private HomeRightAdapter mRightAdapter;
    List<HomeBeanLeft.RspBean> rsps = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroy() {
        Log.i("HHH", " HomeFragment onDestroy");
        // Unregistering stops RxBus from calling handlers whose views are gone. Cancelling the
        // timer ends every weather poll scheduled by getWeatherInfo.
        RxBus.getDefault().unRegister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }


        super.onDestroy();

    }


    /**
     * Posts userid and room_id and receives results through X3HttpUtils' cache. The cache key is
     * the user name for room 0 and the room id otherwise. Example: room 12 is cached under "12".
     */
    private void getServiceRight(int room_id) {
        Map<String, Object> map = new HashMap<>();
        String accessToken = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserId);
        map.put("room_id", room_id);
        Log.i("TTT","开始 ------------------------------ "+room_id);
        String cache = "";
        if (room_id == 0) {
            cache = mUserName;

        } else {
            cache = String.valueOf(room_id);
        }

        X3HttpUtils.getInstance().postCache("http://api.homeapp.example:8084/api/room/devices", map, accessToken, cache, new X3HttpUtils.X3HttpCache() {
            @Override
            public void onCanche(List<String> Devicetype, Map<String, DevListBean> mDevMaps1, Map<String, String> mDevnames1) {
                // The cached and the fresh callback both replace mDevMaps and mDevnames with the
                // maps they receive and refresh the grid, so voice commands always see the most
                // recent list.
                mDevMaps = new HashMap<>();
                mDevnames =  new HashMap<>();
                mDevMaps = mDevMaps1;
                mDevnames = mDevnames1;
                mRightAdapter.mDeviceUp(Devicetype, mDevMaps1, mDevnames1);

            }

            @Override
            public void onSucess(List<String> Devicetype, Map<String, DevListBean> mDevMaps1, Map<String, String> mDevnames1) {
                mDevMaps = new HashMap<>();
                mDevnames =  new HashMap<>();
                 mDevMaps = mDevMaps1;
                 mDevnames = mDevnames1;
                mRightAdapter.mDeviceUp(Devicetype, mDevMaps1, mDevnames1);

            }

            @Override
            public void onCancheSucess() {

            }

            @Override
            public void onSucessZero() {
                // An empty result clears the grid. A failure changes nothing, so the last list
                // stays on screen.
                mRightAdapter.remove();
            }

            @Override
            public void onFail(String message) {

            }
        });


    }

    /**
     * Sends the target is_status for one device; mStatus is only logged. The tile at item is
     * updated only when the reply's errCode is 0. A reply that is not valid JSON or lacks errCode
     * or errDesc is logged and changes nothing.
     */
    private void controlDeviceOpen(int devid, int mStatus, int is_status, int item) {
        Log.i("GGG",mStatus+" 进来 is_status "+is_status);
        Map<String, Object> map = new HashMap<>();
        String accessToken = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserId);
        map.put("devid",devid );
        map.put("is_status", is_status);
        X3HttpUtils.getInstance().postFromHead("http://api.homeapp.example:8084/api/dev/doSwitch", map, accessToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                try {
                    JSONObject loginObject = new JSONObject(response);
                    int errCode1 = loginObject.getInt("errCode");
                    String errDesc1 = loginObject.getString("errDesc");
                    Log.i("GGG","开关接陈宫"+errCode1+" "+errDesc1);
                    if (errCode1 == 0) {
                        mRightAdapter.updateKState(item,is_status);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String message) {

                Log.i("GGG", "f2  " + message);
            }

        });
    }

    /**
     * Same switch request as controlDeviceOpen, used for voice commands. The tile is found by MAC,
     * because a spoken name gives no grid position.
     */
    private void controlXKVoiceOpen(int devid, int is_status,String mac) {

        Log.i("GGG"," 提交到服务器 "+BaseUitls.getSysTime());
        Map<String, Object> map = new HashMap<>();
        String accessToken = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("userid", mUserId);
        map.put("devid",devid );
        map.put("is_status", is_status);
        X3HttpUtils.getInstance().postFromHead("http://api.homeapp.example:8084/api/dev/doSwitch", map, accessToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                try {
                    JSONObject loginObject = new JSONObject(response);
                    int errCode1 = loginObject.getInt("errCode");
                    String errDesc1 = loginObject.getString("errDesc");
                    Log.i("GGG"," 提交到服务器响应成功  "+BaseUitls.getSysTime());
                    if (errCode1 == 0) {
                        mRightAdapter.updateVoiceState(mac,is_status);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String message) {

                Log.i("GGG", "f2  " + message);
            }

        });
    }

    /**
     * Shows a 250 dp centered popup with the alarm's room, text and time, and dims the window to
     * alpha 0.7. isAlterShow stays false until dismiss restores alpha 1, so while the popup is
     * open mALarm refreshes it instead of opening another.
     */
    private void showAlterWindow(String room, String hint, String time) {
        View centerView = LayoutInflater.from(getActivity()).inflate(R.layout.andy_alter_pop, null);
        mAlrerPopShow = new PopupWindow(centerView, DensityUtil.dip2px(250), ViewGroup.LayoutParams.WRAP_CONTENT);
        isAlterShow = false;
        mAltrerInfo = (TextView) centerView.findViewById(R.id.tv_room);
        tv_content = (TextView) centerView.findViewById(R.id.tv_content);
        tv_time = (TextView) centerView.findViewById(R.id.tv_time);
        mAltrerInfo.setText(room);
        tv_content.setText(hint);
        tv_time.setText(time);
        mAlrerPopShow.setFocusable(true);
        mAlrerPopShow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it, which also runs the restore in onDismiss.
        mAlrerPopShow.setBackgroundDrawable(new ColorDrawable());
        mAlrerPopShow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        mAlrerPopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                isAlterShow = true;
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });

    }

    /**
     * Asks the server to switch a device by name; this is used when the name is not among the
     * current room's devices. Only a failure reaches the user, as a recognition-error toast.
     */
    private void getSwitchByName(String name, int status) {
        Map<String, Object> map = new HashMap<>();
        String accessToken = BaseUitls.getString(getActivity(), "access_token", "");
        Log.i("LLL", "getSwitchByName " + mUserId);
        map.put("userid", mUserId);
        map.put("device_name", name);
        map.put("is_status", status);
        X3HttpUtils.getInstance().postFromSwitchByName("http://api.homeapp.example:8084/api/dev/switchByName", map, accessToken, new X3HttpUtils.X3HttpSwitchSigleByName() {
            @Override
            public void onSucess10208State(SingleVoiceBean.RspBean s) {
                Log.i("LLL", "onSucess10208State ");
            }


            @Override
            public void onFail(String message) {
                Log.i("LLL", "onFail "+message);

                BaseUitls.showShortToast(getActivity(),getActivity().getResources().getString(R.string.xpower_home_voice_reg_error));
            }

            @Override
            public void onSucess0State(String s) {
                Log.i("LLL", "getSwitchByName " + s + " onSucess0State");

            }

            @Override
            public void onSucessSize() {
                Log.i("LLL", "getSwitchByName  onSucessSize");

            }
        });
    }
    /**
     * Calls the switchAll endpoint with userid, token and is_status. On success the current room
     * reloads 1 s later so the grid shows the new states; a failure shows the recognition-error
     * toast.
     */
    private void getSwitchByAllName(String name, int status) {
        Map<String, Object> map = new HashMap<>();
        String accessToken = BaseUitls.getString(getActivity(), "access_token", "");
        Log.i("UUU", "getSwitchByName " + mUserId);
        map.put("userid", +mUserId);
        map.put("token", accessToken);
        map.put("is_status",status);
        X3HttpUtils.getInstance().postFromSwitchAllByName("http://api.homeapp.example:8084/api/dev/switchAll", map, accessToken, new X3HttpUtils.X3HttpSwitchByName() {
            @Override
            public void onSucess10208State(List<DuxVoiceBean.RspBean>  rsp) {

            }

            @Override
            public void onFail(String message) {

                BaseUitls.showShortToast(getActivity(),getActivity().getResources().getString(R.string.xpower_home_voice_reg_error));
            }

            @Override
            public void onSucess0State(String s) {
                // The reload runs on a Handler created in this callback, so the callback must be
                // delivered on a thread that has a Looper.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        getServiceRight(mRoomId);
                    }
                }, 1000);
                Log.i("UUU", "getSwitchByName " + s + " onSucess0State");

            }

            @Override
            public void onSucessSize() {
                Log.i("UUU", "getSwitchByName  onSucessSize");

            }
        });
    }


    /**
     * Same as getSwitchByAllName with room_id added, so the request carries a room. The reload
     * afterwards reads mRoomId when it runs, not the room_id that was sent.
     */
    private void getSwitchByCurrentRoom(int status, int room_id) {
        Map<String, Object> map = new HashMap<>();
        String accessToken = BaseUitls.getString(getActivity(), "access_token", "");
        Log.i("voice", "getSwitchByName " + mUserId);
        map.put("userid", +mUserId);
        map.put("token", accessToken);
        map.put("is_status",status);
        map.put("room_id",room_id);
        X3HttpUtils.getInstance().postFromSwitchAllByName("http://api.homeapp.example:8084/api/dev/switchAll", map, accessToken, new X3HttpUtils.X3HttpSwitchByName() {
            @Override
            public void onSucess10208State(List<DuxVoiceBean.RspBean>  rsp) {

            }

            @Override
            public void onFail(String message) {
                BaseUitls.showShortToast(getActivity(),getActivity().getResources().getString(R.string.xpower_home_voice_reg_error));
            }

            @Override
            public void onSucess0State(String s) {
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        Log.i("voice", "mRoomId 普通 "+mRoomId);
                        getServiceRight(mRoomId);
                    }
                }, 1000);
                Log.i("GGG", "getSwitchByName " + s + " onSucess0State");

            }

            @Override
            public void onSucessSize() {
                Log.i("GGG", "getSwitchByName  onSucessSize");

            }
        });
    }


    /**
     * Builds the add-room popup anew on each call, full width and height tall, anchored to the
     * bottom of parent with the window dimmed. Dismissing it undoes the dim.
     */
    private void showListBottonWindow() {

        View mListContainer = LayoutInflater.from(getActivity()).inflate(R.layout.room_pop_add_2, null);
        medit_rmname = (EditText) mListContainer.findViewById(R.id.medit_rmname);
        recycleview = (RecyclerView) mListContainer.findViewById(R.id.recycleview);
        btn_andy_cancle = (Button) mListContainer.findViewById(R.id.btn_andy_cancle);
        btn_andy_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel restores the default selection: type "0" is marked and the last picked
                // type is unmarked. btnClickData keeps its value.
                if (btnClickData.equals("0")) {
                    iconFalse.put("0", true);
                } else {
                    iconFalse.put(btnClickData, false);
                    iconFalse.put("0", true);
                }
                mRoomListPopupWindow.dismiss();
            }
        });

        btn_andy_sure = (Button) mListContainer.findViewById(R.id.btn_andy_sure);
        btn_andy_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed name must pass BaseUitls.getEmptyDis. Otherwise a toast asks for a
                // room name and the popup stays open.
                roomName = medit_rmname.getText().toString().trim();
                Log.i("NNN",roomName+" "+btnClickData);
                if (BaseUitls.getEmptyDis(roomName)) {
                    mRoomListPopupWindow.dismiss();
                    Map<String, Object> map = new HashMap<>();
                    String accessToken = BaseUitls.getString(getActivity(), "access_token", "");
                    map.put("userid", mUserId);
                    map.put("room_type", btnClickData);
                    map.put("room_name", roomName);
                    X3HttpUtils.getInstance().postFromHead("http://api.homeapp.example:8084/api/room/add", map, accessToken, new X3HttpUtils.X3HttpCallBack() {
                        @Override
                        public void onSucess(String response) {
                           Log.i("NNN","s "+response);

                            try {
                                JSONObject loginObject = new JSONObject(response);
                                int errCode1 = loginObject.getInt("errCode");
                                // Any reply that parses, whatever its errCode, resets the
                                // selection marks and posts type "1" on RXBUS_HOME_UPDATA_TYPE.
                                // This fragment receives that post and reloads the room list.
                                iconFalse.put("0", true);
                                iconFalse.put(btnClickData, false);
                                String errDesc1 = loginObject.getString("errDesc");
                                RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("1", ""));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onFail(String message) {
                            Log.i("NNN","f  "+message);
                            // A failed request resets the selection marks the same way and shows a
                            // toast; no reload is posted.
                            iconFalse.put("0", true);
                            iconFalse.put(btnClickData, false);
                            BaseUitls.showShortToast(getActivity(), getActivity().getResources().getString(R.string.tips_bind_9));



                        }

                    });


                } else {

                    BaseUitls.showShortToast(getActivity(), getActivity().getResources().getString(R.string.tips_accout_room));

                }

            }
        });

        mRoomListPopupWindow = new PopupWindow(mListContainer, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The adjust-resize mode keeps the name field above the keyboard. FLAG_DIM_BEHIND together
        // with alpha 0.7 darkens the screen behind the sheet until dismiss clears both.
        mRoomListPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mRoomListPopupWindow.setFocusable(true);
        mRoomListPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mRoomListPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mRoomListPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
        mRoomListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(params);
            }
        });


    }


    /**
     * 设置常用的房间标识
     */
    private void initNomalData() {
        // Registers nine room types, "0" to "8", with localized names. "0" starts as the selected
        // one, matching the default of btnClickData.
        iconInfos.add("0");
        iconAndNames.put("0", getResources().getString(R.string.app_livingroom));
        iconFalse.put("0", true);

        iconInfos.add("1");
        iconAndNames.put("1", getResources().getString(R.string.app_masterbedroom));
        iconFalse.put("1", false);

        iconInfos.add("2");
        iconAndNames.put("2", getResources().getString(R.string.app_toilet));
        iconFalse.put("2", false);

        iconInfos.add("3");
        iconAndNames.put("3", getResources().getString(R.string.app_cabinet));
        iconFalse.put("3", false);

        iconInfos.add("4");
        iconAndNames.put("4", getResources().getString(R.string.app_balcony));

        iconFalse.put("4", false);

        iconInfos.add("5");
        iconAndNames.put("5", getResources().getString(R.string.app_book));
        iconFalse.put("5", false);

        iconInfos.add("6");
        iconAndNames.put("6", getResources().getString(R.string.app_subside));
        iconFalse.put("6", false);

        iconInfos.add("7");
        iconAndNames.put("7", getResources().getString(R.string.app_kitchen));
        iconFalse.put("7", false);

        iconInfos.add("8");
        iconAndNames.put("8", getResources().getString(R.string.app_samll_peope));
        iconFalse.put("8", false);
        selectRoomAdapter = new SelectAddRoomAdapter(iconInfos, iconAndNames, iconFalse, new SelectAddRoomAdapter.BtnOnCallback() {
            @Override
            public void mOnItemClickMsg(String btnClickData) {
                // Picking a type stores it, prefills the name field with that type's name, marks
                // only that type as selected, and refreshes the grid once, when the loop reaches
                // the last type.
                HomeFragment.this.btnClickData = btnClickData;
                Log.i("NNN",HomeFragment.this.btnClickData+" --- ");
                String iconName = iconAndNames.get(btnClickData);
                medit_rmname.setText(iconName);
                for (int i = 0; i < iconInfos.size(); i++) {
                    String iconInfo = iconInfos.get(i);
                    if (iconInfo.equals(btnClickData)) {
                        iconFalse.put(btnClickData, true);


                    } else {
                        iconFalse.put(iconInfo, false);

                    }

                    if (i == iconInfos.size() - 1) {
                        selectRoomAdapter.notifyDataSetChanged();
                    }


                }
            }
        });


    }

    /**
     * Runs the scene whose keyword matches name. On errCode 0 the shared MainActivity.tts queues
     * name followed by 场景打开; other codes and failures are only logged.
     */
    public void ByNameControlSencee(String name) {
        String accessToken = BaseUitls.getString(getActivity(), "access_token", "");
        Map<String, String> map = new HashMap<>();
        map.put("scene_keywords", name);
        X3HttpUtils.getInstance().postJsonNomal("http://api.homeapp.example:8084/api/scene/optByName", map, accessToken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("GGG", "----" + response);
                try {
                    JSONObject loginObject = new JSONObject(response);
                    int errCode = loginObject.getInt("errCode");
                    String errDesc = loginObject.getString("errDesc");
                    Log.i("GGG", "承诺 " + errCode + " " + errDesc);
                    if (errCode == 0) {
                        MainActivity.tts.speak(name+"场景打开", TextToSpeech.QUEUE_ADD, null);

                    } else {
                        Log.i("GGG", "承诺-------------- " + errCode + " " + errDesc);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String message) {
                Log.i("GGG", message);
            }

        });
    }


    /**
     * Sends the device id, the action and the literal string "null" as actionArg, authorized with
     * the tokens copy. The reply is only logged.
     */
    public void closeAcoustoOptic(int deviceid, String control) {
        Map<String, Object> map = new HashMap<>();
        map.put("devid", deviceid);
        map.put("action", control);
        map.put("actionArg", "null");
        X3HttpUtils.getInstance().postXJson("http://api.homeapp.example:8084/api/kzn/optionDevice", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {

                Log.i("KKK", response);
                try {
                    JSONObject loginObject1 = new JSONObject(response);
                    int errCode1 = loginObject1.getInt("errCode");


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(String message) {
                Log.i("LLLL", message);

            }
        });

    }

    /**
     * Turns a pushed alarm into a custom notification. The push time is formatted as yyyy-MM-dd
     * HH:mm:ss. DeviceTypeManager returns text that is split on ':' into msgRoom and msgContent,
     * so text without a ':' throws. Tapping the body opens MainActivity, and the button broadcasts
     * action YM_PUSH to MyReciver.
     */
    private void toDealYmPush(String data) {
        YmAlamBean ym = BaseUitls.toBean(data, YmAlamBean.class);
        int alarm = ym.getAlarm();
        int devtype = ym.getDevtype();
        int zonetype = ym.getZonetype();
        String time = String.valueOf(ym.getTime());
        this.mmsgTime = BaseUitls.timeStamp2Date(time, "yyyy-MM-dd HH:mm:ss");
        String deviceAlarm = DeviceTypeManager.getDeviceAlarm(getActivity(), devtype, zonetype, alarm);
        myApi.isMfrontlater();
        String[] s = deviceAlarm.split(":");
        msgRoom = s[0];
        msgContent = s[1];
        String title = msgRoom + "   " + msgContent;
        String msgTime = mmsgTime;
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The main PendingIntent uses the shared requestCode, while mainPendingIntent for the body
        // click gets a new uptime-based code on each alarm.
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent mainPendingIntent = PendingIntent.getActivity(getActivity(), (int) SystemClock.uptimeMillis(), mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews bigView = new RemoteViews(getActivity().getPackageName(), R.layout.ym_notification_alarm);
        bigView.setImageViewResource(R.id.image, R.mipmap.android_appicon240);
        bigView.setTextViewText(R.id.title, title);
        bigView.setTextViewText(R.id.text, msgTime);
        bigView.setTextViewText(R.id.button, getActivity().getResources().getString(R.string.tips_accout_police));
        bigView.setOnClickPendingIntent(R.id.re_click, mainPendingIntent);
        Intent sureClickIntent = new Intent(getActivity(), MyReciver.class);
        sureClickIntent.setAction("YM_PUSH");
        // The button's broadcast PendingIntent always uses request code 0 and no flags, so each
        // alarm reuses the same broadcast intent.
        PendingIntent sureClickPendingIntent = PendingIntent.getBroadcast(getActivity(), 0, sureClickIntent, 0);
        bigView.setOnClickPendingIntent(R.id.button, sureClickPendingIntent);
        NotifyUtil norify = new NotifyUtil(getActivity(), 5);
        norify.notify_customviews(bigView, pendingIntent, R.mipmap.android_appicon240,
                "您有一条新通知", true, true, false, true, false);
    }

    /**
     * Handles the other alarm push. It first reloads the current room, then splits
     * BaseUitls.getAlamJosn(data) on single spaces and needs at least five parts. Example: "A B C
     * D E" gives room A, content "B C" and time "D E". The notification opens MainActivity.
     */
    private void toDealXiaoKPush(String data) {
        getServiceRight(mRoomId);
        alamJosn = BaseUitls.getAlamJosn(data);
        String[] split = alamJosn.split(" ");
        msgRoom = split[0];
        msgContent = split[1] + " " + split[2];
        mmsgTime = split[3] + " " + split[4];
        Log.i("AAA", "发送 \r\n" + alamJosn + "\r\n" + data);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = msgRoom + "   " + msgContent;
        String msgTime = mmsgTime;
        new NotifyUtil(getActivity(), 2).notify_normail_moreline(pendingIntent, R.mipmap.android_appicon240,
                "您有一条新通知", title, msgTime, true, true, false);

    }


    /**
     * Acts only on results that contain "sucess:". The command is the text between the first and
     * second ':', with line breaks removed and trimmed. Scene phrases are checked first, against
     * the whole result, so they take priority over any open or close wording.
     */
    private void toDoSpeechRecognition(String result) {
        Log.i("LLL", "regex  ------------------------toDoSpeechRecognition----------------------------" + result);
        if(result.contains("sucess:")){
            String[] split = result.split(":");
            String sucess = split[1].replace("\n", "").trim();
            Log.i("LLL", "regex  ----------------------------------------------------" + sucess);
            int length = sucess.length();
            Log.i("LLL", "length  " + length);
            if(result.contains("回来") || result.contains("到了") ||  result.contains("到家")  || result.contains("回家") ){
                ByNameControlSencee("回家");
            }else if(result.contains("离开") || result.contains("离家")  || result.contains("出去")  ){
                ByNameControlSencee("离家");

            }else if(result.contains("起来") || result.contains("起床")){
                ByNameControlSencee("起床");

            }else if(result.contains("睡觉") || result.contains("休息") || result.contains("我要睡了")){
                ByNameControlSencee("休息");
            }else if(sucess.startsWith("打开全部") || sucess.startsWith("关闭全部") || sucess.startsWith("打开所有") || sucess.startsWith("关闭所有")){
                Log.i("LLL", "length  " + length);

                String startAllWith = sucess.substring(0, 4);
                String endAllDevName = sucess.substring(4, length);
                Log.i("LLL", "startAlleWith  " + startAllWith+" endAllDevName "+endAllDevName);
                int opt_status = 0;
                if(startAllWith.equals("打开全部")){
                    opt_status = 1;
                }else if(startAllWith.equals("打开所有")){
                    opt_status = 1;
                }else if(startAllWith.equals("关闭全部")){
                    opt_status = 0;
                }else if(startAllWith.equals("关闭所有")){
                    opt_status = 0;
                }
                getSwitchByAllName(endAllDevName,opt_status);
            }  else if(sucess.startsWith("打开当前") || sucess.startsWith("关闭当前") ){
                int opt_status = 0;
                Log.i("LLL", "打开当前  " + result);

                String substring = sucess.substring(0, 4);
                if(substring.equals("打开当前")){
                    opt_status = 1;
                }else if(substring.equals("关闭当前")){
                    opt_status = 0;
                }
                getSwitchByCurrentRoom(opt_status,mRoomId);

            }
            else if(sucess.startsWith("打开") || sucess.startsWith("关闭")){
                Log.i("LLL", "打开 333333                   ");
                // Example: 关闭客厅灯 gives startSingleWith 关闭, status 0 and the name 客厅灯.
                String startSingleWith = sucess.substring(0, 2);
                String endSingleWith = sucess.substring(2, length);
                Log.i("LLL", "startSingleWith  " + startSingleWith+" endSingleWith "+endSingleWith);
                int status = 0;
                if(startSingleWith.equals("打开")){
                    status = 1;
                }else if(startSingleWith.equals("关闭")){
                    status = 0;
                }

                // A name known in the current room resolves through mDevnames to a key in
                // mDevMaps. Only types 3, 4, 5, 7, 8 and 45 to 48 are switched; other types do
                // nothing. An unknown name falls back to the server-side lookup in
                // getSwitchByName.
                String deviceKey = mDevnames != null ? mDevnames.get(endSingleWith) : null;
                if (deviceKey != null) {
                    DevListBean devListBean = mDevMaps.get(deviceKey);
                    String device_mac = devListBean.getDevice_mac();
                    String Device_type = devListBean.getDevice_type();
                    if (Device_type.equals("3") || Device_type.equals("4") || Device_type.equals("5") || Device_type.equals("7") || Device_type.equals("8")) {
                        controlXKVoiceOpen(devListBean.getDevice_id(),status,device_mac);
                    }else if(Device_type.equals("45") || Device_type.equals("46") || Device_type.equals("47") || Device_type.equals("48")){

                        controlXKVoiceOpen(devListBean.getDevice_id(),status,device_mac);
                    }
                } else {
                    Log.i("LLL", "打开 44444                   ");

                    getSwitchByName(endSingleWith, status);

                }

            }

        }else{
            Log.i("LLL", "打开 55555");
            Log.i("LLL", "识别出错，请在尝试一次");

        }

    }

    /**
     * Shows a non-cancelable dialog when the token is rejected. Confirming closes every activity
     * through ActivityManager's whitelist method with LoginActivity. TYPE_SYSTEM_ALERT lets the
     * dialog appear above other windows, which needs the overlay permission.
     */
    private void toDealYmToken() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getResources().getString(R.string.xpower_lead_tips));
        builder.setMessage(getActivity().getResources().getString(R.string.tips_accout));
        builder.setCancelable(false);
        builder.setPositiveButton(getActivity().getResources().getString(R.string.xpower_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityManager.getInstance().finishAllActivityByWhitelist(LoginActivity.class);

            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();

    }

    /**
     * Uses the stored shanghaiCity preference when the located city is 上海 and the preference
     * passes getEmptyDis. Otherwise the located city is used for both the label and the weather.
     */
    private void toDealLocation(String city) {
        String shanghaiCity = BaseUitls.getString(getActivity(), "shanghaiCity", "");
        if (city.equals("上海")) {
            if (BaseUitls.getEmptyDis(shanghaiCity)) {
                getWeatherInfo(shanghaiCity);
                tv_location.setText("" + shanghaiCity);
            } else {
                getWeatherInfo("上海");
                tv_location.setText("" + city);
            }
        } else {
            getWeatherInfo(city);
            tv_location.setText("" + city);

        }
    }


    /**
     * Schedules weather fetches for the city immediately and then every 50 s on the timer's
     * background thread. Each call adds another repeating task, and all of them end when onDestroy
     * cancels the timer. A city that fails getEmptyDis schedules nothing.
     */
    private void getWeatherInfo(final String cities) {
        if(BaseUitls.getEmptyDis(cities)){
            timer.schedule( new TimerTask() {

                @Override

                public void run() {
                    getWeather(getActivity(), cities);
                }

            }, 0, 50 * 1000);
        }


    }


    /**
     * Fetches weather for city and writes the first value to tv_pm25, the temperature with a
     * degree sign, the humidity with a percent sign, and the air-quality value to tv_pm10.
     * Failures are only logged and leave the header unchanged.
     */
    private void getWeather(Context context, String city) {
        String accessToken = BaseUitls.getString(context, "access_token", "");
        Map<String, String> map = new HashMap<>();
        map.put("city", city);
        X3HttpUtils.getInstance().postJsonWeather("http://api.homeapp.example:8084/api/freeWeather", map, accessToken, new X3HttpUtils.X3HttpCallBackWeather() {
            @Override
            public void onSucess(String pManager, String tmp, String humidity, String mAqW, String temp) {
                tv_pm25.setText(pManager);
                tv_tmp.setText(tmp + "°");
                tv_water.setText(humidity + "%");
                tv_pm10.setText(mAqW);
            }

            @Override
            public void  onFail(String message) {
                Log.i("KKK", "天气的信息  " + message);
            }
        });
    }

}
