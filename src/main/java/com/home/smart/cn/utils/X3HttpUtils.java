/*
 * Sends HTTP requests for the app's smart-home screens and turns each reply into callback data. A
 * single shared instance builds xUtils RequestParams for each call, either as a query string, a
 * form body or a JSON body made from a map, and most authenticated calls add an "Authorization:
 * Bearer <token>" header. Some methods pass the raw reply string to X3HttpCallBack. The others
 * parse it with Gson or org.json, check errCode against 0 and deliver typed lists or maps through
 * the nested callback interfaces. Transport errors go to onFail with the exception message.
 * postCache alone uses OkGo; it shares mCacheResult with delwithResult so that a cached reply and
 * the following network reply can be compared.
 */
package com.home.smart.cn.utils;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.home.smart.cn.bean.AutoSelectBean;
import com.home.smart.cn.bean.CcuBean;
import com.home.smart.cn.bean.CuOnline;
import com.home.smart.cn.bean.DevListBean;
import com.home.smart.cn.bean.DuxVoiceBean;
import com.home.smart.cn.bean.GalleryBean;
import com.home.smart.cn.bean.HomeBeanLeft;
import com.home.smart.cn.bean.HomeBeanRight;
import com.home.smart.cn.bean.SenceListBeanA;
import com.home.smart.cn.bean.SingleVoiceBean;
import com.home.smart.cn.bean.SteWardBean;
import com.home.smart.cn.bean.SteWardListBean;
import com.home.smart.cn.bean.TuBeean;
import com.home.smart.cn.bean.WeatherBean;
import com.home.smart.cn.bean.YBLSwitchBean;
import com.home.smart.cn.bean.YMActiveBean;
import com.home.smart.cn.bean.kznStatusBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds no per-request state. Every request method returns right after queuing its request, and
 * the result arrives later through the callback passed in; the empty onCancelled and onFinished
 * handlers mean a cancelled request reports nothing to the caller.
 */
public class X3HttpUtils {
    /**
     * Filled on the first getInstance call and then returned to every later caller.
     */
    private static X3HttpUtils instance;
    /**
     * Body of the last cached reply that postCache's onCacheSuccess delivered. delwithResult
     * compares it with the network reply, and it is reset to "" afterwards. It starts as "" so the
     * comparison in delwithResult has a non-null string even when no cache entry was delivered.
     */
    String mCacheResult = "";

    /**
     * Private, so getInstance is the only way to get an object and every caller shares
     * mCacheResult.
     */
    private X3HttpUtils() {
    }

    /**
     * Lazily creates the single instance on first use. Later calls return that same object, so all
     * postCache calls on it read and write one mCacheResult.
     */
    public static X3HttpUtils getInstance() {
        if (instance == null) {
            instance = new X3HttpUtils();
        }
        return instance;
    }


