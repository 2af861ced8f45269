/*
 * Lists scenes fetched from the server and returns the one the user taps to a listener over RxBus.
 * initView reads the access token and attaches a SselectSenceConditionAdapter. The adapter's click
 * callback builds a SenceListBeanA, posts it on RXBUS_SENCE_AUTO_ALTER_ACTIVE and finishes.
 * initView then loads the list through getSenceList while the refresh spinner shows. The spinner
 * is hidden by either load outcome and by any manual pull.
 */
package com.home.smart.cn.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.SselectSenceConditionAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.GalleryBean;
import com.home.smart.cn.bean.SenceListBeanA;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.CommonUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.wzgiceman.rxbuslibrary.rxbus.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAlterActiveActivity extends BaseActivity implements View.OnClickListener {
    private SselectSenceConditionAdapter adapter;
    ListView lv;
    SwipeRefreshLayout swip;
    /**
     * Access token for the scene request; read in initView before getSenceList runs, since the
     * request uses it.
     */
    String tokens = "";
    private Context mContext;
    private RelativeLayout mBack;
    private TextView mTitle;
    @Override
    protected int initLayout() {
        return R.layout.actiivty_condition;
    }

    @Override
    protected void initView() {
        mContext = this;
        tokens = BaseUitls.getString(mContext, "access_token", "");
        lv = findViewById(R.id.lv);
        swip = findViewById(R.id.swip);
        // A pull only hides the indicator; it does not reload the list.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swip.setRefreshing(false);
            }
        });
        adapter = new SselectSenceConditionAdapter(this, new SselectSenceConditionAdapter.CallBackMethod() {
            @Override
            public void mOnItemClick(int position, GalleryBean galleryBean) {
                int default_scene_id = galleryBean.getDefault_scene_id();
                String tips = "";
                String news = "关";
                // Scenes named 回家 or 起床 are sent as OPEN with 开; every other name, including null,
                // is sent as CLOSE with 关.
                if("回家".equals(galleryBean.getScene_name())||"起床".equals(galleryBean.getScene_name())){
                    tips = "OPEN";
                    news = "开";
                }else {
                    tips = "CLOSE";
                    news ="关";
                }
                int scene_id = galleryBean.getScene_id();
                galleryBean.getIcon_id();
                // The bean carries the fixed 682 and PANEL values, the scene id, the default scene
                // id as a string, the scene name and the two state labels. Posting it and then
                // finishing returns the choice to the RxBus subscriber.
                SenceListBeanA senceListBeanAa = new SenceListBeanA(682, scene_id, String.valueOf(default_scene_id), galleryBean.getScene_name(), "PANEL", tips, news);
                RxBus.getDefault().post(CommonUtils.RXBUS_SENCE_AUTO_ALTER_ACTIVE,senceListBeanAa);
                finish();
            }

            @Override
            public void mOnItemLong(int position, GalleryBean galleryBean) {

            }
        });
        lv.setAdapter(adapter);
        getSenceList();
        swip.setRefreshing(true);
        mBack = findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.tv_fu_title);
        mTitle.setText("选择场景");
    }

    @Override
    protected void initData() {

    }
    private void getSenceList(){
        Map<String, Object> map = new HashMap<>();
        // need_default is sent as "1". The reply comes back already parsed into GalleryBean items,
        // which are handed to the adapter.
        map.put("need_default","1");
        X3HttpUtils.getInstance().postXSenceJson("http://api.smarthome.example:8084/api/scene/findAll", map, tokens, new X3HttpUtils.XSencceHome3HttpCallBack() {
            @Override
            public void onSucess(List<GalleryBean> data, Map<String, Boolean> map) {
                swip.setRefreshing(false);
                adapter.setNomalData(data);

            }

            @Override
            public void onFail(String s) {
                // On failure only the spinner is hidden, and the list keeps whatever it showed
                // before.
                Log.i("UUU", "失败 SenceFragment " + s);
                swip.setRefreshing(false);
            }
        });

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
            default:
                break;
        }
    }
}
