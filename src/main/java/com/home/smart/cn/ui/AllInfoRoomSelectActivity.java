/*
 * Lets the user pick a room to move one device into. The device id comes from the launching
 * intent, and the user id and access token come from stored preferences. initData calls getData,
 * which posts the user id and fills the list adapter with the returned rooms, minus the first.
 * Tapping a room opens a confirmation dialog whose confirm action calls moveRoom with that room's
 * id. On a zero errCode, moveRoom broadcasts a home-refresh event on RxBus and opens MainActivity
 * half a second later; any other code shows a failure toast.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.RoomOperateAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.HomeBeanLeft;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.home.smart.cn.view.QuitRotateAnimator;
import com.home.smart.cn.view.SelectDialog;
import com.lxj.xpopup.XPopup;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.xfresh.cn.RxRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AllInfoRoomSelectActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mBack;
    private RelativeLayout mAdd;
    private TextView mTitle;
    private RxRefreshLayout mSwip;
    private ListView mLv;
    private RoomOperateAdapter mAdapter;
    /**
     * Parsed in initView from the stored "userid" string and sent with both the room-list and move
     * requests.
     */
    private int mUserId;
    /**
     * Id of the device being moved, sent as "devid" by moveRoom; it is 0 when the intent carried
     * no "deviceid" extra.
     */
    private int mDeviceId;

    @Override
    protected int initLayout() {
        // getIntExtra falls back to 0 here, so a missing extra still yields a request rather than
        // an exception.
        mDeviceId = getIntent().getIntExtra("deviceid", 0);
        return R.layout.activity_room_operate;
    }

    @Override
    protected void initView() {
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mAdd = (RelativeLayout) findViewById(R.id.rl_add);
        mAdd.setVisibility(View.GONE);
        mTitle = (TextView) findViewById(R.id.tv_fu_title);
        mTitle.setText(getResources().getString(R.string.xpower_x_msg_change));
        mUserId = Integer.parseInt(BaseUitls.getString(AllInfoRoomSelectActivity.this, "userid", ""));
        mSwip = (RxRefreshLayout) findViewById(R.id.swip);
        mSwip.setPureScrollModeOn();
        mLv = (ListView) findViewById(R.id.lv_room);
        mAdapter = new RoomOperateAdapter(this, new RoomOperateAdapter.Callback() {
            @Override
            public void onItemClick(int poi, HomeBeanLeft.RspBean rspBean) {
                // The row's bean is captured by the dialog callback, so the room id comes from the
                // tapped row. dismissOnBackPressed(false) keeps the back key from closing the
                // dialog.
                XPopup.get(AllInfoRoomSelectActivity.this).customAnimator(new QuitRotateAnimator()).asCustom(new SelectDialog(AllInfoRoomSelectActivity.this, new SelectDialog.QiutPopCallBack() {
                    @Override
                    public void onSure() {
                        moveRoom(rspBean.getRoom_id());
                    }
                })).dismissOnBackPressed(false).show();
            }

            // Long presses are ignored; only a plain tap can start a move.
            @Override
            public void onItemLongClick(int poi, HomeBeanLeft.RspBean bean) {

            }
        });
        mLv.setAdapter(mAdapter);
    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initData() {
        getData();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

        }
    }

    private void getData() {
        // The user id goes into a String map, unlike moveRoom, which sends Integer values.
        Map<String, String> stringHashMap = new HashMap();
        String roomFindRequest = "http://api.smarthome.example:8084/api/room/findAll";
        String findAttoken = BaseUitls.getString(AllInfoRoomSelectActivity.this, "access_token", "");
        stringHashMap.put("userid", mUserId + "");
        // The stored token travels as a header, and the callback receives the rooms already parsed
        // into beans.
        X3HttpUtils.getInstance().postJsonAddHeader2(roomFindRequest, stringHashMap, findAttoken, new X3HttpUtils.X3HttpBeanCallBack() {
            @Override
            public void onSucess(List<HomeBeanLeft.RspBean> rspBeans) {
                // the first entry is not listed as a target room
                rspBeans.remove(0);
                Log.i("GGG", rspBeans.size() + " size");
                // The adapter gets the list after the first entry is dropped. For example, a reply
                // of four rooms shows three rows.
                mAdapter.mDeviceUp(rspBeans);
            }

            @Override
            public void onFail(String s) {
                // A failure is only logged, so the list keeps whatever the adapter already held.
                Log.i("GGG", "f  " + s);

            }
        });
    }

    public void moveRoom(int roomId) {
        Map<String, Object> map = new HashMap<>();

        String roomchangeRequest = "http://api.smarthome.example:8084/api/dev/moveRoom";

        String changeAttoken = BaseUitls.getString(AllInfoRoomSelectActivity.this, "access_token", "");
        map.put("userid", mUserId);
        map.put("devid", mDeviceId);
        map.put("room_id", roomId);
        // This request goes through postFromHead with an Object map, so the ids keep their int
        // values.
        X3HttpUtils.getInstance().postFromHead(roomchangeRequest, map, changeAttoken, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                Log.i("GGG","移动房间 "+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing errCode or errDesc throws a JSONException. The catch below only
                    // prints it, so the user sees neither a toast nor navigation.
                    int errCode = jsonObject.getInt("errCode");
                    Log.i("GGG","移动房间 "+jsonObject.getString("errDesc"));
                    if (errCode==0){
                        // Type "2" on the home-update channel asks listeners to reload before the
                        // user returns to MainActivity.
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE, new RxsUtils("2", ""));
                        // MainActivity starts 500 ms after the broadcast. This activity never
                        // calls finish on this path.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(AllInfoRoomSelectActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }, 500);

                    }else {
                        BaseUitls.showLongToast(AllInfoRoomSelectActivity.this,"移动房间失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                // A network failure is only logged under a different tag, with no toast, so the
                // user gets no feedback.
                Log.i("NNN", "f  " + s);
            }
        });

    }
}
