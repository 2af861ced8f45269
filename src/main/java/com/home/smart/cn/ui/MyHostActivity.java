/*
 * Lists the user's hosts and shows whether each one is working. getCuuid loads the full list into
 * the adapter, then sends one state request per row, each tagged with that row's index so its
 * reply updates the right entry. Pull-to-refresh repeats the whole load. The adapter's item
 * callback unbinds a host and removes its row only after the server confirms.
 */
package com.home.smart.cn.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.home.smart.cn.R;
import com.home.smart.cn.adapter.HostAdapter;
import com.home.smart.cn.base.BaseActivity;
import com.home.smart.cn.bean.CuOnline;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.X3HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHostActivity extends BaseActivity implements View.OnClickListener {

    private ListView mlv;
    private HostAdapter adapter;
    private RelativeLayout mBack;
    private RelativeLayout rl_add;
    SwipeRefreshLayout swip;
    private TextView tv_fu_title;


    @Override
    protected void initView() {
        swip=(SwipeRefreshLayout)findViewById(R.id.swip);
        mlv = (ListView) findViewById(R.id.mlv);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setVisibility(View.INVISIBLE);
        tv_fu_title = (TextView) findViewById(R.id.tv_fu_title);
        tv_fu_title.setText(getResources().getString(R.string.xpower_sett_theme));
        // The adapter reports a row index and its host id; unBind gets both, since it needs the
        // index to remove the row.
        adapter = new HostAdapter(this, new HostAdapter.CallBack() {
            @Override
            public void onItemClick(final int position, String id) {
                unBind(position, id);
            }
        });
        mlv.setAdapter(adapter);
        // Refresh reloads the list and states; the spinner stops when the list arrives or the
        // request fails.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i("UUU", "第一次" );
                getCuuid();
            }
        });

    }

    @Override
    protected void initData() {
        getCuuid();
        Log.i("UUU", "第er次" );


    }

    /**
     * Posts the host id. errCode 0 removes the row at position, any other code shows errDesc in a
     * toast, and a malformed reply is only printed.
     */
    private void unBind(final int position, String id) {
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(MyHostActivity.this, "access_token", "");
        map.put("kzn_ccu_id", id);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/kzn/unbindCcu", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int errCode = object.getInt("errCode");
                    String errDesc = object.getString("errDesc");
                    if (errCode == 0) {
                        adapter.setDelte(position);
                    } else {
                        BaseUitls.showShortToast(MyHostActivity.this, errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                BaseUitls.showShortToast(MyHostActivity.this, "Network error");
            }
        });

    }

    /**
     * Posts an empty body with the stored token; the callback receives ready-made CuOnline
     * objects.
     */
    public void getCuuid() {
        HashMap<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(this, "access_token", "");
        X3HttpUtils.getInstance().postCCuJson("http://api.smarthome.example:8084/api/kzn/findAll", map, token, new X3HttpUtils.X3HttpCCCCallBack() {
            @Override
            public void onSucess(List<CuOnline> list) {
                    // The data is set before the state loop, so each index passed to requestData
                    // matches an adapter position. An empty list sends no state requests.
                    adapter.setData(list);
                    swip.setRefreshing(false);
                for (int i = 0; i < list.size(); i++) {
                    Log.i("UUU", "i " + i + "\r\n");
                    String kzn_ccu_id = list.get(i).getKzn_ccu_id();
                    requestData(i, kzn_ccu_id);
                }
            }

            @Override
            public void onFail(String error) {
                Log.i("GGG", " show type  onFail " + error);
                swip.setRefreshing(false);
            }
        });
    }

    /**
     * Sets the row's state flag: true only when the reply's state is exactly CLIENT_WORKING, false
     * for any other value. Replies may arrive in any order, which is why each one carries its own
     * position. A reply without state throws JSONException and leaves the row unchanged.
     */
    private void requestData(final int position, String id) {
        Log.i("UUU", "进入 "+position );
        Map<String, Object> map = new HashMap<>();
        String token = BaseUitls.getString(MyHostActivity.this, "access_token", "");
        map.put("kzn_ccu_id", id);
        X3HttpUtils.getInstance().postXJson("http://api.smarthome.example:8084/api/kzn/state", map, token, new X3HttpUtils.X3HttpCallBack() {
            @Override
            public void onSucess(String response) {
                Log.i("UUU", ""+ response );
                try {
                    JSONObject object = new JSONObject(response);
                    String state = object.getString("state");
                    if (state.equals("CLIENT_WORKING")) {
                        adapter.setChangeState(position, true);
                    } else {
                        adapter.setChangeState(position, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                // Stops the spinner in case it is still showing; the row keeps its previous state.
                swip.setRefreshing(false);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected int initLayout() {

        return R.layout.actiivty_my_host;
    }

    @Override
    protected void onResumes() {

    }
}
