/*
 * Drives a settings screen in which clickable rows open language, password, host and room
 * activities, log the user out, cancel an alarm, check for an app update and replace the avatar.
 * The avatar path runs in this order: a bottom popup, then the camera or the gallery, then
 * ClipImageActivity for cropping, then onActivityResult, which decodes the cropped file, shows it
 * and uploads it. The update path posts a request, compares the server's app_version with the
 * installed versionCode, and either starts a download dialog through AllenVersionChecker or shows
 * a toast. The fields type, tempFile and versionCode carry state between these separate callbacks.
 */
package com.home.smart.cn.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.home.smart.cn.MainActivity;
import com.home.smart.cn.R;
import com.home.smart.cn.base.BaseFragment;
import com.home.smart.cn.ui.AlterActivity;
import com.home.smart.cn.ui.ClipImageActivity;
import com.home.smart.cn.ui.LanguageActivity;
import com.home.smart.cn.ui.LoginActivity;
import com.home.smart.cn.ui.MyHostActivity;
import com.home.smart.cn.ui.RoomOperaActivity;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.FileUtil;
import com.home.smart.cn.utils.X3HttpUtils;
import com.home.smart.cn.view.BaseDialog;
import com.home.smart.cn.view.CircleImageView;
import com.home.smart.cn.view.QiutDialog;
import com.home.smart.cn.view.QuitRotateAnimator;
import com.lxj.xpopup.XPopup;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends BaseFragment {
    private String mTitle;
    private RelativeLayout re_quit, re_room_manager, re_laught, re_pwd, re_theme, re_update;
    private TextView tv_current_version, tv_name;
    private RelativeLayout tv_cancle;
    private CircleImageView headImage1;
    private String token;
    private int uesrid;
    String name;


    /**
     * The title, token and uesrid are written straight into fields, and the Bundle given to
     * setArguments stays empty, so these values live only on this instance.
     */
    public static SettingFragment getInstance(String title, String token, int uesrid) {
        SettingFragment sf = new SettingFragment();
        sf.setArguments(new Bundle());
        sf.mTitle = title;
        sf.token = token;
        sf.uesrid = uesrid;
        return sf;
    }

    @Override
    public View loadXml(LayoutInflater inflater) {
        // The layout is inflated with a null parent, so it is not attached here and gets no root
        // layout params.
        return inflater.inflate(R.layout.frag_sett_reset, null);
    }

    /**
     * Filled by initData and read by the update check in showLogin; until initData runs it holds
     * 0, so any positive server version would count as newer.
     */
    private int versionCode;
    boolean notificationEnabled;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initView(View vg) {
        // Only logged later in initData; nothing else on this screen reads it.
        notificationEnabled = BaseUitls.isNotificationEnabled(getActivity());
        // Takes the display name from stored preferences under "userKey", with an empty string
        // when it is absent.
        name = BaseUitls.getString(getActivity(), "userKey", "");
        re_quit = vg.findViewById(R.id.re_quit);
        re_room_manager = vg.findViewById(R.id.re_room_manager);
        re_laught = vg.findViewById(R.id.re_laught);
        re_pwd = vg.findViewById(R.id.re_pwd);
        re_theme = vg.findViewById(R.id.re_theme);
        re_update = vg.findViewById(R.id.re_update);
        tv_current_version = vg.findViewById(R.id.tv_current_version);
        headImage1 = vg.findViewById(R.id.iv_dev_contol);
        tv_name = vg.findViewById(R.id.tv_name);
        tv_cancle = vg.findViewById(R.id.tv_cancle);
        tv_name.setText(name);
        // Must come after the findViewById calls, because each listener is attached to one of the
        // views bound above.
        initLisenter();
    }

    private void initLisenter() {
        re_laught.setOnClickListener(new View.OnClickListener() {//切换语言
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LanguageActivity.class));
            }
        });

        re_quit.setOnClickListener(new View.OnClickListener() {//退出登录
            @Override
            public void onClick(View v) {
                // dismissOnBackPressed(false) keeps the back key from closing the confirmation
                // popup, so only the dialog's own buttons end it.
                XPopup.get(getActivity()).customAnimator(new QuitRotateAnimator())
                        .asCustom(new QiutDialog(getActivity(), new QiutDialog.QiutPopCallBack() {
                            @Override
                            public void onSure() {
                                // Opens the login screen first and then finishes the main activity
                                // through its static instances reference, which leaves login as
                                // the visible screen.
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                MainActivity.instances.finish();
                            }
                        })).dismissOnBackPressed(false).show();
            }
        });

        re_pwd.setOnClickListener(new View.OnClickListener() {//修改密码
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AlterActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
            }
        });

        re_update.setOnClickListener(new View.OnClickListener() {//检查更新
            @Override
            public void onClick(View v) {
                showLogin();
            }
        });

        re_theme.setOnClickListener(new View.OnClickListener() {//我的主机
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyHostActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
            }
        });


        headImage1.setOnClickListener(new View.OnClickListener() { //修改头像
            @Override
            public void onClick(View v) {
                // Marks the request as an avatar change; the crop result is applied only when type
                // is 1, and the value is also passed to ClipImageActivity as the "type" extra.
                type = 1;
                uploadHeadImage();
            }
        });

        re_room_manager.setOnClickListener(new View.OnClickListener() {//房间管理
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RoomOperaActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome of closing the alarm is only logged, with the code and message for
                // either success or failure; the UI is not updated.
                DeviceManager.closeAlarm(new UCallback() {
                    @Override
                    public void onSuccess(int i, String s) {
                        Log.i("Gate", " onSuccess  " + i + " data " + s);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.i("Gate", "onFailure errCode " + errCode + " errMsg " + errMsg);
                    }
                });
            }
        });
    }

    /**
     * Shows a bottom popup with camera, gallery and cancel choices, and dims the activity window
     * while the popup is open.
     */
    private void uploadHeadImage() {
        boolean isPermission = BaseUitls.isNeedPerssion();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popupwindow, null);
        TextView btn_camera = (TextView) view.findViewById(R.id.btn_camera);
        TextView btn_photo = (TextView) view.findViewById(R.id.btn_photo);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        // The result of BaseUitls.isNeedPerssion only chooses which background drawable the cancel
        // button gets.
        if (isPermission) {
            btn_cancel.setBackgroundResource(R.drawable.bg_pop_down3);
        } else {
            btn_cancel.setBackgroundResource(R.drawable.bg_pop_down2);
        }
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with setOutsideTouchable(true) lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(headImage1, Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole window to half opacity; the dismiss listener below restores alpha to 1 on
        // every way the popup can close, whether by a button or by a tap outside.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the camera before dismissing the popup; the dismiss listener then
                // restores the window alpha.
                gotoCamera();
                popupWindow.dismiss();
            }
        });
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPhoto();
                popupWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Request codes that tell onActivityResult which step of the avatar flow is returning; 100 is
     * camera, 101 is gallery and 102 is crop.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    private void gotoPhoto() {
        Log.d("dana", "*****************打开图库********************");
        // Asks for one image from external media and wraps the request in a chooser, so the user
        // picks which gallery app handles it.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooserIntent = Intent.createChooser(pickIntent, "请选择图片");
        startActivityForResult(chooserIntent, REQUEST_PICK);
    }

    /**
     * Set in gotoCamera and read back in onActivityResult for REQUEST_CAPTURE, because the camera
     * writes to this file and not into the result intent.
     */
    private File tempFile;

    private void gotoCamera() {
        Log.d("dana", "*****************打开相机********************");
        //用于保存调用相机拍照后所生成的文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.shuntec.smart.cricle.fileProvider", tempFile));
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Defaults to 0 and is set to 1 only by the avatar click, so a crop result handled while it is
     * still 0 is neither shown nor uploaded.
     */
    private int type;

    /**
     * Routes each returning activity by its request code; a result other than RESULT_OK on any
     * step ends the flow with nothing changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == Activity.RESULT_OK) {
                    // Builds a file URI from tempFile, because the image is in that file and the
                    // camera's result intent is not read.
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            case REQUEST_PICK:  //调用图库后返回
                if (resultCode == Activity.RESULT_OK) {
                    // data.getData() may be null; gotoClipActivity returns early in that case.
                    gotoClipActivity(data.getData());
                }
                break;
            case REQUEST_CROP_PHOTO:  //剪切图片返回
                if (resultCode == Activity.RESULT_OK) {
                    // Returns without changing anything if the crop screen gave back no URI.
                    final Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    Log.i("GGG", "uri " + uri);
                    Log.i("GGG", "uri.getPath() " + uri.getPath());
                    Log.i("GGG", "uri uri.getScheme() " + uri.getScheme());
                    // Turns the returned URI into a file system path so that BitmapFactory can
                    // decode it and a File can be built for the upload.
                    String cropImagePath = FileUtil.getRealFilePathFromUri(getActivity(), uri);
                    Log.i("GGG", "cropImagePath " + cropImagePath);
                    bitmap = BitmapFactory.decodeFile(cropImagePath);
                    if (type == 1) {
                        headImage1.setImageBitmap(bitmap);
                        // The upload uses the access_token stored in preferences, not the token
                        // field passed to getInstance.
                        upLoad(BaseUitls.getString(getActivity(), "access_token", ""), new File(cropImagePath));
                    }
                }
                break;
        }
    }

    //打开截图界面
    public void gotoClipActivity(Uri uri) {
        // Ignores a null URI; otherwise it forwards the image and the current type to
        // ClipImageActivity and waits for REQUEST_CROP_PHOTO.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), ClipImageActivity.class);
        intent.putExtra("type", type);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }


    /**
     * Configures a download-only update: url, title and report go into UIData,
     * setForceRedownload(true) makes it download again even if a file exists, and both the version
     * prompt and the progress dialog use custom layouts.
     */
    private void setUpdateApk(String url, String updaMsg, String updateReport, Context context) {
        AllenVersionChecker
                .getInstance()
                .downloadOnly(crateUIData(url, updaMsg, updateReport)
                )
                .setForceRedownload(true)
                .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                    @Override
                    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                        // Builds the prompt from the custom layout and fills its title and message
                        // from the UIData built in crateUIData.
                        BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
                        TextView tvMsg = (TextView) baseDialog.findViewById(R.id.tv_msg);
                        TextView title = (TextView) baseDialog.findViewById(R.id.tv_title);
                        tvMsg.setText(versionBundle.getContent());
                        title.setText(versionBundle.getTitle());
                        return baseDialog;
                    }
                })
                .setCustomDownloadingDialogListener(new CustomDownloadingDialogListener() {
                    @Override
                    public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                        BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_layout);
                        return baseDialog;
                    }

                    @Override
                    public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                        // Called as the download advances; it writes the same progress value to
                        // the progress bar and to the formatted text.
                        TextView tv = (TextView) dialog.findViewById(R.id.tv_progress);
                        ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.pb);
                        pb.setProgress(progress);
                        tv.setText(getString(R.string.versionchecklib_progress, progress));

                    }
                })
                .executeMission(context);
    }

    private String versionName;

    /**
     * Reads tv_current_version, so it relies on initView having bound that view first; for
     * example, versionName "1.2.0" shows as "V 1.2.0".
     */
    @Override
    protected void initData() {
        versionName = BaseUitls.getVersionName(getActivity());
        versionCode = BaseUitls.getAppVersion(getActivity());
        tv_current_version.setText("V " + versionName);
        Log.i("push", "notificationEnabled " + notificationEnabled);
    }

    /**
     * Posts an empty map to the version endpoint; all of the work happens in the callback.
     */
    public void showLogin() {
        Map<String, Object> map = new HashMap<String, Object>();
        X3HttpUtils.getInstance().postGsonObject("http://api.example:8084/api/appVersion/get", map, new X3HttpUtils.X3HttpCallBack() {
            // 回调接口
            @Override
            public void onSucess(String json) {
                Log.i("GGG", "----" + json);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    int errCode = jsonObject.getInt("errCode");
                    Log.i("GGG", "承诺 " + errCode + " " + jsonObject.getString("errDesc"));
                    if (errCode == 0) {
                        Log.i("GGG", json);
                        // Only the first element of "rsp" is used; a missing or empty array throws
                        // JSONException, which the catch below prints, and nothing is shown.
                        JSONArray array = jsonObject.getJSONArray("rsp");
                        JSONObject object = array.getJSONObject(0);
                        String version_number = object.getString("version_number");
                        String link = object.getString("link");
                        String version_desc = object.getString("version_desc");
                        int app_version = object.getInt("app_version");
                        // Each ':' in the description becomes a line break for the dialog; for
                        // example, "fix:speed:ui" becomes "fix\r\nspeed\r\nui", with no break
                        // after the last part.
                        String[] temp = version_desc.split(":");
                        String v = "";
                        for (int i = 0; i < temp.length; i++) {
                            String m = temp[i];
                            if (i == (temp.length - 1)) {
                                v = v + m;
                            } else {
                                v = v + m + "\r\n";
                            }
                        }
                        Log.i("GGG", version_desc + " " + v + " " + versionCode);
                        // A strictly greater server version is needed; for example, 12 against an
                        // installed 11 opens the update dialog, while 11 against 11 shows the
                        // up-to-date toast.
                        if (app_version > versionCode) {
                            setUpdateApk(link, getActivity().getResources().getString(R.string.xpower_sett_update_tips), v, getActivity());
                        } else {
                            BaseUitls.showShortToast(getActivity(), getResources().getString(R.string.xpower_sett_update_success));
                        }
                        Log.i("GGG", version_number + " " + link + " " + version_desc + " " + versionName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex) {
                Log.i("GGG", ex);
            }
        });
    }


    /**
     * Converts dp to pixels, rounding to the nearest integer; for example, 3dp at density 1.5
     * gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Packs the three update values into the UIData that setUpdateApk hands to the version checker
     * and that its custom dialog reads back.
     */
    private UIData crateUIData(String url, String updaMsg, String updateReport) {
        UIData uiData = UIData.create();
        uiData.setTitle(updaMsg);
        uiData.setDownloadUrl(url);
        uiData.setContent(updateReport);
        return uiData;
    }

    /**
     * Sends the token and the cropped image file through postFromObject; the server's reply or
     * error is only logged, and the avatar already shown is not changed on failure.
     */
    public void upLoad(String token, File file) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("file", file);
        X3HttpUtils.getInstance().postFromObject("http://api.example:8087/api/user/upload", map, new X3HttpUtils.X3HttpCallBack() {
            // 回调接口
            @Override
            public void onSucess(String json) {
                Log.i("GGG", "onSucess " + json);

            }

            @Override
            public void onFail(String ex) {
                Log.i("GGG", "失败 " + ex);
            }
        });
    }
}
