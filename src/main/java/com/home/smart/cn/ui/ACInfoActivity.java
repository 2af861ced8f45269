/*
 * Runs an air conditioner remote screen. initLayout reads remote_id, token, kid and name from the
 * intent, initData loads the order list, and each of the six buttons passes its type key to onKey.
 * onKey looks the type up in mStates and mOrders, which getListInfo fills, and then posts the
 * stored order, starts learning, or shows a wait toast. A started learn opens a full screen popup
 * and a Timer poll. On success the poll stops, the popup closes and the list reloads, so the
 * button can send. A non-null mTimer marks a learn in progress, which onDestroy cancels.
 */
package com.home.smart.cn.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.TvBean;
import com.home.smart.cn.bean.TvGetStudy;
import com.home.smart.cn.bean.TvStudy;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.WebUtils;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Infrared air-conditioner remote (remote type 1) behind an infrared transmitter (kid). A button
 * that is learnt sends its order; one that is not starts learning it, and the learn status is
 * polled every 5 s until the transmitter has it or the user cancels. Until the remote's order list
 * has come, a button asks to wait.
 */
public class ACInfoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back, rl_add;
    private TextView tv_fu_title;
    private Button btn_on, btn_off, btn_cool, btn_heat, btn_temp_add, btn_temp_subtract;
    private PopupWindow mLearnPop;
    /**
     * The "" default is replaced by getStringExtra's result, which is null when the extra is
     * missing.
     */
    private String tokens = "";
    private String name = "";
    private String kid = "";
    /**
     * 0 when the intent has no remote_id, and it is then sent unchanged.
     */
    private int mRemoteId;
    /**
     * Learn status (1 learnt) and order of each button type, as the remote's order list gives them.
     */
    private Map<String, Integer> mStates = new HashMap<>();
    /**
     * Both maps are keyed by type strings such as "ac_on". A reload overwrites entries but never
     * removes a type the server stops listing.
     */
    private Map<String, String> mOrders = new HashMap<>();
    /**
     * Non-null only while a learn poll runs. stopPoll sets it to null, and the status callback and
     * onDestroy test it.
     */
    private Timer mTimer;

    @Override
    protected int initLayout() {
        Intent intent = getIntent();
        mRemoteId = intent.getIntExtra("remote_id", 0);
        tokens = intent.getStringExtra("token");
        kid = intent.getStringExtra("kid");
        name = intent.getStringExtra("name");
        return R.layout.activity_ac_info;
    }

    @Override
    protected void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        // rl_add stays in the layout but is hidden, and onClick has no case for it.
        rl_add.setVisibility(View.INVISIBLE);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(name);
        btn_on = (Button) findViewById(R.id.btn_on);
        btn_on.setOnClickListener(this);
        btn_off = (Button) findViewById(R.id.btn_off);
        btn_off.setOnClickListener(this);
        btn_cool = (Button) findViewById(R.id.btn_cool);
        btn_cool.setOnClickListener(this);
        btn_heat = (Button) findViewById(R.id.btn_heat);
        btn_heat.setOnClickListener(this);
        btn_temp_add = (Button) findViewById(R.id.btn_temp_add);
        btn_temp_add.setOnClickListener(this);
        btn_temp_subtract = (Button) findViewById(R.id.btn_temp_subtract);
        btn_temp_subtract.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The list is loaded only here, since onResumes is empty. Later state changes appear only
        // after a successful learn reloads it.
        getListInfo();
    }

    @Override
    protected void onResumes() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_on:
                // Each button's fixed key must equal a type string in the order list, or onKey
                // finds no state and shows the wait toast.
                onKey("ac_on");
                break;
            case R.id.btn_off:
                onKey("ac_off");
                break;
            case R.id.btn_cool:
                onKey("ac_cool");
                break;
            case R.id.btn_heat:
                onKey("ac_heat");
                break;
            case R.id.btn_temp_add:
                onKey("ac_temp_add");
                break;
            case R.id.btn_temp_subtract:
                onKey("ac_temp_subtract");
                break;
        }
    }

    private void onKey(String type) {
        // Example: for "ac_cool" with status 1, the stored order is posted. With status 0,
        // learning starts. With any other status, or before the list has arrived (get returns
        // null), the toast is shown.
        Integer state = mStates.get(type);
        // state is an Integer, so the null check must come before == 1, which unboxes it and would
        // throw on null.
        if (state != null && state == 1) {
            sendCommand(mOrders.get(type));
        } else if (state != null && state == 0) {
            startLearn(type);
        } else {
            BaseUitls.showShortToast(this, getResources().getString(R.string.tips_snece_6));
        }
    }

    /**
     * Reads which buttons of this remote are learnt.
     */
    private void getListInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("remote_id", mRemoteId);
        X3HttpUtils.getInstance().postXJson(WebUtils.BASE_PLUG_TV_INFO, params, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String info) {
                TvBean tvBean = BaseUitls.getBean(info);
                // A reply without rsp or orders leaves the maps as they were, so buttons keep
                // their last known state.
                if (tvBean.getRsp() == null || tvBean.getRsp().getOrders() == null) {
                    return;
                }
                List<TvBean.RspBean.OrdersBean> orders = tvBean.getRsp().getOrders();
                for (int i = 0; i < orders.size(); i++) {
                    TvBean.RspBean.OrdersBean ordersBean = orders.get(i);
                    // A type listed twice keeps its later status and order.
                    mStates.put(ordersBean.getType(), ordersBean.getStatus());
                    mOrders.put(ordersBean.getType(), ordersBean.getOrder());
                }
            }

            @Override
            public void onFail(String strMsg) {
                Log.i("LLL", "find " + strMsg);
            }
        });
    }

    private void sendCommand(String order) {
        Map<String, Object> params = new HashMap<>();
        params.put("kid", kid);
        params.put("order", order);
        X3HttpUtils.getInstance().postXJson(WebUtils.BASE_PLUG_RED_ORDER, params, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String info) {
                // Any non-zero result from analysesNomal counts as a failed send, and success
                // shows nothing.
                if (BaseUitls.analysesNomal(info) != 0) {
                    BaseUitls.showShortToast(ACInfoActivity.this, getResources().getString(R.string.tips_snece_7));
                }
            }

            @Override
            public void onFail(String strMsg) {
                BaseUitls.showShortToast(ACInfoActivity.this, getResources().getString(R.string.tips_request_sevice));
            }
        });
    }

    private void startLearn(final String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("kid", kid);
        // A fixed number, separate from the button's type string, which only the status poll
        // sends.
        params.put("type", 2);
        X3HttpUtils.getInstance().postXJson(WebUtils.BASE_PLUG_RED_STUDY, params, tokens, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String info) {
                TvStudy tvStudy = BaseUitls.getTvStudy(info);
                if (tvStudy.getErrCode() == 0 && tvStudy.getRsp() != null && tvStudy.getRsp().getCode() == 1) {
                    // The popup is created before polling starts, so a fast success finds
                    // mLearnPop set when it dismisses it.
                    showLearnWindow();
                    pollLearnStatus(type, tvStudy.getRsp().getRemoteName(), tvStudy.getRsp().getOrderName());
                } else {
                    BaseUitls.showShortToast(ACInfoActivity.this, getResources().getString(R.string.tips_snece_7));
                }
            }

            @Override
            public void onFail(String strMsg) {
                BaseUitls.showShortToast(ACInfoActivity.this, getResources().getString(R.string.tips_request_sevice));
            }
        });
    }

    private void pollLearnStatus(final String type, final String remoteName, final String orderName) {
        // Any earlier timer is cancelled first, so two learns never poll at once.
        stopPoll();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getLearnStatus(type, remoteName, orderName);
            }
        }, 1000, 5000);
    }

    private void getLearnStatus(final String type, final String remoteName, final String orderName) {
        // The poll reads access_token from preferences, unlike the other requests, which use the
        // intent's token.
        String token = BaseUitls.getString(this, "access_token", "");
        Map<String, Object> params = new HashMap<>();
        params.put("kid", kid);
        params.put("remote_id", mRemoteId);
        params.put("type", type);
        params.put("remoteName", remoteName);
        params.put("orderName", orderName);
        X3HttpUtils.getInstance().postXJson(WebUtils.BASE_PLUG_RED_STATE, params, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String info) {
                // A reply that arrives after stopPoll, from a cancel, success or destroy, is
                // ignored, so it cannot dismiss the popup or reload again.
                if (mTimer == null) {
                    return;
                }
                TvGetStudy tvGetStudy = BaseUitls.getTvStudyStude(info);
                // Any other outcome leaves the timer running, so polling goes on until success,
                // cancel or destroy.
                if (tvGetStudy.getErrCode() == 0 && tvGetStudy.getRsp() != null && tvGetStudy.getRsp().getCode() == 0) {
                    stopPoll();
                    mLearnPop.dismiss();
                    // Reloading sets the learnt type's state to 1, so the next press sends instead
                    // of learning again.
                    getListInfo();
                }
            }

            @Override
            public void onFail(String strMsg) {
                Log.i("LLL", "queryLearnStatus " + strMsg);
            }
        });
    }

    private void cancelLearn() {
        // Polling stops before the cancel request, so no status reply is acted on during or after
        // the cancel.
        stopPoll();
        Map<String, Object> params = new HashMap<>();
        params.put("kid", kid);
        X3HttpUtils.getInstance().postXJson(WebUtils.BASE_PLUG_RED_CANCLE_STUDY, params, tokens, new X3HttpUtils.X3HttpCallBack() {
            // The cancel result is only logged, and the screen does not wait for it.
            @Override
            public void onSucess(String info) {
                Log.i("LLL", "quitLearn " + info);
            }

            @Override
            public void onFail(String strMsg) {
                Log.i("LLL", "quitLearn " + strMsg);
            }
        });
    }

    private void stopPoll() {
        if (mTimer != null) {
            // Timer.cancel stops further runs, but a request already sent can still reply. The
            // null check on mTimer in getLearnStatus's callback handles that reply.
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Full screen "press the remote's button" window; its close button cancels the learning.
     */
    private void showLearnWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_full_screem, null);
        // The close control is found by id tv_1 and cast to ImageView, so the layout must have an
        // ImageView under that id.
        ImageView mIvClose = (ImageView) contentView.findViewById(R.id.tv_1);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelLearn();
                mLearnPop.dismiss();
            }
        });
        // A popup left open from an earlier learn is closed before mLearnPop is replaced, so no
        // shown window loses its reference.
        if (mLearnPop != null && mLearnPop.isShowing()) {
            mLearnPop.dismiss();
        }
        mLearnPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLearnPop.setBackgroundDrawable(new ColorDrawable());
        // Anchored to the decor view at 0,0 with match-parent size, so it covers the whole window.
        mLearnPop.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // A running timer means a learn is still open, so the transmitter is told to cancel before
        // the screen goes away.
        if (mTimer != null) {
            cancelLearn();
        }
        // The popup is dismissed before super.onDestroy so its window does not outlive this
        // activity.
        if (mLearnPop != null && mLearnPop.isShowing()) {
            mLearnPop.dismiss();
        }
        super.onDestroy();
    }
}
