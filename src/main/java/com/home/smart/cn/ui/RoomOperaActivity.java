/*
 * Shows the user's rooms in a list and lets them add, rename or delete a room through popup
 * windows, each change sent to the room service as a form post with the stored access token. The
 * list is loaded once in initData; a long press stores the room id and row position, which the
 * rename and delete requests then use. When a change succeeds, the row is updated in place and an
 * RxBus event is posted so other screens reload their rooms. The add flow shares the room-type
 * choice with SelectAddRoomAdapter through the iconFalse map and btnClickData.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.RoomOperateAdapter;
import com.home.smart.cn.adapter.SelectAddRoomAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.HomeBeanLeft;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.RxsUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.xfresh.cn.RxRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class RoomOperaActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_fu_title;
    private RelativeLayout rl_add;
    private RxRefreshLayout swip;
    private ListView lv_room;
    private RoomOperateAdapter adapter;
    /**
     * Pixel height of the bottom add-room popup, set in initView to three fifths of the screen
     * height.
     */
    private int height;
    private String mNeedRoomId = "100";
    private int mUserId;
    private PopupWindow mRoomListPopupWindow;
    private RecyclerView recycleview;
    private SelectAddRoomAdapter selectRoomAdapter;
    /**
     * Room type keys "0" to "5" in grid order; the add-room grid iterates this list and uses each
     * key to look up iconAndNames and iconFalse.
     */
    private ArrayList<String> iconInfos = new ArrayList<>();//图标对应的类型
    private Map<String, String> iconAndNames = new HashMap<>();//保存icon_name的Map
    private EditText medit_rmname;
    private Button btn_andy_cancle,btn_andy_sure;
    private String roomName;
    /**
     * Key of the room type last tapped in the grid, sent as room_type when a room is added.
     */
    String btnClickData ="0";//默认是客厅
    /**
     * Passed to SelectAddRoomAdapter, which reads it to show which type is selected; after a grid
     * tap exactly one key maps to true.
     */
    private Map<String,Boolean> iconFalse = new HashMap<>();//保存对应的选择状态
    private LinearLayout ll_alter_name,ll_delete;
    private PopupWindow mCenterPopShow,mCenterNamePopShow;
    private EditText mEditName;
    /**
     * Room id and list position captured on a long press; deleteRoomMethods and renameRoomMethods
     * read them when their requests finish, so they refer to the last room long-pressed.
     */
    private int mRoomId;
    private int mPostion;
    //操作的本体
    private View parent;

    @Override
    protected int initLayout() {
        return R.layout.activity_room_operate;
    }

    @Override
    protected void initView() {
        //获取到userid
        mUserId = Integer.parseInt(BaseUitls.getString(this, "userid", ""));
        rl_back = (RelativeLayout) this.findViewById(R.id.rl_back);//返回的地方
        tv_fu_title = (TextView) this.findViewById(R.id.tv_fu_title);//标题
        rl_back.setOnClickListener(this);//返回键
        rl_add = (RelativeLayout) this.findViewById(R.id.rl_add);//设置添加按钮隐藏效果
        // INVISIBLE keeps the add button's space in the title bar while it is hidden.
        rl_add.setVisibility(View.INVISIBLE);
        rl_add.setOnClickListener(this);
        tv_fu_title.setText(getResources().getString(R.string.app_add_room_list));
        swip = (RxRefreshLayout) findViewById(R.id.swip);
        swip.setPureScrollModeOn();
        parent = getWindow().getDecorView();
        // Must run before any add-room popup is shown, since it builds selectRoomAdapter and the
        // type data it reads.
        initNomalData();
        //获取屏幕尺寸，求的高度
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int hei = metric.heightPixels;

        // Integer arithmetic: for a 1920 px tall screen, 3 * 1920 / 5 = 1152 px.
        height = 3 * hei/5;

        lv_room = (ListView) findViewById(R.id.lv_room);//房间列表
        adapter = new RoomOperateAdapter(this, new RoomOperateAdapter.Callback() {
            @Override
            public void onItemClick(int postion,HomeBeanLeft.RspBean data) {
                Log.i("NNN", "电科技 "+postion+" "+data.getRoom_name());
            }

            @Override
            public void onItemLongClick(int postion,HomeBeanLeft.RspBean data) {
                Log.i("NNN", "长点击 "+postion+" "+data.getRoom_name());
                // Kept for the rename and delete popups, which act on this room and row once the
                // user picks an option.
                mRoomId = data.getRoom_id();
                mPostion = postion;
                showCenterWindow();//弹出修改房间窗口

            }
        });
        lv_room.setAdapter(adapter);

    }

    @Override
    protected void onResumes() {

    }

    @Override
    protected void initData() {
        getServiceleft();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                //返回
                finish();
                break;
            case R.id.rl_add:
                //添加房间
                showListBottonWindow();
                // showListBottonWindow inflates a new RecyclerView, so the layout manager and
                // adapter must be attached after it runs; the grid has three columns.
                recycleview.setLayoutManager(new GridLayoutManager(this, 3));
                recycleview.setAdapter(selectRoomAdapter);
                break;
            case R.id.btn_andy_cancle:
                //取消  默认为客厅
               if(btnClickData.equals("0")){
                  iconFalse.put("0",true);
               }else {
                  iconFalse.put(btnClickData,false);
                  iconFalse.put("0",true);
               }
               mRoomListPopupWindow.dismiss();
                break;
            case R.id.btn_andy_sure:
                //确认按钮  向服务器添加房间
                roomName = medit_rmname.getText().toString().trim();
                Log.i("NNN",roomName+" "+btnClickData);
                // A true result is treated as a usable name; otherwise the popup stays open and a
                // toast asks for a name.
                boolean emptyDis = BaseUitls.getEmptyDis(roomName);
                if(emptyDis) {
                    // The popup is closed before the request is sent, so the dim is cleared
                    // whatever the server answers.
                    mRoomListPopupWindow.dismiss();
                    Map<String, Object> mp1 = new HashMap<String, Object>();
                    String at = BaseUitls.getString(this, "access_token", "");
                    mp1.put("userid", mUserId);//用户id
                    mp1.put("room_type", btnClickData);//房间类型
                    mp1.put("room_name", roomName);//房间名称 自定字符串
                    X3HttpUtils.getInstance().postFromHead("http://api.home-service.example:8084/api/room/add", mp1, at, new X3HttpUtils.X3HttpCallBack() {
                        @Override
                        public void onSucess(String s) {
                            Log.i("NNN", "s " + s);
                            try {
                                JSONObject obj = new JSONObject(s);
                                int errCode = obj.getInt("errCode");
                                //数据清除
                                iconFalse.put("0",true);
                                iconFalse.put(btnClickData,false);
                                String errDesc = obj.getString("errDesc");
                                // The server's errDesc is shown for every reply, success or not.
                                BaseUitls.showShortToast(RoomOperaActivity.this,errDesc);
                                if(errCode==0){
                                    // errCode 0 means success; the bus event tells listeners for
                                    // RXBUS_HOME_UPDATA_TYPE to reload rooms, then the main screen
                                    // is opened.
                                    RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE,new RxsUtils("1",""));
                                    Log.i("MMM","添加成功");
                                    Intent intent = new Intent(RoomOperaActivity.this,MainActivity.class);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String s) {
                            Log.i("NNN", "f  " + s);
                            // On transport failure the selection is reset in the same way as on a
                            // reply.
                            iconFalse.put("0",true);
                            iconFalse.put(btnClickData,false);
                            BaseUitls.showShortToast(RoomOperaActivity.this,"添加失败");
                        }
                    });
                }else {
                    BaseUitls.showShortToast(this,"房间名称不能为空");
                }
                break;
            default:
                break;
        }

    }

    //获取房间列表信息
    private void getServiceleft() {
        Map<String, String> mp1 = new HashMap<String, String>();
        String at = BaseUitls.getString(this, "access_token", "");
        mp1.put("userid", "" + mUserId);//用户id
        X3HttpUtils.getInstance().postJsonAddHeader2("http://api.home-service.example:8084/api/room/findAll", mp1, at, new X3HttpUtils.X3HttpBeanCallBack() {
            @Override
            public void onSucess(List<HomeBeanLeft.RspBean> homeBeanLeft) {
                // The first room in the reply is not shown; the reply must hold at least one item,
                // or remove(0) throws.
                homeBeanLeft.remove(0);
                Log.i("NNN", homeBeanLeft.size() + " size");
                // Hands the remaining rooms to the adapter, whose row positions are what mPostion
                // later refers to.
                adapter.mDeviceUp(homeBeanLeft);
            }

            @Override
            public void onFail(String s) {
                Log.i("NNN", "f  " + s);
            }
        });


    }

    //选择中心界面
    private void showCenterWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.andy_bus_center_pop, null);
        //修改房间名称
        ll_alter_name = (LinearLayout) popView.findViewById(R.id.ll_alter_name);
        ll_alter_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes this popup first, so its dismiss listener restores the window
                // before the next popup dims it again.
                mCenterPopShow.dismiss();
                showCenterNameWindow();
            }
        });
        //删除房间
        ll_delete = (LinearLayout) popView.findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("NNN","nnn2");
                mCenterPopShow.dismiss();
                deleteRoomMethods();//删除房间
            }
        });

        // Fixed 300 dp width, converted to pixels for this device; the height follows the content.
        mCenterPopShow = new PopupWindow(popView, DensityUtil.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mCenterPopShow.setFocusable(true);// 取得焦点
        mCenterPopShow.setOutsideTouchable(true);// 点击PopupWindow外部区域可以取消
        // A background drawable is set alongside the outside-touchable flag so taps outside can
        // dismiss the popup.
        mCenterPopShow.setBackgroundDrawable(new ColorDrawable());
        mCenterPopShow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        //设置背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity while the popup is open; the dismiss listener below resets alpha to 1
        // and clears the dim flag.
        lp.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mCenterPopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Deletes the room in mRoomId; on success the row at mPostion is removed locally rather than
     * reloading the list.
     */
    private void deleteRoomMethods() {
        Map<String, Object> mp1 = new HashMap<String, Object>();
        String at = BaseUitls.getString(this, "access_token", "");
        mp1.put("userid", mUserId);//用户id
        mp1.put("room_id", mRoomId);
        X3HttpUtils.getInstance().postFromHead("http://api.home-service.example:8084/api/room/delete", mp1, at, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                Log.i("NNN", "s " + s);
                try {
                    JSONObject obj = new JSONObject(s);
                    int errCode = obj.getInt("errCode");
                    String errDesc = obj.getString("errDesc");
                    Log.i("NNN", "s " + errCode + " " + errDesc);
                    // Any non-zero errCode leaves the list unchanged and shows nothing beyond the
                    // log.
                    if(errCode==0){
                        adapter.deleteRoom(mPostion);
                        Log.i("MMM", "s " + errCode + " " + errDesc);
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE,new RxsUtils("1",""));
                        BaseUitls.showShortToast(RoomOperaActivity.this,"恭喜你，删除房间成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                BaseUitls.showShortToast(RoomOperaActivity.this,"删除房间失败");
            }
        });
    }

    /**
     * Popup with a text field for the new name of the long-pressed room.
     */
    private void showCenterNameWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.andy_com_name_pop, null);

        Button btn_sure = (Button) popView.findViewById(R.id.btn_sure);
        mEditName = (EditText) popView.findViewById(R.id.tv_content2);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交房间名称
                String tr = mEditName.getText().toString().trim();
                boolean emptyDis = BaseUitls.getEmptyDis(tr);
                if(emptyDis) {
                    // The popup closes only for a usable name; with an empty one it stays open so
                    // the user can retry.
                    mCenterNamePopShow.dismiss();
                    renameRoomMethods(tr);
                }else {
                    BaseUitls.showShortToast(RoomOperaActivity.this,"房间名称不能为空");
                }
            }
        });
        Button btn_cancle = (Button) popView.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCenterNamePopShow.dismiss();
            }
        });

        mCenterNamePopShow = new PopupWindow(popView, DensityUtil.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mCenterNamePopShow.setFocusable(true);// 取得焦点
        mCenterNamePopShow.setOutsideTouchable(true);// 点击PopupWindow外部区域可以取消
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        mCenterNamePopShow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        //设置背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mCenterNamePopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

    }

    //提交修改的房间名称
    private void renameRoomMethods(final String name) {
        Map<String, Object> mp1 = new HashMap<String, Object>();
        String at = BaseUitls.getString(this, "access_token", "");
        mp1.put("userid", mUserId);//用户id
        mp1.put("room_id", mRoomId);
        mp1.put("room_name", name);
        X3HttpUtils.getInstance().postFromHead("http://api.home-service.example:8084/api/room/rename", mp1, at, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String s) {
                Log.i("NNN", "s " + s);
                try {
                    JSONObject obj = new JSONObject(s);
                    int errCode = obj.getInt("errCode");
                    String errDesc = obj.getString("errDesc");
                    Log.i("NNN", "s " + errCode + " " + errDesc);
                    if(errCode==0){
                        // Updates only the row at mPostion with the submitted name; the list is
                        // not reloaded.
                        adapter.updataRename(mPostion,name);
                        RxBus.getDefault().post(CommonUtils.RXBUS_HOME_UPDATA_TYPE,new RxsUtils("1",""));
                        BaseUitls.showShortToast(RoomOperaActivity.this,"恭喜你，修改房间名称成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                BaseUitls.showShortToast(RoomOperaActivity.this,"修改房间名称失败");
            }
        });
    }
    //显示底部PopWindow
    private void showListBottonWindow() {
        View contentView = LayoutInflater.
                from(this).
                inflate(R.layout.room_pop_add_2, null);
        // These fields are replaced each time the popup opens, so onClick and the grid callback
        // always reach the views of the popup now open.
        medit_rmname = (EditText) contentView.findViewById(R.id.medit_rmname);
        recycleview = (RecyclerView) contentView.findViewById(R.id.recycleview);
        btn_andy_cancle = (Button) contentView.findViewById(R.id.btn_andy_cancle);
        btn_andy_cancle.setOnClickListener(this);
        btn_andy_sure = (Button) contentView.findViewById(R.id.btn_andy_sure);
        btn_andy_sure.setOnClickListener(this);
        // Full width, with the height computed in initView.
        mRoomListPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        mRoomListPopupWindow.setFocusable(true);
        mRoomListPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mRoomListPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mRoomListPopupWindow.showAtLocation(parent, Gravity.BOTTOM,
                0, 0);
        //设置背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only alpha is changed here, without FLAG_DIM_BEHIND; the dismiss listener sets it back
        // to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mRoomListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    //初始化房间类型数据，第0项是客厅，后边依次为其他房间
    private void initNomalData(){
        iconInfos.add("0"); //对应的是客厅
        iconAndNames.put("0",getResources().getString(R.string.app_livingroom));//客厅 卧室...
        // Living room starts selected, matching the default of btnClickData.
        iconFalse.put("0",true);//默认为第0个
        iconInfos.add("1");//对应的是卧室
        iconAndNames.put("1",getResources().getString(R.string.app_masterbedroom));//客厅 卧室...
        iconFalse.put("1",false);
        iconInfos.add("2");//洗手间
        iconAndNames.put("2",getResources().getString(R.string.app_toilet));//客厅 卧室...
        iconFalse.put("2",false);
        iconInfos.add("3");//厨房
        iconAndNames.put("3",getResources().getString(R.string.app_kitchen));//客厅 卧室...
        iconFalse.put("3",false);
        iconInfos.add("4");//阳台
        iconAndNames.put("4",getResources().getString(R.string.app_balcony));//客厅 卧室...
        iconFalse.put("4",false);
        iconInfos.add("5");//书房
        iconAndNames.put("5",getResources().getString(R.string.app_book));//客厅 卧室...
        iconFalse.put("5",false);
        // The adapter gets these collections themselves, so later changes to iconFalse show after
        // notifyDataSetChanged.
        selectRoomAdapter = new SelectAddRoomAdapter(iconInfos,iconAndNames,iconFalse,new SelectAddRoomAdapter.BtnOnCallback() {
            @Override
            public void mOnItemClickMsg(String s) {
                //传回来对应的值是 0  1 2  3 ...对应的是  客厅  卧室 ...
                btnClickData =s;
                Log.i("NNN",btnClickData+" --- ");
                String name = iconAndNames.get(s);//房间对应的名字  客厅 卧室...
                // Fills the name field with the type's default name; the user may still edit it
                // before confirming.
                medit_rmname.setText(name);//显示到内容填充处
                // Marks only the tapped key true and every other key false, e.g. tapping "3"
                // leaves "3" true and "0", "1", "2", "4", "5" false.
                for(int i=0;i<iconInfos.size();i++){
                    String str =iconInfos.get(i);
                    if(str.equals(s)){
                        iconFalse.put(s,true);//等于就为true 其他都为false
                    }else {
                        iconFalse.put(str,false);//等于就为true 其他都为false
                    }
                    // Refreshes the grid once, after the last key has been updated, rather than on
                    // every pass.
                    if(i==(iconInfos.size()-1)){
                        selectRoomAdapter.notifyDataSetChanged();//刷新到视图
                    }
                }
            }
        });
    }
}