    /**
     * Plain GET of the given URL with no extra parameters or headers. The reply body goes
     * unchanged to callBack.onSucess.
     */
    public void get(String url, final X3HttpCallBack callBack) {
        RequestParams params = new RequestParams(url);
        // onSuccess forwards the body string as received. onError forwards only the exception
        // message. Cancellation and completion are ignored, so a cancelled request invokes neither
        // callback method.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Throwable.getMessage() can return null, so onFail may receive null instead of
                // text.
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * GET that appends each map entry to the URL's query string, for example {a=1, b=2} becomes
     * ?a=1&b=2 in the map's iteration order.
     */
    public void get(String url, Map<String, String> formMap, final X3HttpCallBack callBack) {
        RequestParams params = new RequestParams(url);
        // With a null or empty map the request goes out as a bare URL, the same as the
        // one-argument get.
        if (formMap != null && !formMap.isEmpty()) {
            for (Map.Entry<String, String> e : formMap.entrySet()) {
                // Keys and values are added as given. Encoding of special characters is left to
                // xUtils.
                params.addQueryStringParameter(e.getKey(), e.getValue());
            }
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * POST with the map sent as an ordinary form body rather than JSON, and no Authorization
     * header. The raw reply goes to onSucess.
     */
    public void postFromObject(String url, Map<String, Object> formMap, final X3HttpCallBack callBack) {
        RequestParams params = new RequestParams(url);
        // Multipart is switched off so the body parameters are sent as a form body, not as
        // multipart parts.
        params.setMultipart(false);
        if (formMap != null && !formMap.isEmpty()) {
            for (Map.Entry<String, Object> e : formMap.entrySet()) {
                // Each value is passed as an Object with a null content type. A null or empty map
                // sends a POST with no body parameters.
                params.addBodyParameter(e.getKey(), e.getValue(), null);
            }
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * POST whose body is the map serialized as one JSON object, with no Authorization header; the
     * raw reply goes to onSucess.
     */
    public void postGsonObject(String url, Map<String, Object> formMap, final X3HttpCallBack callBack) {
        RequestParams params = new RequestParams(url);
        // org.json converts the map's values into JSON values, so nested maps and lists in formMap
        // become nested JSON.
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        // The body is marked as JSON content and encoded as UTF-8 before the string is set as the
        // body.
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setBodyContent(jsonContent);
        // Writes the full request body to the log under tag GGG.
        Log.i("GGG", "参数 " + jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 首页左侧
     * @param url
     * @param formMap
     * @param token
     * @param callBack
     */
    public void postJsonAddHeader(String url, Map<String, String> formMap, String token, final X3HttpBeanCallBack callBack) {
        // JSON POST with a Bearer token whose reply is parsed into HomeBeanLeft. Only the rsp list
        // reaches onSucess, and only when errCode is 0; any other code sends the server's errDesc
        // to onFail.
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        // The header value is built by string concatenation, so a null token is sent as "Bearer
        // null".
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("NNN", "结果 " + result + " ");
                Gson gson = new Gson();
                // A reply that is not valid JSON for HomeBeanLeft makes Gson throw here, inside
                // the success handler, before any callback method runs.
                HomeBeanLeft homeBeanLeft = gson.fromJson(result, HomeBeanLeft.class);
                // rsp is read before errCode is checked, but it is handed to the caller only on
                // the errCode 0 branch.
                List<HomeBeanLeft.RspBean> rsp = homeBeanLeft.getRsp();
                int errCode = homeBeanLeft.getErrCode();
                if (errCode == 0) {
                    callBack.onSucess(rsp);
                } else {
                    callBack.onFail(homeBeanLeft.getErrDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 首页所有设备
     * @param url
     * @param formMap
     * @param token
     * @param callBack
     */
    public void postJsonAddHeader2(String url, Map<String, String> formMap, String token, final X3HttpBeanCallBack callBack) {
        // Same request and parsing as postJsonAddHeader: JSON body, Bearer header, the reply read
        // as HomeBeanLeft, and rsp delivered only for errCode 0.
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("NNN", "结果 " + result + " ");
                Gson gson = new Gson();
                HomeBeanLeft homeBeanLeft = gson.fromJson(result, HomeBeanLeft.class);
                List<HomeBeanLeft.RspBean> rsp = homeBeanLeft.getRsp();
                int errCode = homeBeanLeft.getErrCode();
                if (errCode == 0) {
                    callBack.onSucess(rsp);
                } else {
                    callBack.onFail(homeBeanLeft.getErrDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 首页房间选择
     * @param url
     * @param formMap
     * @param token
     * @param callBack
     */
    public void postJsonAddRoomSelect(String url, Map<String, String> formMap, String token, final X3HttpBeanCallBack callBack) {
        // A third copy of the HomeBeanLeft request flow. Callers that use it get the same
        // List<HomeBeanLeft.RspBean> shape through X3HttpBeanCallBack.
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("NNN", "结果 " + result + " ");
                Gson gson = new Gson();
                HomeBeanLeft homeBeanLeft = gson.fromJson(result, HomeBeanLeft.class);
                List<HomeBeanLeft.RspBean> rsp = homeBeanLeft.getRsp();
                int errCode = homeBeanLeft.getErrCode();
                if (errCode == 0) {
                    callBack.onSucess(rsp);
                } else {
                    callBack.onFail(homeBeanLeft.getErrDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }






    /**
     * Form-encoded POST with the Bearer header; the raw reply string goes to onSucess. It is
     * postFromObject with authorization added.
     */
    public void postFromHead(String url, Map<String, Object> formMap, String token, final X3HttpCallBack callBack) {
        RequestParams params = new RequestParams(url);
        params.setMultipart(false);
        // The header is set before any body parameter is added; both end up on the same
        // RequestParams.
        params.setHeader("Authorization", "Bearer " + token);

        if (formMap != null && !formMap.isEmpty()) {
            for (Map.Entry<String, Object> e : formMap.entrySet()) {
                params.addBodyParameter(e.getKey(), e.getValue(), null);
            }
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    /**
     * 首页天气等
     * @param url
     * @param formMap
     * @param token
     * @param callBack
     */
    public void postJsonWeather(String url, Map<String, String> formMap,
                                String token, final X3HttpCallBackWeather callBack) {
        // JSON POST with Bearer header whose reply is parsed into WeatherBean, and five display
        // strings are extracted from it for onSucess.
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String resul) {
                Log.i("TYU", "结果正确 " + resul + " ");
                Gson gson = new Gson();
                // The parameter is named resul; it holds the full reply body.
                WeatherBean weatherBean = gson.fromJson(resul, WeatherBean.class);

                int errCode = weatherBean.getErrCode();
                String errDesc = weatherBean.getErrDesc();

                if (errCode == 0) {
                    // Uses only the first HeWeather5 entry. When errCode is 0 the code expects
                    // that list to be present and non-empty.
                    WeatherBean.HeWeather5Bean heWeather5Bean = weatherBean.getHeWeather5().get(0);
                    //pM2.5
                    String pm25 = heWeather5Bean.getAqi().getCity().getPm25();
                    //pM10
                    String pm10 = heWeather5Bean.getAqi().getCity().getPm10();
                    //湿度
                    String hum = heWeather5Bean.getNow().getHum();
                    //气温
                    String tmp = heWeather5Bean.getNow().getTmp();
                    //天气类型
                    String txt = heWeather5Bean.getHourly_forecast().get(1).getCond().getTxt();
                    // Just before this line, pm25 and pm10 came from aqi.city, hum and tmp from
                    // now, and txt from hourly_forecast index 1, so the reply must hold at least
                    // two hourly forecasts.
                    Log.i("TYU", "结果正确 1 onSucess");
                    // Argument order is pm25, temperature, humidity, pm10, condition text, which
                    // matches the interface's (pm25, sth, hum, pm10, conType). Here sth receives
                    // the temperature.
                    callBack.onSucess(pm25, tmp, hum, pm10, txt);
                } else {
                    Log.i("TYU", "结果正确 2 errCode " + errCode);
                    // On a nonzero errCode the server's errDesc string is what the caller sees.
                    callBack.onFail(errDesc);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("TYU", "结果报错 " + ex.getMessage());
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 首页右侧
     * @param url
     * @param formMap
     * @param token
     * @param callBack
     */
    public void postFromHeadHomeRight(String url, Map<String, Object> formMap, String token,
                                      final X3HttpHomeRight2CallBack callBack) {
        // Form-encoded POST with Bearer header whose reply is parsed into HomeBeanRight. rsp goes
        // to onSucess when errCode is 0; otherwise errDesc goes to onFail.
        RequestParams params = new RequestParams(url);
        params.setMultipart(false);
        params.setHeader("Authorization", "Bearer " + token);
        if (formMap != null && !formMap.isEmpty()) {
            // Keys are iterated as CharSequence and turned back into String. Each value is looked
            // up again through formMap.get rather than taken from an entry.
            for (CharSequence e : formMap.keySet()) {
                params.addBodyParameter(e.toString(), formMap.get(e), null);
            }
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("NNN", "右侧数据  " + result);
                Gson gson = new Gson();
                // Gson maps the whole reply onto HomeBeanRight, so the reply's field names must
                // match that bean.
                HomeBeanRight homeBeanRight = gson.fromJson(result, HomeBeanRight.class);
                List<HomeBeanRight.RspBean> rsp = homeBeanRight.getRsp();
                int errCode = homeBeanRight.getErrCode();
                if (errCode == 0) {
                    callBack.onSucess(rsp);
                } else {
                    callBack.onFail(homeBeanRight.getErrDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 语音单设备开、关
     * @param url
     * @param formMap
     * @param token
     * @param callBack
     */
    public void postFromSwitchByName(String url, Map<String, Object> formMap, String token,
                                     final X3HttpSwitchSigleByName callBack) {
        // Voice command for one device, sent as a form body with Bearer header. The errCode in the
        // reply picks which of three callback methods runs.
        RequestParams params = new RequestParams(url);
        params.setMultipart(false);
        params.setHeader("Authorization", "Bearer " + token);
        if (formMap != null && !formMap.isEmpty()) {
            for (CharSequence e : formMap.keySet()) {
                params.addBodyParameter(e.toString(), formMap.get(e), null);
            }
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("GGG", "服务器返回状态 " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw JSONException when errCode or errDesc is missing.
                    // The catch below only prints the trace, so no callback method runs in that
                    // case.
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    // Codes 0 and 10000 both count as success and hand the server's errDesc text
                    // to onSucess0State.
                    if (errCode == 0) {//执行成功
                        callBack.onSucess0State(errDesc);
                    } else if (10000 == errCode) {
                        callBack.onSucess0State(errDesc);
                    }else if (10208 == errCode) {//指令模糊匹配
                        Gson gson = new Gson();
                        SingleVoiceBean singleVoiceBean = gson.fromJson(result, SingleVoiceBean.class);
                        SingleVoiceBean.RspBean rsp = singleVoiceBean.getRsp();
                        callBack.onSucess10208State(rsp);
                    } else {
                        // Every other code, for example 10001, reports a fixed message and drops
                        // the server's errDesc.
                        callBack.onFail("请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * 语音设备开、关
     * @param url
     * @param formMap
     * @param token
     * @param callBack
     */
    public void postFromSwitchAllByName(String url, Map<String, Object> formMap, String token,
                                     final X3HttpSwitchByName callBack) {
        // Same request and branching as postFromSwitchByName, but a 10208 reply is parsed as
        // DuxVoiceBean, whose rsp is a list of candidates, and failure text includes errDesc.
        RequestParams params = new RequestParams(url);
        params.setMultipart(false);
        params.setHeader("Authorization", "Bearer " + token);
        if (formMap != null && !formMap.isEmpty()) {
            for (CharSequence e : formMap.keySet()) {
                params.addBodyParameter(e.toString(), formMap.get(e), null);
            }
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("voice", "服务器返回状态 " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    // Logs both errCode and errDesc before branching, in addition to the raw body
                    // logged just above.
                    Log.i("GGG", "服务器返回状态 " + errCode+" "+errDesc);


                    if (errCode == 0) {//执行成功
                        callBack.onSucess0State(errDesc);
                    } else if (10000 == errCode) {
                        callBack.onSucess0State(errDesc);
                    }else if (10208 == errCode) {//指令模糊匹配
                        Gson gson = new Gson();
                        DuxVoiceBean duxVoiceBean = gson.fromJson(result, DuxVoiceBean.class);
                        List<DuxVoiceBean.RspBean> rsp = duxVoiceBean.getRsp();
                        // Passes the whole candidate list. The caller chooses among the possible
                        // matches.
                        callBack.onSucess10208State(rsp);
                    } else {
                        // errDesc is appended with no separator, so errDesc "x" produces "请求失败x".
                        callBack.onFail("请求失败"+errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * JSON POST with Bearer header whose map holds only String values. The raw reply is logged
     * through LogUtils.json and passed to onSucess.
     */
    public void postJsonNomal(String url, Map<String, String> formMap, String token, final X3HttpCallBack callBack) {
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.json("LLL",result,false);
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 直接传入一个json格式
     * @param url
     * @param formMap
     * @param token
     * @param callBack
     */
    public void postNomalJson(String url, Map<String, Object> formMap, String token, final X3HttpCallBack callBack) {
        // Same as postJsonNomal but accepts Object values, so numbers, booleans and nested maps
        // keep their JSON types in the body.
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.json("LLL",result,false);
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * https请求，头部带appId和appKey
     * @param url
     * @param formMap
     * @param callBack
     */
    public void postHttpsJsonHeads(String url, Map<String, Object> formMap,
                                   final X3HttpCcuCallBack callBack) {
        // JSON POST over HTTPS with app identification headers instead of a Bearer token. The
        // reply is parsed into CcuBean.
        RequestParams params = new RequestParams(url);
        // The socket factory comes from SSLSocketClient and governs how the TLS connection for
        // this request is set up.
        params.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory()); // 设置ssl
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();

        params.setCharset("UTF-8");
        // appId and appKey are sent as two separate request headers, and this request carries no
        // Authorization header.
        params.setHeader("appId", "YOUR_APP_ID");
        params.setHeader("appKey", "YOUR_APP_KEY");
        params.setAsJsonContent(true);
        params.setBodyContent(jsonContent);
        Log.i("GGG", "body " + jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // No errCode check is made here. Whatever Gson parses into CcuBean is passed to
                // onSucess, and the caller must inspect it.
                CcuBean ccuBean = gson.fromJson(result, CcuBean.class);
                callBack.onSucess(ccuBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * JSON POST with Bearer header. The reply is logged under tag GGG and passed on unparsed.
     */
    public void postJson(String url, Map<String, Object> formMap, String token, final X3HttpCallBack callBack) {
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("GGG", "结果 " + result + " ");
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Same request as postJson without logging the reply; the raw body goes straight to onSucess.
     */
    public void postJsons(String url, Map<String, Object> formMap, String token, final X3HttpCallBack callBack) {
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * JSON POST with no authorization or app headers. It suits endpoints that need no login, and
     * the raw reply is forwarded.
     */
    public void postJsonNoHead(String url, Map<String, Object> formMap, final X3HttpCallBack callBack) {
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * JSON POST with Bearer header that logs both the outgoing body and the formatted reply under
     * tag LLL.
     */
    public void postXJson(String url, Map<String, Object> formMap, String token, final X3HttpCallBack callBack) {
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);
        Log.i("LLL", " 数据 \r\n" + jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.json("LLL",result,false);
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 获取场景
     * @param url
     * @param formMap
     * @param token
     * @param callBack
     */
    public void postXSenceJson(String url, Map<String, Object> formMap, String token, final XSencce3HttpCallBack callBack) {
        // Fetches a scene's device actions as a JSON POST and builds one SenceListBeanA per rsp
        // entry with org.json. The list goes to onSucess when errCode is 0.
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.json("GGG",result,false);
                try {
                    List<SenceListBeanA> list = new ArrayList<>();
                    // This local jsonObject holds the parsed reply and hides the request-body
                    // object of the same name in the enclosing method.
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    if (errCode == 0) {
                        // rsp must be present as an array when errCode is 0; if it is missing,
                        // getJSONArray throws and no callback runs.
                        JSONArray rsp = jsonObject.getJSONArray("rsp");
                        for (int i = 0; i < rsp.length(); i++) {
                            JSONObject jsonObject1 = rsp.getJSONObject(i);
                            int dev_id = jsonObject1.getInt("dev_id");//设备id
                            int device_series = jsonObject1.getInt("device_series");//系列
                            String device_type = jsonObject1.getString("device_type");//类型
                            String device_name = jsonObject1.getString("device_name");//名称
                            JSONObject devOptJson = jsonObject1.getJSONObject("dev_opt");
                            String action = devOptJson.getString("action"); // 动作
                            JSONObject actionArgJson = devOptJson.getJSONObject("actionArg");
                            String opt = null;
                            // Series 6 keeps its state under actionArg.opt. Every other series is
                            // read from actionArg.is_status, so a series-2 entry without is_status
                            // aborts the whole parse.
                            if (device_series == 6) { //aura
                                opt = actionArgJson.getString("opt");
                            } else { //快快星
                                opt = actionArgJson.getString("is_status");
                            }
                            String status = jsonObject1.getString("status");
                            // For device type "15" the stored status is inverted: "开" becomes "关",
                            // and any other value, including "关", becomes "开".
                            if ("15".equals(device_type)){//窗帘记录为反值
                                if (status.equals("开")){
                                    status="关";
                                }else{
                                    status="开";
                                }
                            }
                            // Entries keep the order of the rsp array.
                            list.add(new SenceListBeanA(dev_id, device_series, device_type, device_name, action, opt,status));
                            // The callback fires on the last element; an empty rsp with errCode 0
                            // is delivered as an empty list after the loop.
                            if (i == rsp.length() - 1) {
                                callBack.onSucess(list);
                            }
                        }
                        if (rsp.length() == 0) {
                            callBack.onSucess(list);
                        }
                    } else {
                        // A nonzero errCode forwards the server's errDesc. A JSONException
                        // anywhere in the loop skips every callback, including the one for entries
                        // already parsed.
                        callBack.onFail(errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * POST whose JSON body the caller has already serialized. The string is sent as given, with
     * the Bearer header, and the raw reply is forwarded.
     */
    public void postXJsonsString(String url, String jsonContent, String token, final X3HttpCallBack callBack) {
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        // Logs the outgoing JSON under tag OPP before the header is added.
        Log.i("OPP", "json " + jsonContent + " ");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("GGG", "结果 " + result + " ");
                callBack.onSucess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // The transport error message is forwarded as is. Like the other raw methods, this
                // one performs no errCode check.
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * 返回场景的名称，id
     * @param url
     * @param formMap
     * @param token
     * @param callBack
     */
    public void postXSenceJson(String url, Map<String, Object> formMap, String token, final XSencceHome3HttpCallBack callBack) {
        // Overload of postXSenceJson chosen when the caller passes an XSencceHome3HttpCallBack. It
        // returns scene summaries plus a selection map instead of device actions.
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        // Logs the request body with an empty tag string.
        Log.i("", "json " + jsonContent + " ");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("UUU", "结果 " + result + " ");
                LogUtils.json("TAHJ", result, false);
                // list and booleanMap are both filled inside the loop, and the same two objects go
                // to the caller.
                List<GalleryBean> list = new ArrayList<>();
                Map<String, Boolean> booleanMap = new HashMap<>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    if (errCode == 0) {
                        JSONArray rsp = jsonObject.getJSONArray("rsp");
                        for (int i = 0; i < rsp.length(); i++) {
                            JSONObject jsonObject1 = rsp.getJSONObject(i);
                            String scene_name = jsonObject1.getString("scene_name");//名称
                            int scene_id = jsonObject1.getInt("scene_id");//场景id
                            int icon_id = jsonObject1.getInt("icon_id");//图标id
                            int default_scene_id = jsonObject1.getInt("default_scene_id");//默认场景id
                            // Each GalleryBean takes icon_id first, then scene_id, scene_name and
                            // default_scene_id, which differs from the order of the reads above.
                            list.add(new GalleryBean(icon_id, scene_id, scene_name, default_scene_id));
                            // Index 0 is marked selected (true) and every other index false, with
                            // the keys being stringified positions such as "0", "1", "2". With one
                            // scene, the first branch also delivers the callback.
                            if (i == 0) {
                                booleanMap.put(String.valueOf(i), true);
                                if (rsp.length() == 1) {
                                    callBack.onSucess(list, booleanMap);
                                }
                            } else if (i < rsp.length() - 1) {
                                booleanMap.put(String.valueOf(i), false);
                            } else if (i == rsp.length() - 1) {
                                booleanMap.put(String.valueOf(i), false);
                                callBack.onSucess(list, booleanMap);
                            }
                        }
                    } else {
                        // The server's errDesc goes to onFail. An errCode of 0 with an empty rsp
                        // reaches neither callback method, since both calls sit inside the loop.
                        callBack.onFail(errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取管家场景列表
     */
    public void postStardJson2(String url, Map<String, Object> formMap, String token, final X3HttpSteWardCallBack callBack) {
        // Loads the scene list as a JSON POST with Bearer header. Each rsp entry becomes a
        // SteWardListBean holding its bind fields, a summary of the first action and the full
        // action list.
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is logged twice: formatted under XGG and raw under YYY.
                LogUtils.json("XGG", result, false);
                Log.i("YYY", "开始---------------------------------------------------------------------");
                Log.i("YYY", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    if (errCode == 0) {

                        List<SteWardListBean> list = new ArrayList<>();
                        JSONArray rsp = jsonObject.getJSONArray("rsp");
                        // With errCode 0 but no scenes, onFail receives "DATA IS NULL" rather than
                        // an empty list.
                        if (rsp.length() == 0) {
                            callBack.onFail("DATA IS NULL");
                        } else {
                            for (int i = 0; i < rsp.length(); i++) {
                                // A new action list and bean are made for each scene so entries do
                                // not share state.
                                List<SteWardBean> list1 = new ArrayList<>();
                                SteWardListBean steWardListBean = new SteWardListBean();

                                JSONObject jsonObject1 = rsp.getJSONObject(i);

                                // scene_id and the three bind_* values must be present in every
                                // entry, since getInt and getString throw when a key is missing.
                                int scene_id = jsonObject1.getInt("scene_id");//场景id
                                steWardListBean.setScene_id(scene_id);

                                int bind_scene_id = jsonObject1.getInt("bind_scene_id");//绑定场景id
                                steWardListBean.setBind_scene_id(bind_scene_id);

                                int bind_default_scene_id = jsonObject1.getInt("bind_default_scene_id");//绑定默认场景id
                                steWardListBean.setBind_default_scene_id(bind_default_scene_id);

                                String bind_scene_name = jsonObject1.getString("bind_scene_name");//名称
                                steWardListBean.setBind_scene_name(bind_scene_name);

                                // scene_name and icon_id are read and logged but not stored on
                                // steWardListBean.
                                String scene_name = jsonObject1.getString("scene_name");//名称
                                String icon_id = jsonObject1.getString("icon_id");//场景图片


                                Log.i("YYY", "基础 i " + i + " ------------------------------------------  ");
                                Log.i("YYY", "scene_id " + scene_id + " scene_name " + scene_name + " icon_id " + icon_id);

                                JSONObject firstActionJson = jsonObject1.getJSONObject("first_action");
                                // Converting a JSONObject with no keys to a string gives "{}", so
                                // this branch handles a scene whose first action is empty.
                                if (firstActionJson.toString().equals("{}")) {//条件为空
                                    Log.i("YYY", "空------------------------------------------------------------------------------------------");
                                    // With no first action the bean gets placeholder values:
                                    // 100000 for id, type and series, the name "没有条件", action
                                    // "MotorOpt" and opt "OPEN". These fill every field the other
                                    // branch would set.
                                    int dev_id1 = 100000;//设备id
                                    steWardListBean.setDev_id(dev_id1);
                                    String device_type1 = "100000";//设备类型
                                    steWardListBean.setDevice_type(device_type1);
                                    int device_series1 = 100000;//设备系列
                                    steWardListBean.setDevice_series(device_series1);
                                    String device_name1 = "没有条件";//没有条件
                                    steWardListBean.setDevice_name(device_name1);

                                    String action1 = "MotorOpt";
                                    steWardListBean.setAction(action1);//动作

                                    String opt1 = "OPEN";
                                    steWardListBean.setOpt(opt1);//开启

                                } else {
                                    int dev_id = firstActionJson.getInt("dev_id");//设备id
                                    steWardListBean.setDev_id(dev_id);
                                    String device_type = firstActionJson.getString("device_type");//设备类型
                                    steWardListBean.setDevice_type(device_type);
                                    int device_series = firstActionJson.getInt("device_series");//设备系列
                                    steWardListBean.setDevice_series(device_series);
                                    String device_name = firstActionJson.getString("device_name");//设备名称
                                    steWardListBean.setDevice_name(device_name);
                                    // status of the first action is read for logging only; the
                                    // bean stores no status for it.
                                    String status = firstActionJson.getString("status");//状态

                                    JSONObject devOptJson = firstActionJson.getJSONObject("dev_opt");
                                    String action = devOptJson.getString("action"); // 动作
                                    steWardListBean.setAction(action);//动作


                                    JSONObject actionArgJson = devOptJson.getJSONObject("actionArg");
                                    String opt = null;
                                    // Picks where opt comes from: series 6 or 7 read
                                    // actionArg.opt, series 2 reads opt only for device type "6"
                                    // and is_status otherwise, and every other series reads
                                    // is_status. For example, series 2 with type "3" reads
                                    // is_status.
                                    if (device_series == 6 || device_series == 7) { //aura
                                        opt = actionArgJson.getString("opt");
                                    } else if (device_series == 2) {//快快星
                                        if ("6".equals(device_type)) {//窗帘
                                            opt = actionArgJson.getString("opt");
                                        } else {
                                            opt = actionArgJson.getString("is_status");
                                        }
                                    } else {
                                        opt = actionArgJson.getString("is_status");
                                    }
                                    steWardListBean.setOpt(opt);//开启
                                    Log.i("YYY", "first_action ");
                                    Log.i("YYY", "dev_id " + dev_id + " device_type " + device_type + " device_series " + device_series + " device_name " + device_name + " status " + status + " action " + action + " opt " + opt);

                                }


                                JSONArray actions = jsonObject1.getJSONArray("actions");
                                Log.i("YYY", "actions j " + i + "  -----------" + actions.length());
                                // Each action in the scene becomes a SteWardBean, including its
                                // own status, in array order.
                                for (int j = 0; j < actions.length(); j++) {
                                    Log.i("YYY", "actions j " + j + "  -----------" + actions.length());
                                    JSONObject jsonObject2 = actions.getJSONObject(j);
                                    int dev_id = jsonObject2.getInt("dev_id");//设备id
                                    int device_series = jsonObject2.getInt("device_series");//设备系列
                                    String device_type = jsonObject2.getString("device_type");//设备类型
                                    String device_name = jsonObject2.getString("device_name");//设备名称
                                    String status = jsonObject2.getString("status");//状态
                                    JSONObject devOptJson = jsonObject2.getJSONObject("dev_opt");
                                    String action = devOptJson.getString("action"); // 动作
                                    JSONObject actionArgJson = devOptJson.getJSONObject("actionArg");
                                    String opt = null;
                                    // In this loop only series 6 reads opt. The series 7 branch
                                    // reads is_status just as the final else does.
                                    if (device_series == 6) { //aura
                                        opt = actionArgJson.getString("opt");
                                    } else if (device_series == 7) {
                                        opt = actionArgJson.getString("is_status");
                                    } else {
                                        opt = actionArgJson.getString("is_status");
                                    }
                                    list1.add(new SteWardBean(dev_id, device_series, device_type, device_name, action, opt, status));

                                    // setActions runs only when the last action is parsed, so a
                                    // scene with an empty actions array never has setActions
                                    // called.
                                    if (j == actions.length() - 1) {//解析完成数据
                                        steWardListBean.setActions(list1);
                                    }
                                    Log.i("YYY", "dev_id " + dev_id + " device_type " + device_type + " device_series " + device_series + " device_name " + device_name + " status " + status + " action " + action + " opt " + opt);
                                }

                                list.add(steWardListBean);
                                // The callback fires once, after the last scene is added. Since
                                // empty rsp was handled above, this branch is always reached on
                                // success.
                                if (i == rsp.length() - 1) {
                                    callBack.onSucess(list);
                                }
                            }
                        }
                    } else {
                        callBack.onFail(errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 收集首个动作为窗帘(系列2,类型6)的设备，按mac去重
    public void postMainStardJson2(String url, Map<String, Object> formMap, String token, final X3HttpTUCallBack callBack) {
        // JSON POST with Bearer header that scans each scene's first action. It returns the
        // matching macs in order plus a map from each mac to its TuBeean.
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();

        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Reply is logged under tag PLAN before parsing.
                LogUtils.json("PLAN", result, false);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    if (errCode == 0) {
                        Map<String, TuBeean> tuBeanMap = new HashMap<>();
                        List<String> list = new ArrayList<>();
                        JSONArray rsp = jsonObject.getJSONArray("rsp");
                        for (int j = 0; j < rsp.length(); j++) {
                            JSONObject jsonObject1 = rsp.getJSONObject(j);
                            int scene_id = jsonObject1.getInt("scene_id");//场景id
                            String scene_name = jsonObject1.getString("scene_name");
                            String icon_id = jsonObject1.getString("icon_id");
                            JSONObject firstActionJson = jsonObject1.getJSONObject("first_action");
                            // An empty first action is skipped, so that scene adds nothing to
                            // either collection.
                            if (firstActionJson.toString().equals("{}")) {
                            } else {

                                int dev_id = firstActionJson.getInt("dev_id");//设备id
                                // device_mac is the key for both deduplication and the map passed
                                // to the caller.
                                String device_mac = firstActionJson.getString("device_mac");//设备mac
                                String device_type = firstActionJson.getString("device_type");//设备类型
                                int device_series = firstActionJson.getInt("device_series");//设备系列
                                String device_name = firstActionJson.getString("device_name");//设备名称
                                String status = firstActionJson.getString("status");//状态
                                JSONObject devOptJson = firstActionJson.getJSONObject("dev_opt");

                                JSONObject actionArgJson = devOptJson.getJSONObject("actionArg");
                                // "opt" is read only for curtain first actions, inside the type
                                // check below.
                                // Only series 2 with type 6 is kept. The first scene seen for a
                                // given mac wins; later scenes with the same mac are ignored, so
                                // list holds each mac once, in first-seen order.
                                if (device_series == 2 && "6".equals(device_type)) {//窗帘
                                    String opt = actionArgJson.getString("opt");
                                    if (!tuBeanMap.containsKey(device_mac)) {
                                        Log.i("PLAN", " 2, 6 device_mac " + device_mac + " " + device_name + " " + dev_id);
                                        list.add(device_mac);
                                        tuBeanMap.put(device_mac, new TuBeean(dev_id, opt, device_mac));
                                    }
                                }
                            }
                        }
                        // Runs once after the loop, so an errCode 0 reply with no matching scenes
                        // still reaches onSucess with an empty list and map.
                        callBack.onSucess(list, tuBeanMap);
                    } else {
                        callBack.onFail(errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Same scene parse as postStardJson2, delivered through X3HttpSteWardCallBack, with the
     * differences noted inside the loop.
     */
    public void postStardJson3(String url, Map<String, Object> formMap, String token, final X3HttpSteWardCallBack callBack) {
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("YYY", "开始---------------------------------------------------------------------");
                Log.i("YYY", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    if (errCode == 0) {
                        List<SteWardListBean> list = new ArrayList<>();
                        JSONArray rsp = jsonObject.getJSONArray("rsp");
                        // Entries keep rsp order. The callback fires after the last one, or after
                        // the loop when rsp is empty.
                        for (int i = 0; i < rsp.length(); i++) {
                            List<SteWardBean> list1 = new ArrayList<>();
                            SteWardListBean steWardListBean = new SteWardListBean();

                            JSONObject jsonObject1 = rsp.getJSONObject(i);

                            int scene_id = jsonObject1.getInt("scene_id");//场景id
                            steWardListBean.setScene_id(scene_id);

                            String scene_name = jsonObject1.getString("scene_name");//名称
                            String icon_id = jsonObject1.getString("icon_id");//场景图片
                            Log.i("YYY", "基础 i " + i + " ------------------------------------------  ");
                            Log.i("YYY", "scene_id " + scene_id + " scene_name " + scene_name + " icon_id " + icon_id);
                            JSONObject firstActionJson = jsonObject1.getJSONObject("first_action");
                            // This works like postStardJson2, but the placeholder name differs,
                            // there are no bind_* fields, and only series 6 reads "opt". An empty
                            // rsp here is delivered as an empty list.
                            if (firstActionJson.toString().equals("{}")) {//条件为空
                                Log.i("YYY", "空------------------------------------------------------------------------------------------");
                                int dev_id1 = 100000;//设备id
                                steWardListBean.setDev_id(dev_id1);
                                String device_type1 = "100000";//设备类型
                                steWardListBean.setDevice_type(device_type1);
                                int device_series1 = 100000;//设备系列
                                steWardListBean.setDevice_series(device_series1);
                                // Placeholder display name for a scene whose first action is
                                // empty.
                                String device_name1 = "没有条件添加条件";//没有条件
                                steWardListBean.setDevice_name(device_name1);
                                String action1 = "MotorOpt";
                                steWardListBean.setAction(action1);//动作
                                String opt1 = "OPEN";
                                steWardListBean.setOpt(opt1);//开启
                            } else {

                                int dev_id = firstActionJson.getInt("dev_id");//设备id
                                steWardListBean.setDev_id(dev_id);
                                String device_type = firstActionJson.getString("device_type");//设备类型
                                steWardListBean.setDevice_type(device_type);
                                int device_series = firstActionJson.getInt("device_series");//设备系列
                                steWardListBean.setDevice_series(device_series);
                                String device_name = firstActionJson.getString("device_name");//设备名称
                                steWardListBean.setDevice_name(device_name);
                                String status = firstActionJson.getString("status");//状态

                                JSONObject devOptJson = firstActionJson.getJSONObject("dev_opt");
                                String action = devOptJson.getString("action"); // 动作
                                steWardListBean.setAction(action);//动作


                                JSONObject actionArgJson = devOptJson.getJSONObject("actionArg");
                                String opt = null;
                                if (device_series == 6) {
                                    opt = actionArgJson.getString("opt");
                                } else {
                                    opt = actionArgJson.getString("is_status");
                                }
                                steWardListBean.setOpt(opt);//开启
                                Log.i("YYY", "first_action ");
                                Log.i("YYY", "dev_id " + dev_id + " device_type " + device_type + " device_series " + device_series + " device_name " + device_name + " status " + status + " action " + action + " opt " + opt);

                            }


                            // actions must exist as an array in every scene entry. An empty array
                            // leaves setActions uncalled for that bean.
                            JSONArray actions = jsonObject1.getJSONArray("actions");

                            Log.i("TFG", "actions " + i + "  -----------" + actions.length()+"-----------------------------------------------------------------------------------------------");
                            for (int j = 0; j < actions.length(); j++) {
                                Log.i("TFG", "actions j " + j + "  -----------" + actions.length());
                                JSONObject jsonObject2 = actions.getJSONObject(j);
                                int dev_id = jsonObject2.getInt("dev_id");//设备id
                                int device_series = jsonObject2.getInt("device_series");//设备系列
                                String device_type = jsonObject2.getString("device_type");//设备类型
                                String device_name = jsonObject2.getString("device_name");//设备名称
                                String status = jsonObject2.getString("status");//状态
                                JSONObject devOptJson = jsonObject2.getJSONObject("dev_opt");
                                String action = devOptJson.getString("action"); // 动作
                                JSONObject actionArgJson = devOptJson.getJSONObject("actionArg");
                                String opt = null;
                                if (device_series == 6) { //aura
                                    opt = actionArgJson.getString("opt");
                                } else {
                                    opt = actionArgJson.getString("is_status");
                                }
                                list1.add(new SteWardBean(dev_id, device_series, device_type, device_name, action, opt, status));

                                // Attaches the action list once the final action is parsed.
                                if (j == actions.length() - 1) {//解析完成数据
                                    steWardListBean.setActions(list1);
                                }
                                Log.i("YYY", "dev_id " + dev_id + " device_type " + device_type + " device_series " + device_series + " device_name " + device_name + " status " + status + " action " + action + " opt " + opt);
                            }

                            list.add(steWardListBean);
                            if (i == rsp.length() - 1) {
                                callBack.onSucess(list);
                            }
                        }
                        if (rsp.length() == 0) {
                            callBack.onSucess(list);
                        }
                    } else {
                        callBack.onFail(errDesc);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * JSON POST with Bearer header that lists control units as CuOnline objects. It logs the
     * request body under tag OPP.
     */
    public void postCCuJson(String url, Map<String, Object> formMap, String token, final X3HttpCCCCallBack callBack) {
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);
        Log.i("OPP", " 数据 \r\n" + jsonContent);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The list is created before parsing, and only filled when errCode is 0 and rsp
                // has entries.
                List<CuOnline> list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    // optJSONArray returns null when "rsp" is absent or not an array, unlike
                    // getJSONArray, which would throw.
                    JSONArray rsp = jsonObject.optJSONArray("rsp");
                    int size = rsp == null ? 0 : rsp.length();
                    // Both a nonzero errCode and an empty rsp go to onFail with errDesc, so an
                    // empty list is reported as failure. A reply without "rsp" counts as an
                    // empty one.
                    if (errCode == 0&&size!=0) {
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject1 = rsp.getJSONObject(i);
                            int ccu_id = jsonObject1.getInt("ccu_id");
                            String kzn_ccu_id = jsonObject1.getString("kzn_ccu_id");
                            String kzn_device_id = jsonObject1.getString("kzn_device_id");
                            String kzn_product_id = jsonObject1.getString("kzn_product_id");
                            String dev_qrcode = jsonObject1.getString("dev_qrcode");
                            // Every unit starts with its last constructor argument set to false;
                            // nothing in this method changes that flag.
                            list.add(new CuOnline(ccu_id, kzn_ccu_id, kzn_device_id, kzn_product_id, dev_qrcode, false));
                            // The single success callback fires on the last index, after all units
                            // are added.
                            if (i == size - 1) {
                                callBack.onSucess(list);
                            }
                        }
                    } else {
                        callBack.onFail(errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //cache data

    public void postCache(String url, Map<String, Object> formMap, String token, String cacheKey, final X3HttpCache callBack) {
        // Device-list request that runs through OkGo with caching. With FIRST_CACHE_THEN_REQUEST,
        // a stored reply is delivered first to onCacheSuccess, then the network reply to
        // onSuccess, and the two are compared through mCacheResult.
        JSONObject jsonObject = new JSONObject(formMap);
        // Tagged with this shared instance, retried up to three times, sent as JSON with the
        // Bearer header. The cache key is url plus the caller's cacheKey, and cacheTime 3600000 ms
        // keeps an entry for one hour.
        OkGo.<String>post(url)
                .tag(this)
                .retryCount(3)//重试次数
                .upJson(jsonObject)
                .headers("Authorization", "Bearer " + token)
                .cacheKey(url + cacheKey)            //请求头会变化，所以需要自己设置一个key
                .cacheTime(3600000)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Network reply body; it is logged, then compared with any cached body
                        // delivered earlier.
                        String result = response.body();
                        LogUtils.json("TTT", response.body(), false);
                        // delwithResult decides between reporting "unchanged", parsing fresh data
                        // or doing nothing.
                        delwithResult(mCacheResult, result, callBack);
                        // Resetting here means the next postCache, if no cache entry is delivered
                        // for it, compares against "" rather than this call's cached body.
                        mCacheResult = "";
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // Stores the cached body before parsing it, so the later onSuccess can
                        // detect an unchanged reply.
                        super.onCacheSuccess(response);
                        mCacheResult = response.body();
                        // Shows cached data right away through onCanche, or onSucessZero if the
                        // cached body is empty.
                        delwithCacheResult(mCacheResult, callBack);
                        LogUtils.json("TTT", response.body(), false);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.i("TTT", "onError " + response.getException());
                        super.onError(response);
                        // Reports the exception's message, or null when OkGo supplies no
                        // exception.
                        callBack.onFail(response.getException() != null ? response.getException().getMessage() : null);
                    }
                });
    }

    /**
     * Parses a cached device-list body and reports it through onCanche. It shares its per-device
     * rules with delwithResult.
     */
    public void delwithCacheResult(String result, X3HttpCache callBack) {
        // An empty string means there is no device data to show, so the caller gets onSucessZero
        // instead of a parse attempt.
        if ("".equals(result)) {
            callBack.onSucessZero();
        } else {
            List<String> list = new ArrayList<>();
            Map<String, DevListBean> devListBeanMap = new HashMap<>();
            Map<String, String> nameAndMac = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(result);
                int errCode = jsonObject.getInt("errCode");
                if (errCode == 0) {
                    JSONArray rsp = jsonObject.getJSONArray("rsp");
                    // errCode 0 with an empty rsp also reports onSucessZero.
                    if (rsp.length() == 0) {//没有数据
                        callBack.onSucessZero();
                    } else {
                        for (int i = 0; i < rsp.length(); i++) {
                            //设备信息
                            JSONObject jsonObject1 = rsp.getJSONObject(i);

                            // Each device entry must carry all twelve of these keys; any missing
                            // one throws JSONException and stops the whole parse without a
                            // callback.
                            String device_mac = jsonObject1.getString("device_mac");
                            String device_name = jsonObject1.getString("device_name");
                            String version_number = jsonObject1.getString("version_number");
                            String device_type = jsonObject1.getString("device_type");
                            String kid = jsonObject1.getString("kid");
                            int is_status = jsonObject1.getInt("is_status");
                            int device_series = jsonObject1.getInt("device_series");
                            int device_id = jsonObject1.getInt("device_id");
                            int online = jsonObject1.getInt("online");//在线
                            int is_common = jsonObject1.getInt("is_common");//是否常用
                            String ym_dev_id = jsonObject1.getString("ym_dev_id");
                            String ym_gateway_id = jsonObject1.getString("ym_gateway_id");

                            // kzn_status is required for every device, including those whose state
                            // is later forced to "UNKNOW".
                            JSONObject kzn_statusJson = jsonObject1.getJSONObject("kzn_status");
                            // These three defaults are what a device ends up with when no branch
                            // below overwrites them: off, battery 0, power 0.
                            boolean boolena = false;//开关灯 icon
                            int kzn_battery = 0; //电池量 icon
                            int kzn_power = 0;// 能量 icon
                            // onlineState from the server is kept unless a branch below replaces
                            // it with "UNKNOW".
                            String kzn_onlineState = kzn_statusJson.getString("onlineState");//online 在线
                            // Only series 6 reads live state from kzn_status. Every other series
                            // falls to the final else and is marked "UNKNOW".
                            if (device_series == 6) {//aura
                                if (!"15".equals(device_type)) {//雅宝不是窗帘
                                    // Type "18" keeps the switch flag false and reads only power,
                                    // and only when the state is not "UNKNOW".
                                    if ("18".equals(device_type)) {//智能线插
                                        if (!"UNKNOW".equals(kzn_onlineState)) {
                                            boolena = false;
                                            kzn_power = kzn_statusJson.getInt("power");
                                        } else {
                                            kzn_onlineState = "UNKNOW";
                                        }
                                    } else if ("17".equals(device_type)) {//智能情景面板
                                        if (!"UNKNOW".equals(kzn_onlineState)) {
                                            kzn_battery = kzn_statusJson.getInt("battery");
                                            kzn_power = kzn_statusJson.getInt("sound");
                                        } else {
                                            kzn_onlineState = "UNKNOW";
                                        }
                                    } else if ("14".equals(device_type)
                                            || "11".equals(device_type)
                                            || "13".equals(device_type)
                                            || "12".equals(device_type)) {//声控场景开关 智能燃气报警器 智能一氧化碳报警器 智能温湿度
                                        // Types "11" to "14" report only battery, so kzn_power
                                        // stays 0.
                                        if (!"UNKNOW".equals(kzn_onlineState)) {
                                            kzn_battery = kzn_statusJson.getInt("battery");
                                        } else {
                                            kzn_onlineState = "UNKNOW";
                                        }
                                    } else if ("10".equals(device_type) || "16".equals(device_type)) {//智能开关 智能意外
                                        if (!"UNKNOW".equals(kzn_onlineState)) {
                                            boolena = kzn_statusJson.getBoolean("on");
                                            kzn_power = kzn_statusJson.getInt("power");
                                        } else {
                                            kzn_onlineState = "UNKNOW";
                                        }
                                    } else {
                                        // Any other series-6 type is marked "UNKNOW" and keeps the
                                        // defaults.
                                        kzn_onlineState = "UNKNOW";
                                    }

                                } else {//窗帘
                                    // For curtain type "15", switchStatus "OPEN" sets the flag
                                    // true and motorPos goes into kzn_power. For example, "OPEN"
                                    // with motorPos 40 gives true, power 40, battery 0.
                                    if (!"UNKNOW".equals(kzn_onlineState)) {
                                        String switchStatus = kzn_statusJson.getString("switchStatus");
                                        boolena = "OPEN".equals(switchStatus);
                                        //设置窗帘状态
                                        kzn_power = kzn_statusJson.getInt("motorPos");
                                    } else {
                                        kzn_onlineState = "UNKNOW";
                                    }
                                }

                            } else {//快快星
                                // Non-series-6 devices skip kzn_status fields entirely apart from
                                // onlineState, which is replaced.
                                kzn_onlineState = "UNKNOW";
                            }
                            // The mac list keeps rsp order. A repeated mac is listed twice, while
                            // the map keeps only the later device for it.
                            list.add(device_mac);
                            devListBeanMap.put(device_mac,
                                    new DevListBean(device_id,
                                            kid,
                                            device_mac,
                                            version_number,
                                            device_name,
                                            device_series,
                                            device_type,
                                            is_status,
                                            online,
                                            is_common,
                                            ym_dev_id,
                                            ym_gateway_id,
                                            new kznStatusBean(kzn_onlineState,
                                                    boolena,
                                                    kzn_battery,
                                                    kzn_power)));

                            // Keyed by device name, so two devices both named "Lamp" with macs m1
                            // and m2 leave "Lamp" mapped to m2.
                            nameAndMac.put(device_name, device_mac);
                            Log.i("GGG", "防止数组  " + device_name + " ------------ " + device_mac);
                            // Fires once, after the last device, with all three collections
                            // complete.
                            if (i == rsp.length() - 1) {
                                callBack.onCanche(list, devListBeanMap, nameAndMac);
                            }
                        }
                    }
                } else {
                    // A nonzero errCode gives a fixed message; the server's text is not read here.
                    callBack.onFail("请求失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Compares the network body with the cached body and reacts in one of three ways. If both are
     * "", nothing is reported. If they are equal and non-empty, onCancheSucess tells the caller
     * the cached data already shown is current. Otherwise the network body is parsed and sent
     * through onSucess.
     */
    public void delwithResult(String cacheResult, String result, X3HttpCache callBack) {

        // Reached when no cache entry was delivered and the network body is also "". No callback
        // method runs.
        if (cacheResult.equals(result) && "".equals(cacheResult)) {
            //没有数据

            Log.i("TTT", "结果一");
        } else if (cacheResult.equals(result)) {

            Log.i("TTT", "结果2");
            // Cache "A" and network "A" land here; the network body is not parsed again.
            callBack.onCancheSucess();
        } else {
            Log.i("TTT", "结果3");
            // Cache "" with network "B", or cache "A" with network "B", both land here and parse
            // "B".
            List<String> list = new ArrayList<>();
            Map<String, DevListBean> devListBeanMap = new HashMap<>();
            Map<String, String> nameAndMac = new HashMap<>();


            try {
                JSONObject jsonObject = new JSONObject(result);
                int errCode = jsonObject.getInt("errCode");
                if (errCode == 0) {
                    JSONArray rsp = jsonObject.getJSONArray("rsp");
                    if (rsp.length() == 0) {//没有数据
                        // Same empty-data rule as the cached path: errCode 0 with no devices gives
                        // onSucessZero.
                        callBack.onSucessZero();
                    } else {
                        for (int i = 0; i < rsp.length(); i++) {
                            //设备信息
                            JSONObject jsonObject1 = rsp.getJSONObject(i);

                            String device_mac = jsonObject1.getString("device_mac");
                            String device_name = jsonObject1.getString("device_name");
                            String version_number = jsonObject1.getString("version_number");
                            String device_type = jsonObject1.getString("device_type");
                            String kid = jsonObject1.getString("kid");
                            int is_status = jsonObject1.getInt("is_status");
                            int device_series = jsonObject1.getInt("device_series");
                            int device_id = jsonObject1.getInt("device_id");
                            int online = jsonObject1.getInt("online");//在线
                            int is_common = jsonObject1.getInt("is_common");//是否常用
                            String ym_dev_id = jsonObject1.getString("ym_dev_id");
                            String ym_gateway_id = jsonObject1.getString("ym_gateway_id");

                            JSONObject kzn_statusJson = jsonObject1.getJSONObject("kzn_status");
                            boolean boolena = false;//开关灯 icon
                            int kzn_battery = 0; //电池量 icon
                            int kzn_power = 0;// 能量 icon
                            String kzn_onlineState = kzn_statusJson.getString("onlineState");//online 在线
                            // Applies the same per-series and per-type state rules as
                            // delwithCacheResult, so the cached and network views build matching
                            // DevListBean values.
                            if (device_series == 6) {//aura
                                if (!"15".equals(device_type)) {//雅宝不是窗帘
                                    if ("18".equals(device_type)) {//智能线插
                                        if (!"UNKNOW".equals(kzn_onlineState)) {
                                            boolena = false;
                                            kzn_power = kzn_statusJson.getInt("power");
                                        } else {
                                            kzn_onlineState = "UNKNOW";
                                        }
                                    } else if ("17".equals(device_type)) {//智能情景面板
                                        if (!"UNKNOW".equals(kzn_onlineState)) {
                                            kzn_battery = kzn_statusJson.getInt("battery");
                                            kzn_power = kzn_statusJson.getInt("sound");
                                        } else {
                                            kzn_onlineState = "UNKNOW";
                                        }
                                    } else if ("14".equals(device_type)
                                            || "11".equals(device_type)
                                            || "13".equals(device_type)
                                            || "12".equals(device_type)) {//声控场景开关 智能燃气报警器 智能一氧化碳报警器 智能温湿度
                                        if (!"UNKNOW".equals(kzn_onlineState)) {
                                            kzn_battery = kzn_statusJson.getInt("battery");
                                        } else {
                                            kzn_onlineState = "UNKNOW";
                                        }
                                    } else if ("10".equals(device_type) || "16".equals(device_type)) {//智能开关 智能意外
                                        if (!"UNKNOW".equals(kzn_onlineState)) {
                                            boolena = kzn_statusJson.getBoolean("on");
                                            kzn_power = kzn_statusJson.getInt("power");
                                        } else {
                                            kzn_onlineState = "UNKNOW";
                                        }
                                    } else {
                                        kzn_onlineState = "UNKNOW";
                                    }

                                } else {//窗帘
                                    if (!"UNKNOW".equals(kzn_onlineState)) {
                                        String switchStatus = kzn_statusJson.getString("switchStatus");
                                        boolena = "OPEN".equals(switchStatus);
                                        //设置窗帘状态
                                        kzn_power = kzn_statusJson.getInt("motorPos");
                                    } else {
                                        kzn_onlineState = "UNKNOW";
                                    }
                                }

                            } else {//快快星
                                kzn_onlineState = "UNKNOW";
                            }
                            list.add(device_mac);
                            devListBeanMap.put(device_mac,
                                    new DevListBean(device_id,
                                            kid,
                                            device_mac,
                                            version_number,
                                            device_name,
                                            device_series,
                                            device_type,
                                            is_status,
                                            online,
                                            is_common,
                                            ym_dev_id,
                                            ym_gateway_id,
                                            new kznStatusBean(kzn_onlineState,
                                                    boolena,
                                                    kzn_battery,
                                                    kzn_power)));

                            nameAndMac.put(device_name, device_mac);
                            Log.i("GGG", "防止数组  " + device_name + " ------------ " + device_mac);
                            if (i == rsp.length() - 1) {
                                Log.i("TTT", "结果3------------");
                                // Network data is delivered through onSucess rather than onCanche,
                                // so the caller can tell fresh results from cached ones.
                                callBack.onSucess(list, devListBeanMap, nameAndMac);
                            }
                        }
                    }
                } else {
                    callBack.onFail("请求失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * JSON POST with Bearer header that returns only devices of type "35" as YMActiveBean, logging
     * the request body under LLL.
     */
    public void postYMActiveJson(String url, Map<String, Object> formMap,
                                 String token, final X3YMCallBack callBack) {
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);
        Log.i("LLL", " 数据 \r\n" + jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only errCode is read with getInt. errDesc is read with optString on the
                    // failure path, so a missing errDesc gives "" rather than an exception.
                    int errCode = jsonObject.getInt("errCode");
                    if (errCode == 0) {
                        List<YMActiveBean> list = new ArrayList<>();
                        JSONArray rsp = jsonObject.getJSONArray("rsp");
                        int size = rsp.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject1 = rsp.getJSONObject(i);
                            int device_id = jsonObject1.getInt("device_id");
                            String device_name = jsonObject1.getString("device_name");
                            String device_type = jsonObject1.getString("device_type");
                            int device_series = jsonObject1.getInt("device_series");
                            String ym_dev_id = jsonObject1.getString("ym_dev_id");
                            String ym_gateway_id = jsonObject1.getString("ym_gateway_id");
                            // Only type "35" devices are kept, but the callback still fires on the
                            // last index even if nothing matched. A nonzero errCode goes to
                            // onFail; an empty rsp is delivered as an empty list after the loop.
                            if (device_type.equals("35")) {
                                list.add(new YMActiveBean(device_id, device_name, device_type, device_series, ym_dev_id, ym_gateway_id));
                            }
                            if (i == size - 1) {
                                callBack.onSucess(list);
                            }
                        }
                        if (size == 0) {
                            callBack.onSucess(list);
                        }
                    } else {
                        callBack.onFail(jsonObject.optString("errDesc"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //自联动 condition  26,27,29,30,31,33

    public void postAutoSelectConditon(String url, Map<String, Object> formMap,
                                       String token, final X3HttpAutoSelectCallBack callBack) {
        // JSON POST with Bearer header that keeps devices whose type is one of the condition types
        // listed in the comment above.
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();

        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    if (errCode == 0) {
                        List<AutoSelectBean> list = new ArrayList<>();
                        JSONArray rsp = jsonObject.getJSONArray("rsp");
                        int size = rsp.length();
                        // Unlike postYMActiveJson and postSwitch, an empty rsp here is reported as
                        // a failure.
                        if (size == 0) {
                            callBack.onFail("没有数据");
                        } else {
                            for (int i = 0; i < size; i++) {
                                JSONObject jsonObject1 = rsp.getJSONObject(i);

                                int device_id = jsonObject1.getInt("device_id");
                                String device_name = jsonObject1.getString("device_name");
                                String device_type = jsonObject1.getString("device_type");
                                int device_series = jsonObject1.getInt("device_series");
                                String ym_dev_id = jsonObject1.getString("ym_dev_id");
                                String ym_gateway_id = jsonObject1.getString("ym_gateway_id");
                                // Only the condition types listed above are kept. An empty rsp
                                // goes to onFail("没有数据"), and a nonzero errCode goes to onFail
                                // with errDesc.
                                if (device_type.equals("26")
                                        || device_type.equals("27")
                                        || device_type.equals("29")
                                        || device_type.equals("30")
                                        || device_type.equals("31")
                                        || device_type.equals("33")) {
                                    list.add(new AutoSelectBean(device_id, device_name, device_type, device_series, ym_dev_id, ym_gateway_id));
                                }
                                // Fires on the last index whether or not that entry matched, so
                                // the list may be empty. For example, rsp with types "10" and "26"
                                // delivers one bean.
                                if (i == size - 1) {
                                    callBack.onSucess(list);
                                }
                            }
                        }

                    } else {
                        callBack.onFail(jsonObject.optString("errDesc"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * JSON POST with Bearer header that keeps switch-type devices as YBLSwitchBean, in rsp order.
     */
    public void postSwitch(String url, Map<String, Object> formMap, String token, final X3HttpSwitchBack callBack) {
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject(formMap);
        String jsonContent = jsonObject.toString();
        params.setAsJsonContent(true);
        params.setCharset("UTF-8");
        params.setHeader("Authorization", "Bearer " + token);
        params.setBodyContent(jsonContent);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    // errDesc is read with getString before errCode is checked, so a reply without
                    // errDesc throws JSONException and reaches no callback even when errCode is 0.
                    String errDesc = jsonObject.getString("errDesc");
                    List<YBLSwitchBean> list = new ArrayList<>();
                    if (errCode == 0) {
                        JSONArray rsp = jsonObject.getJSONArray("rsp");
                        int size = rsp.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject1 = rsp.getJSONObject(i);

                            int device_id = jsonObject1.getInt("device_id");
                            String device_name = jsonObject1.getString("device_name");
                            String device_type = jsonObject1.getString("device_type");
                            int device_series = jsonObject1.getInt("device_series");
                            String ym_dev_id = jsonObject1.getString("ym_dev_id");
                            String ym_gateway_id = jsonObject1.getString("ym_gateway_id");
                            // Only the listed switch types are kept. The list may be empty when
                            // the callback fires; an empty rsp is delivered after the loop.
                            if (device_type.equals("5")
                                    || device_type.equals("3")
                                    || device_type.equals("4")
                                    || device_type.equals("7")
                                    || device_type.equals("8")
                                    || device_type.equals("32")
                                    || device_type.equals("39")) {
                                list.add(new YBLSwitchBean(device_id, device_name, device_type, device_series, ym_dev_id, ym_gateway_id));
                                Log.i("LLL", "添加----");
                            }
                            if (i == size - 1) {
                                callBack.onSucess(list);
                            }
                        }
                        if (size == 0) {
                            callBack.onSucess(list);
                        }

                    } else {
                        // Prefixes the server's errDesc with a fixed label for the caller.
                        callBack.onFail("服务器返回错误 " + errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 设备用电量图表数据
     *
     * @param url
     * @param type
     * @param formMap
     * @param token
     * @param callBack
     */
    public void postMeasureFromHead(String url, int type, Map<String, Object> formMap, String token,
                                    final X3Http2CallBack callBack) {
        // Form-encoded POST with Bearer header that turns electricity rows into chart points and
        // axis labels. type picks the label: 3 is hourly, 2 is daily, any other value is monthly.
        RequestParams params = new RequestParams(url);
        params.setMultipart(false);
        params.setHeader("Authorization", "Bearer " + token);

        if (formMap != null && !formMap.isEmpty()) {
            for (Map.Entry<String, Object> e : formMap.entrySet()) {
                params.addBodyParameter(e.getKey(), e.getValue(), null);
            }
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.json("UUU", result, false);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errCode = jsonObject.getInt("errCode");
                    String errDesc = jsonObject.getString("errDesc");
                    Log.i("NNN", " " + errDesc);
                    if (errCode == 0) {
                        // Each row j becomes one Entry with x = j, so points are spaced by index,
                        // not by time.
                        ArrayList<Entry> yVals = new ArrayList<>(); //折线
                        // Label map keyed by the row index as a string, for example "0", "1",
                        // which lines up with each Entry's x.
                        Map<String, String> stringMap = new HashMap<>();
                        List<String> listDate = new ArrayList<>();
                        List<Integer> color = new ArrayList<>();
                        color.add((int) (0xff00ff00));//绿
                        color.add((int) (0xff0000ff));//蓝
                        color.add((int) (0xffff0000));//红
                        color.add((int) (0xff00ffff));//青
                        JSONArray rsp = jsonObject.getJSONArray("rsp");

                        // The callback fires after the last row; an empty rsp or a nonzero
                        // errCode goes to onFail.
                        for (int j = 0; j < rsp.length(); j++) {
                            JSONObject jsonObject1 = rsp.getJSONObject(j);
                            if (type == 3) {//按小时
                                String hour = jsonObject1.getString("hour");
                                // Takes the fourth dash-separated part, so "a-b-c-d" gives "d".
                                // The hour value needs at least four parts.
                                String substring = hour.split("-")[3];
                                stringMap.put(String.valueOf(j), substring);
                            } else if (type == 2) {//按天
                                String day = jsonObject1.getString("day");
                                day.split("-");
                                // Drops the first five characters, so "AAAA-BB-CC" becomes
                                // "BB-CC". The day value must be at least five characters long.
                                String substring1 = day.substring(5, day.length());
                                stringMap.put(String.valueOf(j), substring1);
                            } else {//按月
                                // Month labels are used exactly as the server sends them.
                                String month = jsonObject1.getString("month");
                                stringMap.put(String.valueOf(j), month);
                            }


                            String electricity = jsonObject1.getString("electricity");
                            float electricity1 = Float.parseFloat(electricity);
                            // Rounds to two decimals: "3.456" parses to 3.456, times 100 is about
                            // 345.6, Math.round gives 346, and dividing by 100 yields 3.46.
                            float electricity3 = Math.round(electricity1 * 100);
                            float electricity2 = electricity3 / 100;
                            yVals.add(new Entry(j, electricity2));

                            if (j == rsp.length() - 1) {
                                // Fires once, after the last row, with every point and label
                                // added.
                                callBack.onSucess(yVals, stringMap);
                            }
                        }
                        // errCode 0 with no rows goes to onFail, so a period with no data looks
                        // like an error to the caller.
                        if (rsp.length() == 0) {
                            callBack.onFail("没有数据");
                        }
                    } else {
                        callBack.onFail(errDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onFail(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Receives chart points and their index-keyed axis labels from postMeasureFromHead.
     */
    public interface X3Http2CallBack {
        void onSucess(ArrayList<Entry> yVals, Map<String, String> stringMap);

        void onFail(String s);
    }

    /**
     * Receives postSwitch's filtered switch devices, which can be an empty list.
     */
    public interface X3HttpSwitchBack {
        void onSucess(List<YBLSwitchBean> yblSwitchBeanList);

        void onFail(String s);
    }

    /**
     * Receives postAutoSelectConditon's filtered condition devices.
     */
    public interface X3HttpAutoSelectCallBack {
        void onSucess(List<AutoSelectBean> list);

        void onFail(String s);
    }


    /**
     * Receives postYMActiveJson's type-"35" devices, possibly none.
     */
    public interface X3YMCallBack {
        void onSucess(List<YMActiveBean> list);

        void onFail(String s);
    }

    /**
     * Callback set for postCache and its two parsers. It splits results into cached data, fresh
     * data, no data, and "network matches cache".
     */
    public interface X3HttpCache {
        /**
         * Cached device list from delwithCacheResult: macs in order, mac-to-device map, and
         * name-to-mac map.
         */
        void onCanche(List<String> listMac,
                      Map<String, DevListBean> devListBeanMap,
                      Map<String, String> strings);

        /**
         * Fresh device list from delwithResult, in the same three shapes as onCanche.
         */
        void onSucess(List<String> listMac,
                      Map<String, DevListBean> devListBeanMap,
                      Map<String, String> strings);

        /**
         * Called when either the cached or the network reply holds no devices, or when the cached
         * body is empty.
         */
        void onSucessZero();

        /**
         * Called when the network body equals the cached body, so the data from onCanche still
         * holds.
         */
        void onCancheSucess();

        void onFail(String s);

    }

    /**
     * Receives the parsed CcuBean from postHttpsJsonHeads without any errCode filtering.
     */
    public interface X3HttpCcuCallBack {
        void onSucess(CcuBean ccuBean);

        void onFail(String s);
    }

    /**
     * Receives curtain macs in first-seen order plus a map from each mac to its TuBeean.
     */
    public interface X3HttpTUCallBack {
        void onSucess(List<String> list, Map<String, TuBeean> stringGatewayBeanMap);

        void onFail(String s);
    }

    /**
     * Receives the control units from postCCuJson, or onFail when the list would be empty.
     */
    public interface X3HttpCCCCallBack {
        void onSucess(List<CuOnline> list);

        void onFail(String s);
    }

    /**
     * Shared by the three HomeBeanLeft requests; onSucess gets the rsp list only for errCode 0.
     */
    public interface X3HttpBeanCallBack {
        void onSucess(List<HomeBeanLeft.RspBean> rsp);

        void onFail(String s);
    }

    public interface X3HttpHomeRightCallBack {
        void onSucess(List<HomeBeanRight.RspBean> rsp);

        void onFail(String s);
    }

    /**
     * Weather values arrive as strings; the second parameter carries the temperature.
     */
    public interface X3HttpCallBackWeather {
        void onSucess(String pm25, String sth, String hum, String pm10, String conType);

        void onFail(String s);
    }

    /**
     * Used by postFromHeadHomeRight to deliver the parsed HomeBeanRight rsp list.
     */
    public interface X3HttpHomeRight2CallBack {
        void onSucess(List<HomeBeanRight.RspBean> rsp);

        void onFail(String s);
    }

    public interface X3HttpHomeRight3CallBack {
        void onSucess(List<String> list, Map<String, DevListBean> devListBeanMap, Map<String, String> map);

        void onFail(String s);

        void onSucessSize();
    }

    /**
     * Callback for single-device voice switching. onSucess0State covers errCodes 0 and 10000, and
     * onSucess10208State carries the single loose-match result.
     */
    public interface X3HttpSwitchSigleByName {
        //0成功
        void onSucess0State(String desc);
        //10208模糊指令
        void onSucess10208State(SingleVoiceBean.RspBean rspBean);
        void onSucessSize();
        void onFail(String s);

    }
    /**
     * Callback for voice switching by name where a loose match can yield several candidate
     * devices.
     */
    public interface X3HttpSwitchByName {
        //0成功
        void onSucess0State(String desc);
        //10208模糊指令
        void onSucess10208State(List<DuxVoiceBean.RspBean> duxVoiceBeans);
        void onSucessSize();
        void onFail(String s);

    }

    /**
     * Raw-string callback used by every method that forwards the reply body unparsed.
     */
    public interface X3HttpCallBack {
        void onSucess(String result);
        void onFail(String s);
    }



    /**
     * Receives scenes with their first-action summary and action list from postStardJson2 and
     * postStardJson3.
     */
    public interface X3HttpSteWardCallBack {
        void onSucess(List<SteWardListBean> steWardListBeen);
        void onFail(String s);
    }

    /**
     * Receives one SenceListBeanA per action from the first postXSenceJson overload.
     */
    public interface XSencce3HttpCallBack {
        void onSucess(List<SenceListBeanA> list);
        void onFail(String s);
    }

    /**
     * Receives scene summaries and a map from index string to a selected flag, where only "0" is
     * true.
     */
    public interface XSencceHome3HttpCallBack {
        void onSucess(List<GalleryBean> list, Map<String, Boolean> booleanMap);
        void onFail(String s);
    }

}
