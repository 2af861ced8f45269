/*
 * Shows two lists of smart-home scenes: a horizontal gallery of manual scenes and a vertical list
 * of steward (automatic) scenes. Both lists are loaded by POST requests to the scene API, and each
 * request carries the access token read from preferences in initView. Tapping a gallery scene asks
 * the server to run it, then posts the device actions the server sends back on RxBus. Long
 * presses, and taps on steward entries, open other screens and pass the bean's fields as Intent
 * extras. The fragment registers with RxBus in initView and unregisters in onDestroy; in between,
 * bus events update gallery scene ids or reload the steward list.
 */
package com.home.smart.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.GalleryAdapter;
import com.home.smart.cn.adapter.SteWardAdapter;
import com.home.smart.cn.base.BaseFragment;
import com.home.smart.cn.bean.ClickSencn;
import com.home.smart.cn.bean.DevInfo;
import com.home.smart.cn.bean.GalleryBean;
import com.home.smart.cn.bean.SteWardListBean;
import com.home.smart.cn.ui.AlterAutoSenceAtivity;
import com.home.smart.cn.ui.AutoAddSenceActivity;
import com.home.smart.cn.ui.AutoDisplayActivity;
import com.home.smart.cn.ui.AutoPanelDisplayActivity;
import com.home.smart.cn.ui.ManualActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.RxCameraUtils;
import com.home.smart.cn.utils.RxsSenceUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SenceFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private GalleryAdapter mAdapter;
    private List<GalleryBean> mGalleryBeans = new ArrayList<>();
    private List<GalleryBean> mGalleryBeans2 = new ArrayList<>();
    private String mTitle;
    private String token;
    private int uesrid;
    /**
     * Token read in initView and sent with the scene list, steward list and scene run requests.
     */
    String tokens = "";

    private RelativeLayout sence_add;
    private RecyclerView rv_steward;
    private SteWardAdapter mSteAdapter;

    private Map<String, Boolean> iconFalse = new HashMap<>();

    int mReverseValue = 0;

    /**
     * Title, token and user id are kept only in fields; the Bundle attached as arguments stays
     * empty.
     */
    public static SenceFragment getInstance(String title, String token, int uesrid) {
        SenceFragment sf = new SenceFragment();
        Bundle bundle = new Bundle();
        sf.setArguments(bundle);
        sf.mTitle = title;
        sf.token = token;
        sf.uesrid = uesrid;
        return sf;
    }

    /**
     * Handles a scene-id update from the bus on the main thread and writes the new id into the
     * gallery adapter at the given position.
     */
    @Subscribe(code = CommonUtils.RXBUS_SENCE_UPDATA_SENCE_ID, threadMode = ThreadMode.MAIN)
    public void event(RxsSenceUtils rxsSenceUtils) {
        Log.i("UUU", "接受 " + rxsSenceUtils.getPostion() + " " + rxsSenceUtils.getSence_id());
        mAdapter.setSenceId(rxsSenceUtils.getPostion(), rxsSenceUtils.getSence_id());
    }

    /**
     * Any String posted with code 1009 reloads the steward list from the server; the string itself
     * is only logged.
     */
    @Subscribe(code = 1009, threadMode = ThreadMode.MAIN)
    public void event(String acc) {

        getStewardList();
        Log.i("UUU", "场景" + acc);
    }


    @Override
    public View loadXml(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frag_sence, null);
    }

    @Override
    protected void initView(View view) {
        Log.i("Gate", "initView");
        // Registration comes before the adapters exist, so a bus event that arrives before
        // mAdapter is set would reach a null field.
        RxBus.getDefault().register(this);

        sence_add = (RelativeLayout) view.findViewById(R.id.sence_add);
        tokens = BaseUitls.getString(getActivity(), "access_token", "");
        BaseUitls.getString(getActivity(), "access_token", "");

        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Gallery callbacks: a tap highlights the item and may run the scene; a long press opens
        // ManualActivity to edit it.
        mAdapter = new GalleryAdapter(getActivity(), new GalleryAdapter.GalleryCallback() {
            @Override
            public void mOnItemClick(int position, GalleryBean bean) {
                mAdapter.setUpdataUIState(position);
                Log.i("GGG", "XGG " + position);

                final String account = BaseUitls.getString(getActivity(), "userKey", "");
                // When the stored userKey equals this fixed account and the second item (position
                // 1) is tapped, a fixed device command is sent as well; the scene below still runs
                // if it has an id.
                if (account.equals("10000000000") && position == 1) {
                    Log.i("GGG", "XGG " + account + " position  " + position);
                    setManControl();
                }


                // A scene id of 0 sends no run request, so only the highlight changes.
                int scle = bean.getScene_id();
                if (scle != 0) {
                    getSenceopt(scle);
                }

            }

            @Override
            public void mOnItemLong(int position, GalleryBean bean) {
                // Passes the scene's id, name, default scene id, icon id and gallery position to
                // the edit screen.
                Intent intent = new Intent(getActivity(), ManualActivity.class);
                //手动场景id
                int scene_id = bean.getScene_id();
                String scene_name = bean.getScene_name();
                int default_scene_id = bean.getDefault_scene_id();
                int icon_id = bean.getIcon_id();
                intent.putExtra("scene_id", scene_id);
                intent.putExtra("scene_name", scene_name);
                intent.putExtra("default_scene_id", default_scene_id);
                intent.putExtra("icon_id", icon_id);
                intent.putExtra("position", position);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        sence_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("QWE", "START---添加自动场景---AutoAddSenceActivity\r\n");
                Intent intent = new Intent(getActivity(), AutoAddSenceActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
            }
        });


        rv_steward = (RecyclerView) view.findViewById(R.id.rv_steward);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_steward.setLayoutManager(linearLayoutManager2);
        // Steward callbacks: a tap opens a display screen chosen by device_series, and a long
        // press opens the automatic-scene editor.
        mSteAdapter = new SteWardAdapter(new SteWardAdapter.SteWardCallback() {
            @Override
            public void mOnItemClick(int position, SteWardListBean bean) {
                String device_type = bean.getDevice_type();
                int device_series = bean.getDevice_series();
                Log.i("PLAN", "device_type " + device_type + "  device_series " + device_series);
                // Series 2 entries go to the panel display, with device_type replaced by a name
                // taken from bind_default_scene_id. For example, 3 gives "getup". Any value
                // outside 1 to 4 keeps the bean's own device_type.
                if (device_series == 2) {
                    int bind_default_scene_id = bean.getBind_default_scene_id();
                    if (bind_default_scene_id == 1) {
                        device_type = "home";
                    } else if (bind_default_scene_id == 2) {
                        device_type = "leave";
                    } else if (bind_default_scene_id == 3) {
                        device_type = "getup";
                    } else if (bind_default_scene_id == 4) {
                        device_type = "sleep";
                    }
                    int scene_id = bean.getScene_id();
                    Intent intent = new Intent(getActivity(), AutoPanelDisplayActivity.class);
                    intent.putExtra("scene_id", scene_id);
                    intent.putExtra("dev_id", bean.getDev_id());
                    intent.putExtra("device_series", bean.getDevice_series());
                    intent.putExtra("device_type", device_type);
                    // The display name is the bound scene name followed by the word for scene, and
                    // status is always sent as the "on" text.
                    intent.putExtra("device_name", bean.getBind_scene_name() + "场景");
                    intent.putExtra("action", bean.getAction());
                    intent.putExtra("opt", bean.getOpt());
                    intent.putExtra("status", "开");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                } else {
                    int scene_id = bean.getScene_id();
                    Intent intent = new Intent(getActivity(), AutoDisplayActivity.class);
                    intent.putExtra("scene_id", scene_id);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
                }

            }

            @Override
            public void mOnItemLong(int position, SteWardListBean bean) {
                Log.i("AHK", "START---自动场景修改---AlterAutoSenceAtivity\r\n");
                Intent intent = new Intent(getActivity(), AlterAutoSenceAtivity.class);
                int devid = bean.getDev_id();
                //自动场景名
                String bind_scene_name = bean.getDevice_name();
                String device_type = bean.getDevice_type();
                //设备状态
                String action = bean.getAction();
                String opt = bean.getOpt();
                //设备是什么
                int device_series = bean.getDevice_series();
                int scene_id = bean.getScene_id();
                intent.putExtra("scene_id", scene_id);
                intent.putExtra("dev_id", devid);
                intent.putExtra("action", action);
                intent.putExtra("opt", opt);
                intent.putExtra("device_name", bind_scene_name);
                intent.putExtra("device_series", device_series);
                intent.putExtra("device_type", device_type);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
            }
        });
        rv_steward.setAdapter(mSteAdapter);
    }

    /**
     * Sends one fixed control request (devid, is_status and addr are constants) using a freshly
     * read access token. The result and any failure are only logged, so the UI is not updated.
     */
    private void setManControl() {
        Map<String, Object> map = new HashMap<>();
        String access_token = BaseUitls.getString(getActivity(), "access_token", "");
        map.put("devid", 1573);
        map.put("is_status", 0);
        map.put("addr", 4);
        X3HttpUtils.getInstance().postFromHead("http://api.smarthome.example:8084/api/ym/optDev", map, access_token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String t) {
                Log.i("GGG", "result " + t);
            }

            @Override
            public void onFail(String t) {
                Log.i("GGG", "f2  " + t);
            }
        });
    }

    @Override
    protected void initData() {
        Log.i("Gate", "initData");
        getSenceList();
        getStewardList();
    }

    /**
     * Requests all scenes with need_default set to "1". The callback already delivers parsed
     * GalleryBeans plus a String-to-Boolean map, and both go straight to the gallery adapter.
     */
    private void getSenceList() {
        Map<String, Object> map = new HashMap<>();
        map.put("need_default", "1");
        X3HttpUtils.getInstance().postXSenceJson("http://api.smarthome.example:8084/api/scene/findAll", map, tokens, new X3HttpUtils.XSencceHome3HttpCallBack() {
            @Override
            public void onSucess(List<GalleryBean> mGalleryBeans, Map<String, Boolean> map) {
                mAdapter.setAddData(mGalleryBeans, map);

            }

            @Override
            public void onFail(String error) {
                Log.i("UUU", "失败 SenceFragment " + error);
            }
        });
    }

    /**
     * Requests steward scenes with need_default and house_keeper set to "1". This is called at
     * start and again on every bus event with code 1009.
     */
    private void getStewardList() {
        Map<String, Object> map = new HashMap<>();
        map.put("need_default", "1");
        map.put("house_keeper", "1");
        X3HttpUtils.getInstance().postStardJson2("http://api.smarthome.example:8084/api/scene/houseKeeperFindAll", map, tokens, new X3HttpUtils.X3HttpSteWardCallBack() {
            @Override
            public void onSucess(List<SteWardListBean> steWardListBean) {
                Log.i("UUU", steWardListBean.size() + " ");
                mSteAdapter.setAddData(steWardListBean);

            }

            @Override
            public void onFail(String error) {
                // A "DATA IS NULL" error means no steward scenes, so the adapter is emptied and
                // entries from an earlier load disappear. Any other error leaves the list as it
                // was and is only logged.
                if (error.contains("DATA IS NULL")) {
                    mSteAdapter.setdeleteDev();
                } else {
                    Log.i("UUU", "管家 失败\r\n" + error);
                }
            }
        });
    }

    /**
     * 点击场景的回调，运作逻辑。
     */
    private void getSenceopt(int scle) {
        // Runs the scene on the server. If errCode is 0, every entry of needAppOpt becomes a
        // DevInfo of device MAC, empty string and action. The whole list is then posted once with
        // the "Camera" tag on the camera bus code.
        Map<String, Object> map = new HashMap<>();
        map.put("scene_id", scle);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/scene/opt", map, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String t) {
                LogUtils.json("RRR", t, false);
                List<DevInfo> devInfoList = new ArrayList<>();
                Gson gson = new Gson();
                ClickSencn clickSencn = gson.fromJson(t, ClickSencn.class);
                int errCode = clickSencn.getErrCode();
                // A non-zero errCode skips the device list, so no bus event is sent.
                if (errCode == 0) {
                    List<ClickSencn.NeedAppOptBean> needAppOpt = clickSencn.getNeedAppOpt();
                    //集合长度
                    int length = needAppOpt.size();
                    // Index of the last entry, used to post only after the list is complete. For
                    // example, with 3 entries lengths is 2, so the post happens at i == 2 and
                    // carries all 3 DevInfo objects. With an empty list the loop never runs and
                    // nothing is posted.
                    int lengths = length - 1;
                    for (int i = 0; i < needAppOpt.size(); i++) {
                        ClickSencn.NeedAppOptBean needAppOptBean = needAppOpt.get(i);
                        String device_mac = needAppOptBean.getDevice_mac();
                        String action = needAppOptBean.getAction();
                        devInfoList.add(new DevInfo(device_mac, "", action));
                        if (i == lengths) {
                            Log.i("RRR", "对摄像头的判断----和处理");
                            RxCameraUtils rxCamera = new RxCameraUtils("Camera", devInfoList);
                            RxBus.getDefault().post(CommonUtils.RXBUS_SOLRINOR_CAMERA, rxCamera);
                        }

                    }
                }

            }

            @Override
            public void onFail(String t) {
                Log.i("UUU", "失败 SenceFragment " + t);
            }
        });
    }

    @Override
    public void onResume() {
        Log.i("Gate", "我要走一下");
        super.onResume();
    }


    /**
     * Unregistering here pairs with the register call in initView, so the event handlers above
     * stop receiving once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unRegister(this);
    }
}
