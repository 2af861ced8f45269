/*
 * Shows the user's infrared remotes fetched from a server, opens a per-type control screen when a
 * row is tapped, and lets the user add, rename or delete remotes through popups. The gateway id
 * comes from the launching intent and the access token from stored preferences; the token goes
 * with every request. Add, rename and delete each post to the server and touch the list only when
 * the reply's code is zero: add refetches the whole list, while rename and delete patch the
 * adapter row at the given position. The add popup's icon grid, its buttons and the fields
 * btnClickData, remote_type and iconFalse share selection state across openings.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.InfraRedAdapter;
import com.home.smart.cn.adapter.InfraredDevAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.InfraedBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * Serves as the click listener for the back and add header buttons; each popup is inflated anew
 * every time it opens.
 */
public class InfraredActivity extends BaseActivity implements View.OnClickListener{

    ListView lv;
    private RelativeLayout mBack, mAdd;
    InfraRedAdapter adapter;
    SwipeRefreshLayout swip;
    /**
     * Each field holds the most recently opened popup of its kind, so that popup's own button
     * handlers can dismiss it.
     */
    private PopupWindow mDeletePopShow, mCenterNamePopShow;
    private EditText mEditName;
    /**
     * Access token, empty until initView reads it; it is sent with every request and forwarded to
     * each detail screen.
     */
    String tokens = "";
    ImageView iv_klx;
    private TextView mTitle;
    /**
     * Gateway id sent when adding a remote; row clicks use the row's own kid instead.
     */
    String kid; //设备id
    private PopupWindow mRoomListPopupWindow;
    private View parent;
    private EditText medit_rmname;
    private RecyclerView recycleview;
    private Button btn_andy_cancle;
    private Button btn_andy_sure;
    private InfraredDevAdapter selectRoomAdapter;
    /**
     * Height of the add popup, set in initviews.
     */
    int height;
    int remote_type = 1; // the air conditioner, whose icon is shown chosen at first
    private String roomName;
    private Context mContext;
    /**
     * Keys "0", "1" and "2" in display order; the same keys index the default names and the
     * selection flags below.
     */
    private ArrayList<String> iconInfos =new ArrayList<>(); // 图片id
    private Map<String, String> iconAndNames = new HashMap<>(); // 名字
    /**
     * Key of the last icon tapped in the add grid, "0" until a tap; the cancel handler uses it to
     * clear that icon's flag.
     */
    String btnClickData ="0";
    /**
     * Selection flag per icon key, handed to the grid adapter; each tap leaves exactly one key
     * true.
     */
    private  Map<String, Boolean> iconFalse = new HashMap<>();
    private String mNeedRoomId = "100"; // 默认房间id
    @Override
    protected int initLayout() {
        // getStringExtra returns null when the launcher supplied no "kid" extra.
        kid =  getIntent().getStringExtra("kid");
        return R.layout.actiivty_infrared;
    }
    @Override
    protected void initView() {

        mContext = InfraredActivity.this;
        // An empty string is the default when no token is stored.
        tokens =  BaseUitls.getString(mContext,"access_token","");
        initviews();

    }
    private void initviews() {
        lv = (ListView)findViewById(R.id.lv);
        // The decor view anchors all three popups.
        parent = getWindow().getDecorView();

        mBack = (RelativeLayout)findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        iv_klx =(ImageView)findViewById(R.id.iv_klx);
        mTitle = (TextView)findViewById(R.id.tv_fu_title);
        mTitle.setText("红外列表");
        iv_klx.setImageResource(R.mipmap.app_home_add);
        mAdd = (RelativeLayout)findViewById(R.id.rl_add);
        mAdd.setOnClickListener(this);
        swip =(SwipeRefreshLayout) findViewById(R.id.swip);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
             getList();
            }
        });
        // The spinner shows at once; getList turns it off when the server replies or the request
        // fails.
        swip.setRefreshing(true);
        adapter = new InfraRedAdapter(InfraredActivity.this, new InfraRedAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int position, InfraedBean.RspBean rspBean) {
                int remote_id = rspBean.getRemote_id();
                // These locals shadow the fields, so navigation uses the tapped row's type and
                // gateway and leaves the add-popup selection alone.
                int remote_type = rspBean.getRemote_type();
                String kid = rspBean.getKid();
                // Type 1 opens the AC screen, 2 the TV screen, 3 the fan screen, 4 the door sensor
                // and 5 the curtain; any other type does nothing. Each screen gets the same four
                // extras.
                if(remote_type==2){

                    Intent intent = new Intent(InfraredActivity.this,TVInfoActivity.class);
                    intent.putExtra("remote_id",remote_id);
                    intent.putExtra("token",tokens);
                    intent.putExtra("kid",kid); // 网关id
                    intent.putExtra("name",rspBean.getRemote_name()); // 名称
                    startActivity(intent);

                }else if(remote_type==3){

                    Intent intent = new Intent(InfraredActivity.this,AirfanInfoActivity.class);
                    intent.putExtra("remote_id",remote_id);
                    intent.putExtra("token",tokens);
                    intent.putExtra("kid",kid); // 网关id
                    intent.putExtra("name",rspBean.getRemote_name()); // 名称
                    startActivity(intent);

                }else if(remote_type==1){
                    Intent intent = new Intent(InfraredActivity.this,ACInfoActivity.class);
                    intent.putExtra("remote_id",remote_id);
                    intent.putExtra("token",tokens);
                    intent.putExtra("kid",kid); // 网关id
                    intent.putExtra("name",rspBean.getRemote_name()); // 名称
                    startActivity(intent);
                }else if(remote_type==4||remote_type==5){
                    Intent intent = new Intent(InfraredActivity.this,remote_type==4?FwDooeSensorActivity.class:FwCurtainInfoActivity.class);
                    intent.putExtra("remote_id",remote_id);
                    intent.putExtra("token",tokens);
                    intent.putExtra("kid",kid); // 网关id
                    intent.putExtra("name",rspBean.getRemote_name()); // 名称
                    startActivity(intent);
                }

            }

            @Override
            public void mOnItemLong(int position, InfraedBean.RspBean rspBean) {
                    // A long press opens rename and the row button opens delete; both carry the
                    // position so the row can be patched once the server confirms.
                    showCenterNameWindow(position,rspBean.getRemote_id());
            }

            @Override
            public void mOnBtnClick(int position, InfraedBean.RspBean rspBean) {
                    showDeleteWindow(position,rspBean.getRemote_id());
            }
        });
        lv.setAdapter(adapter);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Multiplying before dividing keeps integer precision, e.g. 2340 px gives 2340*3/5 = 1404.
        height = (metrics.heightPixels)*3/5;
    }

    @Override
    protected void initData() {
        // Must run before the add button is used, because onClick attaches the selectRoomAdapter
        // built here.
        initNomalData();
        getList();
    }
