/*
 * Shows the list of buttons bound to one device and lets the user open, rename, delete or trigger
 * each of them. initView reads the device details from the launching Intent and registers with
 * RxBus. initData does the first load, and every later reload goes through getBindData, which
 * either builds the adapter or replaces its data. A long press opens a centered popup that leads
 * to the rename popup or to a delete request, and a successful delete posts an RxBus update that
 * event() receives to reload the list. A tap on an item opens a scene or binding screen, and a
 * click on an item's child view sends an operate request for that key.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.home.smart.cn.R;
import com.home.smart.cn.adapter.YBLBindAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.YBLBindBean;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;
import com.wzgiceman.rxbuslibrary.rxbus.Subscribe;
import com.wzgiceman.rxbuslibrary.rxbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

public class YBLMatchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener
{
    /**
     * <p>
     * 匹配界面类
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_fu_title)
    TextView tvFuTitle;
    @Bind(R.id.iv_klx)
    ImageView ivKlx;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tracerv)
    RecyclerView mRv;

    /**
     * Device details copied from the launching Intent in initView; onViewClicked forwards them to
     * the next screen.
     */
    private String mDeviceNames;
    private int mDeviceId;
    private String devMac;
    /**
     * The full delete in the long-press popup is allowed only when this equals 1.
     */
    private int online;

    private SweetAlertDialog pDialog;
    private ArrayList<YBLBindBean> mList;
    private YBLBindAdapter mAdapter;
    private int mUserid;
    private boolean isNend;
    private LinearLayout ll_alter_name;
    private LinearLayout ll_delete;
    private LinearLayout ll_delete_fitness;
    private EditText mEditName;
    private EditText medit_rmname;
    private PopupWindow mCenterPopShow;
    private PopupWindow mCenterNamePopShow;
    private int mDevState;
    private String device_type;
    private int mRoomId;
    @Bind(R.id.swip)
    SwipeRefreshLayout swip;
    private int iscommon;
    private boolean isOrDeleteKeyTrue = false;
    /**
     * Set to the list position when a delete request comes back with a non-zero code.
     */
    private int mDeleteIndex = 0;
    /**
     * A separate inflation of the activity layout, used only as the anchor view for the rename
     * popup.
     */
    private View parent;
    private int mPostion;
    private boolean flag;

    /**
     * Runs on the main thread for every RXBUS_YBL_UPDATA post, including the one deleteRecord
     * sends after a delete. It reloads without rebuilding the adapter and dismisses the progress
     * dialog, so pDialog must already exist from initView.
     */
    @Subscribe(code = CommonUtils.RXBUS_YBL_UPDATA, threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void event(String message)
    {
        Log.i("PPP", "gegnvxin " + message);
        getBindData(false);
        pDialog.dismiss();
    }

    @Override
    protected int initLayout()
    {
        // The returned id is what the activity's content is built from; the view kept in parent is
        // a second, distinct instance of that layout.
        parent = LayoutInflater.from(this).inflate(R.layout.activity_ybl_match, null);
        return R.layout.activity_ybl_match;
    }
    String imei = "";

    Context context;
    @Override
    protected void initView()
    {
        // Must be set before any request, because getBindData and the other requests read the
        // access token through it.
        context = this;
        // The progress dialog is shown only by a delete request that returns a non-zero code, and
        // it is dismissed by event().
        pDialog =
                new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getResources().getString(R.string.tips_bind_14));

        pDialog.setCancelable(true);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));

        mRv.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        // Missing int extras default to 0, so a launch without "deviceid" would query and operate
        // on device id 0.
        mUserid = intent.getIntExtra("userid", 0);
        mDeviceId = intent.getIntExtra("deviceid", 0);
        mDeviceNames = intent.getStringExtra("devicename");
        device_type = intent.getStringExtra("device_type");
        devMac = intent.getStringExtra("devMac");
        mDevState = intent.getIntExtra("devstate", 0);
        iscommon = intent.getIntExtra("iscommon", 0);
        online = intent.getIntExtra("online", 0);
        // Registered once here and unregistered in onDestroy; the two calls must stay paired so
        // the bus does not keep a destroyed activity.
        RxBus.getDefault().register(this);

        tvFuTitle.setText(mDeviceNames);

        //下拉刷新
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBindData(false);
            }
        });

    }

    @Override
    protected void initData()
    {
        // Passing true makes the first response build the adapter and attach the item listeners.
        getBindData(true);
    }

    @Override
    protected void onDestroy()
    {
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }

    @Override
    protected void onResumes()
    {

    }


    /**
     * One handler serves both ids; the ViewBinder also routes these two clicks here.
     */
    @OnClick({ R.id.rl_back, R.id.rl_add })
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_add:

                // devMac is sent under both the "devicemac" and the "devMac" keys.
                Intent intent = new Intent(this, YBLXInfoActivity.class);
                intent.putExtra("userid",mUserid);
                intent.putExtra("deviceid",mDeviceId);
                intent.putExtra("devicename",mDeviceNames);
                intent.putExtra("devicemac",devMac);
                intent.putExtra("iscommon",iscommon);
                intent.putExtra("device_type",device_type);
                intent.putExtra("devMac",devMac);

                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化网络请求
     */
    private void getBindData(boolean isFrist)
    {
        // The request body carries only the device id. The response is parsed as a YBLBindBean,
        // and its rsp list becomes the adapter data.
        Map<String, Object> map = new HashMap<>();
        // When no token is stored, an empty string is sent in its place.
        String accessToken= BaseUitls.getString(context,"access_token", "");

        map.put("devid", mDeviceId);

        X3HttpUtils.getInstance().postNomalJson("http://api.smarthome.example:8084/api/hilink/getBtnList", map, accessToken, new X3HttpUtils.X3HttpCallBack()
        {
            @Override
            public void onSucess(String result)
            {
                LogUtils.json("PPP", result, false);
                Log.i("Gate",result+"--------------------------------");
                YBLBindBean bindBean = new Gson().fromJson(result, YBLBindBean.class);
                List<YBLBindBean.RspBean> rsp = bindBean.getRsp();

                // The adapter is built on the first load, and also on a refresh that finishes
                // before any adapter exists. For example, a pull-to-refresh whose reply arrives
                // before the initial one finds mAdapter null and builds it there.
                if (isFrist || mAdapter == null)
                {
                    mAdapter = new YBLBindAdapter(R.layout.ybl_sence_bind, rsp);
                    mAdapter.setOnItemClickListener(YBLMatchActivity.this);
                    mAdapter.setOnItemLongClickListener(YBLMatchActivity.this);
                    mAdapter.setOnItemChildClickListener(YBLMatchActivity.this);

                    mRv.setAdapter(mAdapter);
                    // Both branches stop the refresh spinner once data has been applied.
                    swip.setRefreshing(false);
                }
                else {

                    // replaceData swaps the list in the existing adapter, so the click listeners
                    // set in the other branch stay attached.
                    mAdapter.replaceData(rsp);

                    swip.setRefreshing(false);
                }

            }

            @Override
            public void onFail(String result)
            {
                Log.i("Gate",result);
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int postion)
    {
        Log.i("LLL", " onItemClick ");
        // The adapter item at the tapped position is cast to a RspBean, and that bean decides
        // which screen opens.
        setBindSence((YBLBindBean.RspBean) adapter.getItem(postion));
    }

    /**
     * 具体跳转哪个界面
     * <p>
     * 有指令时按 type 进入情景界面，否则去绑定界面
     */
    private void setBindSence(YBLBindBean.RspBean bean)
    {
        // The target screen depends on type and on the size of dev_opt. Type 0 with at least one
        // option opens YBLSenceActivity with isCheck false, and type 1 with options opens it with
        // isCheck true. Any other case, such as type 1 with an empty dev_opt or a type of 2, opens
        // YBLSelectSencceActivity to bind the button.
        int bind_dev_id = bean.getBind_dev_id();
        int button_id = bean.getButton_id();
        String button_name = bean.getButton_name();
        int real_panel_key = bean.getReal_panel_key();
        int scene_id = bean.getScene_id();
        int type = bean.getType();

        // getDev_opt() is dereferenced directly, so each bean needs a dev_opt list, even an empty
        // one.
        int size = bean.getDev_opt().size();

        if (type == 0 && size > 0)
        {
            Log.i("LLL", " onItemClick 1");
            Intent intent = new Intent(context, YBLSenceActivity.class);
            intent.putExtra("button_id", button_id);
            intent.putExtra("type", type);
            intent.putExtra("button_name", button_name);
            intent.putExtra("real_panel_key", real_panel_key);
            intent.putExtra("bind_dev_id", bind_dev_id);
            intent.putExtra("scene_id", scene_id);
            intent.putExtra("isCheck", false);
            Log.i("LLL", "size: " + size + " type " + type);
            startActivity(intent);

        }
        else if (type == 1 && size > 0)
        {
            Log.i("LLL", " onItemClick 2");
            Intent intent = new Intent(context, YBLSenceActivity.class);
            intent.putExtra("button_id", button_id);
            intent.putExtra("type", type);
            intent.putExtra("button_name", button_name);
            intent.putExtra("real_panel_key", real_panel_key);
            intent.putExtra("bind_dev_id", bind_dev_id);
            intent.putExtra("scene_id", scene_id);
            intent.putExtra("isCheck", true);
            Log.i("LLL", "size: " + size + " type " + type);
            startActivity(intent);

        }
        else
        {
            //去绑定
            Log.i("LLL", " onItemClick3");
            Intent intent = new Intent(context, YBLSelectSencceActivity.class);
            intent.putExtra("button_id", button_id);
            intent.putExtra("type", type);
            // When BaseUitls.getEmptyTrue returns true for the name, the tips_bind_13 text with
            // real_panel_key appended is sent instead; with key 3, that is the text followed by
            // "3".
            intent.putExtra("button_name", BaseUitls.getEmptyTrue(button_name)?getResources().getString(R.string.tips_bind_13)+real_panel_key:button_name);
            intent.putExtra("real_panel_key", real_panel_key);
            intent.putExtra("bind_dev_id", bind_dev_id);
            intent.putExtra("scene_id", scene_id);
            startActivity(intent);
        }
    }

    /**
     * 长按弹出编辑对话框
     *
     * @param adapter
     * @param view
     * @param postion
     * @return
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int postion)
    {
        // Returning true marks the long press as handled.
        showCenterWindow(postion,(YBLBindBean.RspBean) adapter.getItem(postion));
        return true;
    }

    /**
     * 设置编辑对话框的控件
     * @param bean
     */
    private void showCenterWindow(int postions,YBLBindBean.RspBean bean)
    {

        // A new popup view is inflated on each long press, and its listeners capture this call's
        // bean and position.
        View view = LayoutInflater.from(this).inflate(R.layout.andy_ybl_center_pop, null);

        ll_alter_name = (LinearLayout) view.findViewById(R.id.ll_alter_name);
        ll_alter_name.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The menu popup is dismissed before the rename popup opens, so its dismiss
                // listener clears the dim before the rename popup sets it again.
                mCenterPopShow.dismiss();
                showCenterNameWindow(bean);
            }
        });

        ll_delete_fitness = (LinearLayout) view.findViewById(R.id.ll_delete_fitness);
        ll_delete_fitness.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mCenterPopShow.dismiss();

                // Deleting with mode 2 also sends delete_all and is allowed only when the device's
                // online value is 1; otherwise a toast is shown and nothing is sent.
                if (online==1)
                {
                    deleteRecord(bean, postions,2);
                }
                else {

                    BaseUitls.showShortToast(YBLMatchActivity.this,getResources().getString(R.string.tips_bind_12));
                }

            }
        });
        ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Log.i("NNN","nnn2");
                mCenterPopShow.dismiss();
                // Mode 1 sends only the button id and is not limited by the online value.
                deleteRecord(bean, postions,1);
            }
        });

        // The width is 300dp converted to pixels. Focusable and outside-touchable, together with a
        // background drawable, let a tap outside or the back key dismiss the popup.
        mCenterPopShow = new PopupWindow(view, DensityUtil.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mCenterPopShow.setFocusable(true);
        mCenterPopShow.setOutsideTouchable(true);
        mCenterPopShow.setBackgroundDrawable(new ColorDrawable());
        //设置位置
        mCenterPopShow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // The window is dimmed to 0.7 alpha while the popup is open, and the dismiss listener
        // restores it to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mCenterPopShow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

    }


    /**
     * 编辑界面的中心的pop弹窗
     */
    private void showCenterNameWindow(YBLBindBean.RspBean beanss)
    {

        View view1 = LayoutInflater.from(this).inflate(R.layout.andy_ybl_name_pop, null);
        Button btn_sure = (Button) view1.findViewById(R.id.btn_sure);
        // mEditName is reassigned each time the popup opens, so the confirm handler reads the
        // field of the current popup.
        mEditName = (EditText) view1.findViewById(R.id.tv_content2);
        btn_sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String trim = mEditName.getText().toString().trim();

                // The rename is sent only when BaseUitls.getEmptyDis accepts the trimmed text;
                // otherwise a toast is shown and the popup stays open.
                if (BaseUitls.getEmptyDis(trim))
                {
                    updateRecordName(trim, beanss);
                }
                else {
                    BaseUitls.showShortToast(YBLMatchActivity.this,getResources().getString(R.string.ybl_null));
                }


            }

        });

        Button btn_cancle = (Button) view1.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mCenterNamePopShow.dismiss();
            }
        });
        mCenterNamePopShow = new PopupWindow(view1, DensityUtil.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);

        mCenterNamePopShow.setFocusable(true);
        mCenterNamePopShow.setOutsideTouchable(true);
        mCenterNamePopShow.setBackgroundDrawable(new ColorDrawable());
        //设置位置
        mCenterNamePopShow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        // This uses the same dim-and-restore pairing as the menu popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mCenterNamePopShow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    private void updateRecordName(String button_name, YBLBindBean.RspBean bean)
    {
        // The rename popup is closed before the request, so it is gone whatever the outcome.
        mCenterNamePopShow.dismiss();
        Map<String, Object> map = new HashMap<>();
        String accessToken= BaseUitls.getString(context,"access_token", "");

        // Only the button id and the new name are sent.
        map.put("button_id", bean.getButton_id());
        map.put("button_name", button_name);
        X3HttpUtils.getInstance().postNomalJson("http://api.smarthome.example:8084/api/hilink/btnRename", map, accessToken, new X3HttpUtils.X3HttpCallBack()
        {
            @Override
            public void onSucess(String result)
            {
                Log.i("Gate",result);
                // A result of 0 from analysesNomal takes the success path, where the bean is
                // renamed in place and the adapter is redrawn without another list request.
                if (BaseUitls.analysesNomal(result)==0)
                {
                    bean.setButton_name(button_name);
                    mAdapter.notifyDataSetChanged();

                }
                else {
                    BaseUitls.showShortToast(YBLMatchActivity.this,getResources().getString(R.string.ybl_alter_false));
                }
            }
            @Override
            public void onFail(String result)
            {

            }

        });

    }

    /**
     * postions is the list position and positon is the delete mode. Mode 1 sends only button_id,
     * while any other value, such as the 2 from the full-delete action, also sends delete_all=1.
     */
    private void deleteRecord(YBLBindBean.RspBean bean, int postions,int positon)
    {
        Map<String, Object> map = new HashMap<>();
        String accessToken= BaseUitls.getString(context,"access_token", "");

        map.put("button_id", bean.getButton_id());

        if (positon!=1)
        map.put("delete_all", 1);

        X3HttpUtils.getInstance().postNomalJson("http://api.smarthome.example:8084/api/hilink/btnDelete", map, accessToken, new X3HttpUtils.X3HttpCallBack()
        {
            @Override
            public void onSucess(String result)
            {
                Log.i("Gate",result);
                if (BaseUitls.analysesNomal(result)==0)
                {
                    // On success the list is not changed here. The bus post reaches event(), which
                    // reloads the list from the server.
                    RxBus.getDefault().post(CommonUtils.RXBUS_YBL_UPDATA,"YBL_UPDATA");
                }
                else {

                    // On a non-zero code the position is recorded and the progress dialog is
                    // shown, and it stays up until the next RXBUS_YBL_UPDATA event dismisses it.
                    mDeleteIndex = postions;
                    pDialog.show();
                }

            }

            @Override
            public void onFail(String result)
            {
                // A transport failure shows the raw failure text after the fixed prefix.
                BaseUitls.showShortToast(YBLMatchActivity.this,"网络请求失败 "+result);
            }
        });


    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {

        // A click on an item's child view sends the device id with that item's real_panel_key to
        // the operate endpoint, and a toast reports the result based on analysesNomal returning 0.
        int real_panel_key1 = ((YBLBindBean.RspBean) adapter.getItem(position)).getReal_panel_key();
        Map<String, Object> map = new HashMap<>();
        String accessToken= BaseUitls.getString(context,"access_token", "");

        map.put("devid", mDeviceId);
        map.put("real_panel_key",real_panel_key1);

        X3HttpUtils.getInstance().postNomalJson("http://api.smarthome.example:8084/api/hilink/optBtn", map, accessToken, new X3HttpUtils.X3HttpCallBack()
        {
            @Override
            public void onSucess(String result)
            {
                Log.i("LLL",result);
                if (BaseUitls.analysesNomal(result)==0){

                    BaseUitls.showShortToast(YBLMatchActivity.this,getResources().getString(R.string.ybl_opt_sucess));

                }
                else {

                    BaseUitls.showShortToast(YBLMatchActivity.this,getResources().getString(R.string.ybl_opt_false));
                }
            }

            @Override
            public void onFail(String result)
            {

            }
        });

    }
}