/**
 * 获取红外列表
 * */
    private void getList(){
                // The request body is empty: only the token identifies whose remotes to return.
                Map<String, Object> maps = new HashMap<>();
                X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/findAll",maps,tokens, new X3HttpUtils.X3HttpCallBack() {
                    @Override
                    public void onSucess(String str) {
                        LogUtils.json("LLL",str,false);
                        // A nonzero errCode leaves the list as it was, but the spinner is stopped
                        // either way.
                        InfraedBean mInfraredBean = new Gson().fromJson(str,InfraedBean.class);
                        int errCode = mInfraredBean.getErrCode();
                        if(errCode==0){
                            List<InfraedBean.RspBean> rsp = mInfraredBean.getRsp();
                            adapter.setNomalData(rsp);
                        }
                        swip.setRefreshing(false);
                    }

                    @Override
                    public void onFail(String ero) {
                        // A failed request is only logged; the current rows stay.
                        swip.setRefreshing(false);
                        Log.i("LLL","错误 "+ero);
                    }
                });
    }


    /**
     * 添加红外设备
     * */
    private void addDev(String remote_name,String kid,int remote_type){
        Map<String, Object> maps = new HashMap<>();
        maps.put("remote_name",remote_name);
        maps.put("kid",kid);
        maps.put("remote_type",remote_type);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/add" ,maps,tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String m) {
                LogUtils.json("LLL",m,false);
                // On success the whole list is reloaded instead of inserting a row locally; failed
                // requests and nonzero codes are ignored.
                if(BaseUitls.analysesNomal(m)==0){
                    //添加成功  重新调取添加列表
                    getList();
                }
            }

            @Override
            public void onFail(String ero) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case  R.id.rl_add:
                // showListBottonWindow assigns recycleview, so the layout manager and adapter must
                // be set after it. Reversing the order would target the previous popup's grid, or
                // null on first use.
                showListBottonWindow();
                recycleview.setLayoutManager(new GridLayoutManager(InfraredActivity.this, 3));
                // The same adapter and flags are reused on each opening, so the last selection is
                // still shown.
                recycleview.setAdapter(selectRoomAdapter);

                break;
            }
    }
    /**
     * 添加设备 选择设备
     * */
    private void showListBottonWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.room_pop_add_3, null);
        medit_rmname = view.findViewById(R.id.medit_rmname);
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        btn_andy_cancle = view.findViewById(R.id.btn_andy_cancle);
        btn_andy_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets the selection to the air conditioner. For example, after tapping
                // "2" the flags become "0" true, "1" false, "2" false, and remote_type is 1,
                // though btnClickData keeps "2".
                if (btnClickData.equals("0")) {
                    iconFalse.put("0", true);
                } else {

                    iconFalse.put(btnClickData, false);
                    iconFalse.put("0", true);
                }
                remote_type = 1;
                mRoomListPopupWindow.dismiss();
            }
        });
        btn_andy_sure = view.findViewById(R.id.btn_andy_sure);
        btn_andy_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If BaseUitls.getEmptyDis accepts the trimmed name, the popup closes and an add
                // request goes out with the gateway id and current remote_type; otherwise a toast
                // appears and the popup stays open.
                roomName = medit_rmname.getText().toString().trim();
                Log.i("LLL",roomName+" "+btnClickData);
                if(BaseUitls.getEmptyDis(roomName)){
                    mRoomListPopupWindow.dismiss();
                    addDev(roomName,kid,remote_type);
                }else {
                    BaseUitls.showShortToast(InfraredActivity.this,getResources().getString(R.string.tips_devices_null));
                }
            }
        });

        //创建PopupWindow对象，分别指定宽度和高度
        mRoomListPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mRoomListPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable so the name field can take keyboard input inside the popup.
        mRoomListPopupWindow.setFocusable(true);
        mRoomListPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mRoomListPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        mRoomListPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        //设置背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window dims through both alpha and FLAG_DIM_BEHIND; the dismiss listener below
        // restores both.
        lp.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);


        mRoomListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //隐藏时，恢复背景透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onResumes() {

    }
    private void initNomalData() {
        // Key "0" starts selected, matching the initial remote_type of 1.
        iconInfos.add("0");
        iconAndNames.put("0", getResources().getString(R.string.koke_redplug_ac));
        iconFalse.put("0", true);
        iconInfos.add("1");
        iconAndNames.put("1", getResources().getString(R.string.koke_redplug_tv));
        iconFalse.put("1", false);
        iconInfos.add("2");
        iconAndNames.put("2", getResources().getString(R.string.koke_redplug_sound));
        iconFalse.put("2", false);

        selectRoomAdapter = new InfraredDevAdapter(iconInfos, iconAndNames, iconFalse, new InfraredDevAdapter.BtnOnCallback() {
            @Override
            public void mOnItemClickMsg(String str) {
                // Key "0" maps to type 1, "1" to 2 and "2" to 3; an unknown key keeps the previous
                // type. Writing the default name into medit_rmname assumes the add popup has been
                // opened, since that view is assigned there.
                btnClickData = str;
                Log.i("LLL",btnClickData+" --- ");
                if("0".equals(btnClickData)){
                    remote_type = 1;
                }else if("1".equals(btnClickData)){
                    remote_type = 2 ;
                }else  if("2".equals(btnClickData)){
                    remote_type = 3;
                }
                String ss = iconAndNames.get(str);
                medit_rmname.setText(ss);
                // Sets only the tapped key true and refreshes the grid once, after the last key.
                // Tapping "1" gives flags false/true/false, type 2 and the TV name in the field.
                for (int i = 0; i < iconInfos.size(); i++) {
                    String key = iconInfos.get(i);
                    if (key.equals(str)) {
                        iconFalse.put(str, true);
                    } else {
                        iconFalse.put(key, false);
                    }
                    if (i == iconInfos.size() - 1) {

                        selectRoomAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }
    /**
     * 重命名
     * */
    private void showCenterNameWindow(int msg,int remote_id) {
        View view = LayoutInflater.from(this).inflate(R.layout.andy_pop_dev_rename, null);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        mEditName = (EditText)view. findViewById(R.id.tv_content2);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sName = mEditName.getText().toString().trim();
                if(BaseUitls.getEmptyDis(sName)){
                    mCenterNamePopShow.dismiss();
                    rename(sName,remote_id,msg);
                }else {
                    BaseUitls.showShortToast(InfraredActivity.this,getResources().getString(R.string.tips_devices_null));
                }

            }
        });
        Button btn_cancle = (Button)view. findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了取消按钮之后就取消
                mCenterNamePopShow.dismiss();
            }
        });
        // 300 dp converted to pixels for the popup width.
        mCenterNamePopShow = new PopupWindow(view, DensityUtil.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mCenterNamePopShow.setFocusable(true);
        mCenterNamePopShow.setOutsideTouchable(true);
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        mCenterNamePopShow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        //设置背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mCenterNamePopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //隐藏时，恢复背景透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }
    /**
     * 重命名接口
     * */
    private void rename(String name,int remote_id,int postion){
        Map<String, Object> maps = new HashMap<>();
        maps.put("remote_name",name);
        maps.put("remote_id",remote_id);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/rename",maps,tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String m) {
                LogUtils.json("LLL",m,false);
                // Only the local row's name changes on success; the list is not refetched.
                if(BaseUitls.analysesNomal(m)==0){
                    //则刷新Adapter
                    adapter.rename(postion,name);

                }
            }

            @Override
            public void onFail(String ero) {

            }
        });
    }

    /***删除设备 */
    private void deleteDev(int postion,int remote_id ){
        Map<String, Object> maps = new HashMap<>();
        maps.put("remote_id",remote_id);
        Log.i("LLL","remote_id: "+remote_id+" postion "+postion +"\r\n"+"http://api.smarthome.example:8084/api/remote/delete");
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/remote/delete",maps,tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String m) {
                LogUtils.json("LLL",m,false);

                if(BaseUitls.analysesNomal(m)==0){
                    // The row is removed by the position captured when the popup opened, and only
                    // after the server returns code zero.
                    adapter.delete(postion);
                }
            }

            @Override
            public void onFail(String ero) {
                
            }
        });
    }


    /**
     * 删除弹出
     * */
    private void showDeleteWindow(int position ,int remote_id) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_red_delete, null);
        Button mBtnDel = (Button)view. findViewById(R.id.btn_sure);
        mBtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The request is sent before the popup closes, and row removal waits for the
               // server's reply.
               deleteDev(position,remote_id);
                mDeletePopShow.dismiss();
            }
        });
        Button btn_cancle = (Button)view. findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了取消按钮之后就取消
                mDeletePopShow.dismiss();
            }
        });
        // Built the same way as the rename popup: 300 dp wide, centred, and dimming the window
        // through alpha.
        mDeletePopShow = new PopupWindow(view, DensityUtil.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDeletePopShow.setFocusable(true);
        mDeletePopShow.setOutsideTouchable(true);
        mDeletePopShow.setBackgroundDrawable(new ColorDrawable());
        mDeletePopShow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        //设置背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mDeletePopShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //隐藏时，恢复背景透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }
}
