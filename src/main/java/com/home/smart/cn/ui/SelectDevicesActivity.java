package com.home.smart.cn.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.home.smart.cn.R;
import com.home.smart.cn.bean.GroupId;
import com.home.smart.cn.utils.BaseUitls;
import com.home.smart.cn.utils.HandlerUtil;
import com.home.smart.cn.utils.LogUtils;
import com.home.smart.cn.utils.X3HttpUtils;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.GroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from preferences read in onCreate and onResume, its state is mYMGid and tyTypeSerice, both
 * filled in later by asynchronous callbacks.
 */
public class SelectDevicesActivity extends Activity {

/**
 * SelectDevicesActivity$$ViewBinder assigns these fields directly by name, so names and types must
 * match it.
 */
@Bind(R.id.rl_back)
RelativeLayout rlBack;
@Bind(R.id.tv_fu_title)
TextView tvFuTitle;
@Bind(R.id.mReI1)
RelativeLayout mReI1;
@Bind(R.id.mReI2)
RelativeLayout mReI2;
@Bind(R.id.mReK1)
RelativeLayout mReK1;
@Bind(R.id.mReK2)
RelativeLayout mReK2;
	@Bind(R.id.mReXLight)
	RelativeLayout mReXLight;
	@Bind(R.id.mReXFuture)
	RelativeLayout mReXFuture;
	@Bind(R.id.mReXPanl)
	RelativeLayout mReXPanl;
	@Bind(R.id.mReXSence)
	RelativeLayout mReXSence;
	@Bind(R.id.mReXMeasure)
	RelativeLayout mReXMeasure;
@Bind(R.id.mReYmGw)
RelativeLayout mReYmGw;
@Bind(R.id.mReYmWeathrer)
RelativeLayout mReYmWeathrer;
@Bind(R.id.mReYmPeople)
RelativeLayout mReYmPeople;
@Bind(R.id.mReYmDoor)
RelativeLayout mReYmDoor;
@Bind(R.id.mReYmPm)
RelativeLayout mReYmPm;
@Bind(R.id.mReYmSmoking)
RelativeLayout mReYmSmoking;
@Bind(R.id.mReYmGas)
RelativeLayout mReYmGas;
@Bind(R.id.mReYmWater)
RelativeLayout mReYmWater;
@Bind(R.id.mReYmCurtain)
RelativeLayout mReYmCurtain;
@Bind(R.id.mReYmFinger)
RelativeLayout mReYmFinger;
@Bind(R.id.mReYmMan)
RelativeLayout mReYmMan;
@Bind(R.id.mReYmFace)
RelativeLayout mReYmFace;
@Bind(R.id.mReKKGW)
RelativeLayout mReKKGW;
@Bind(R.id.mReKKDoor)
RelativeLayout mReKKDoor;
@Bind(R.id.mReKKWater)
RelativeLayout mReKKWater;
@Bind(R.id.mReKKSmoking)
RelativeLayout mReKKSmoking;
@Bind(R.id.mReKKGas)
RelativeLayout mReKKGas;
@Bind(R.id.mReKKPeople)
RelativeLayout mReKKPeople;
@Bind(R.id.mReKKCurtain)
RelativeLayout mReKKCurtain;
@Bind(R.id.mReKKLock)
RelativeLayout mReKKLock;
@Bind(R.id.mReKKSound)
RelativeLayout mReKKSound;
	@Bind(R.id.mTYSocket)
	RelativeLayout mTYSocket;
	@Bind(R.id.mTYLight)
	RelativeLayout mTYLight;

/**
 * Assigned in onCreate, and the HTTP and handler callbacks use it for toasts and preferences, so
 * it must be set before any tile can be tapped.
 */
Context context;

	String userName, IUserName, TUserName;
	/**
	 * Parsed from the 'userid' preference and sent as userid by setSubmitThird.
	 */
	private int mUserId;
	/**
	 * Blocking progress shown while the I-series account request is in flight.
	 */
	private SweetAlertDialog pDialog;
	/**
	 * Refreshed in onResume. The literal NOBIND, also the default, means no KK gateway is stored,
	 * and both mReKKGW and setJumpKK check for it.
	 */
	String kkCCUID = "";
	/**
	 * Refreshed in onResume with a default of 仆, which mReYmGw answers by opening gateway binding.
	 */
	String mYMInfo = "";
	/**
	 * Stays 0 until getYMGid's callback assigns a group id, and is set to 0 on a failure there. A
	 * YM tile tapped before that callback passes 0.
	 */
	private int mYMGid = 0;
	String mReciveGidSgln = "失败";
	/**
	 * Kept in a field because the TY chain ends asynchronously. tyUpdateToService reads it to tell
	 * TuYaLeadActivity which tile started the chain.
	 */
	String tyTypeSerice;

	String userKey;
	String userValue;
	/**
	 * Progress for the TY chain. A failing step may change its title, and the handler dismisses it
	 * when a step fails.
	 */
	SweetAlertDialog pTyDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the layout inflates with the chosen locale's strings.
		setLange();
		userKey = BaseUitls.getString(this, "userKey", "");
		userValue = BaseUitls.getString(this, "userValue", "");
		setContentView(R.layout.activity_add_devicessss);
		// Must follow setContentView because binding looks the views up in the inflated layout.
		ButterKnife.bind(this);
		context = this;
		mUserId = Integer.parseInt(BaseUitls.getString(this, "userid", ""));
		userName = BaseUitls.getString(this, "userKey", "");
		Log.i("LLL", "userName " + userName);

		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
				.setTitleText(getResources().getString(R.string.xpower_login_tipss));
		pDialog.setCancelable(false);// 取消点开返回键
		pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));

		pTyDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
				.setTitleText(getResources().getString(R.string.xpower_login_tipss));
		pTyDialog.setCancelable(true);
		pTyDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));

		// Starts fetching the YM group id. The result reaches mYMGid later, not before this line
		// returns.
		getYMGid();

		tvFuTitle.setText(getResources().getString(R.string.app_add_deivies));

	}

	@Override
	protected void onResume() {
        // Read on every resume, so a value saved by another screen while this one was paused is
        // seen when the user comes back.
        kkCCUID = BaseUitls.getString(this, "CCUID", "NOBIND");
		mYMInfo = BaseUitls.getString(this, "YONGMIN", "仆");//盟网关配置信息 主 子
		super.onResume();
	}

	/**
	 * The id list repeats the listeners wired in the ViewBinder, and all of them reach this
	 * switch.
	 */
	@OnClick({ R.id.rl_back,R.id.mReI1, R.id.mReI2, R.id.mReK1, R.id.mReK2, R.id.mReXLight, R.id.mReXFuture, R.id.mReXPanl,
			R.id.mReXSence, R.id.mReXMeasure, R.id.mReKKWater, R.id.mReKKGW, R.id.mReKKDoor, R.id.mReKKSmoking,
			R.id.mReKKGas, R.id.mReKKPeople, R.id.mReKKCurtain, R.id.mReKKLock, R.id.mReKKSound, R.id.mReYmWeathrer,
			R.id.mReYmPeople, R.id.mReYmDoor, R.id.mReYmPm, R.id.mReYmSmoking, R.id.mReYmGas, R.id.mReYmWater,
			R.id.mReYmCurtain, R.id.mReYmFinger, R.id.mReYmMan, R.id.mReYmFace, R.id.mReYmGw ,R.id.mTYSocket, R.id.mTYLight})

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_back:
				finish();

				break;
		case R.id.mReI1:
			IUserName = BaseUitls.getString(this, "IUSER", "");
			TUserName = BaseUitls.getString(this, "TUSER", "");

			if (BaseUitls.getEmptyDis(IUserName)) {

				Log.i("GGG", "系列I 有账号 直接跳转 ");

				setIJump("I", "0", "");

			} else {
				pDialog.show();
				Log.i("GGG", "系列I 没有账号----注册我们的服务器-----");
				setSubmitThird(mUserId, "I" + userName, 1, "I", "0");

			}

			break;
			case R.id.mReI2:
				IUserName = BaseUitls.getString(this, "IUSER", "");
				TUserName = BaseUitls.getString(this, "TUSER", "");

				if (BaseUitls.getEmptyDis(IUserName)) {

					Log.i("GGG", "系列I 有账号 直接跳转 ");

					setIJump("I", "1", "");

				} else {
					pDialog.show();
					Log.i("GGG", "系列I 没有账号----注册我们的服务器-----");
					setSubmitThird(mUserId, "I" + userName, 1, "I", "1");

				}
				break;
			case R.id.mReK1:
				setJump("K", "3", "");
				break;
			case R.id.mReK2:
				setJump("K", "4", "");
				break;
			case R.id.mTYSocket:
				// Stored in the field as well as passed on, because setTYJump may start the async
				// chain instead of opening the screen.
				tyTypeSerice = "46";
				setTYJump("TY", tyTypeSerice, "");
				break;
			case R.id.mTYLight:
				tyTypeSerice = "45";
				setTYJump("TY", tyTypeSerice, "");
				break;

			case R.id.mReXLight:
				tyTypeSerice = "48";
				setTYJump("TY", tyTypeSerice, "");
				break;
			case R.id.mReXFuture:
				setXJump("X", "39", "");
				break;
			case R.id.mReXPanl:
				setXJump("X", "40", "");
				break;
			case R.id.mReXSence:
				setXJump("X", "42", "");
				break;
			case R.id.mReXMeasure:
				tyTypeSerice = "47";
				setTYJump("TY", tyTypeSerice, "");
				break;
			case R.id.mReYmWeathrer:
				setYMJump("YM", "25", "",mYMGid);
				break;
			case R.id.mReYmPeople:
				setYMJump("YM", "26", "",mYMGid);
				break;
			case R.id.mReYmDoor:
				setYMJump("YM", "27", "",mYMGid);
				break;
			case R.id.mReYmPm:
				setYMJump("YM", "28", "",mYMGid);
				break;
			case R.id.mReYmSmoking:
				setYMJump("YM", "29", "",mYMGid);
				break;
			case R.id.mReYmGas:
				setYMJump("YM", "30", "",mYMGid);
				break;
			case R.id.mReYmWater:
				setYMJump("YM", "31", "",mYMGid);
				break;
			case R.id.mReYmCurtain:
				setYMJump("YM", "32", "",mYMGid);
				break;
			case R.id.mReYmFinger:
				setYMJump("YM", "33", "",mYMGid);
				break;

			case R.id.mReYmMan:
				setYMJump("YM", "37", "",mYMGid);
				break;
			case R.id.mReYmFace:
				setYMJump("YM", "38", "",mYMGid);
				break;

			case R.id.mReKKGW:
				//判断网关 是否配置
				if ("NOBIND".equals(kkCCUID)) {
					// Gateway scanning is offered only when no gateway is stored. When one is
					// stored, a tip is shown instead.
					startActivity(new Intent(this, ScanActivity.class));
				} else {
					BaseUitls.showShortToast(this, getResources().getString(R.string.tips_bind_1));
				}

				break;

			case R.id.mReKKWater:
				setJumpKK("KK", "11");
				break;
			case R.id.mReKKDoor:
				setJumpKK("KK", "10");
				break;
			case R.id.mReKKSmoking:
				setJumpKK("KK", "12");
				break;
			case R.id.mReKKGas:
				setJumpKK("KK", "13");
				break;
			case R.id.mReKKPeople:
				setJumpKK("KK", "14");
				break;
			case R.id.mReKKSound:
				setJumpKK("KK", "17");
				break;
			case R.id.mReKKLock:
				setJumpKK("KK", "16");
				break;
			case R.id.mReKKCurtain:
				setJumpKK("KK", "15");
				break;
			case R.id.mReYmGw:
				if ("YMHOST".equals("YMHOST")) {
					// The stored value picks the screen: 仆 opens gateway binding, 子 and 主 open the
					// gateway list, and any other value does nothing.
					if ("仆".equals(mYMInfo)) {
						startActivity(new Intent(this, YMGateWayBindActivity.class));
						overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
					} else if ("子".equals(mYMInfo)) {
						startActivity(new Intent(this, YMGwListActivity.class));
						overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
					} else if ("主".equals(mYMInfo)) {
						startActivity(new Intent(this, YMGwListActivity.class));
						overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
					}
				}
				break;
		}
	}




	/**
	 * Resolves the YM group id. A code of 0 with an empty list creates a group, a non-empty list
	 * supplies its first gid, and any other code or onFailure sets 0.
	 */
	public void getYMGid() {
		GroupManager.getDeviceGroupList(new UCallback() {
			@Override
			public void onSuccess(int code, String json) {
				LogUtils.json("GGG", json, false);
				if (code == 0) {
					// Example: a reply listing groups with gids 5 and 9 sets mYMGid to 5.
					List<GroupId.GroupsBean> mLists = BaseUitls.toBean(json, GroupId.class).getGroups();
					if (mLists.size() == 0) {
						// The group created here is named XPOWER, and the id field of the reply
						// becomes mYMGid. A reply that fails JSON parsing leaves mYMGid unchanged.
						GroupManager.addDeviceGroup("XPOWER", new UCallback() {
							@Override
							public void onSuccess(int code, String msg) {
								LogUtils.json("IIII", msg, false);
								if (code == 0) {
									try {
										JSONObject obj = new JSONObject(msg);
										mYMGid = obj.getInt("id");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									mYMGid = 0;
								}
							}

							@Override
							public void onFailure(int code, String msg) {
								mYMGid = 0;
							}
						});
					} else {
						//返回了服务器存在得Gid
						GroupId.GroupsBean mGroupid = mLists.get(0);
						mYMGid = mGroupid.getGid();
					}
				} else {
					mYMGid = 0;
				}

			}

			@Override
			public void onFailure(int code, String msg) {
				mYMGid = 0;
			}
		});
	}




	/**
	 * Uses the extra keys mDevType, mDevSerice, mTuName and mYMGid, unlike the converttype,
	 * convertserice and convername keys used by the other launchers.
	 */
	private void setYMJump(String type, String typeVlue, String rangname,int mGid) {
		Log.i("Gate", "雍敏绑定---------------------------------- \r\n"
				+ "系列 " + type
				+ "\r\n类别 " + typeVlue
				+ "\r\n第三方注册名称 " + rangname
				+ "\r\nmYMGid " + mGid);
		Intent intent = new Intent();
		intent.putExtra("mDevType", type);
		intent.putExtra("mDevSerice", typeVlue);
		intent.putExtra("mTuName", rangname);
		intent.putExtra("mYMGid", mGid);
		intent.setClass(SelectDevicesActivity.this, YMLeadActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
	}

	private void setIJump(String type, String typeVlue, String rangname) {
		Log.i("GGG", "跳转到下一个界面 " + "系列 " + type + " 类别 " + typeVlue + " 第三方注册名称 " + rangname);

		Intent intent = new Intent();
		intent.putExtra("converttype", type);
		intent.putExtra("convertserice", typeVlue);
		intent.putExtra("convername", rangname);

		intent.setClass(SelectDevicesActivity.this, ILeadActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
	}

	/**
	 * Example: mUserId 7 and thirdName Iabc post userid 7, third_name Iabc, third_pwd Iabc and
	 * type 1, together with the stored access_token.
	 */
	private void setSubmitThird(int mUserId, String thirdName, int type, String typeVlue, String typeSerice) {
		Map<String, Object> map = new HashMap<>();
		String accesstoken = BaseUitls.getString(this, "access_token", "");

		map.put("userid", mUserId);
		map.put("third_name", thirdName);
		map.put("third_pwd", thirdName);
		map.put("type", type);

		X3HttpUtils.getInstance().postFromHead("http://api.devicehub.example:8084/api/user/updateThirdAccount", map,
				accesstoken, new X3HttpUtils.X3HttpCallBack() {
					@Override
					public void onSucess(String msg) {
						Log.i("GGG", "服务器-------  " + msg);

						try {
							JSONObject jsonObjects = new JSONObject(msg);
							int errCode = jsonObjects.getInt("errCode");
							String errDesc = jsonObjects.getString("errDesc");

							// A non-zero errCode dismisses the dialog and toasts errDesc. A reply
							// lacking errCode or errDesc throws into the catch, which only
							// dismisses.
							if (errCode == 0) {

								if (type == 1) {
									Log.i("GGG", "Ithink账号 服务器提交成功 ");
									pDialog.dismiss();
									BaseUitls.saveString(context, "IUSER", thirdName);

									setIJump(typeVlue, typeSerice, thirdName);

									Log.i("NNN", "I-----------------------");

								} else if (type != 2) {
									// Types other than 1 and 2 go to Wi-Fi setup, and type 2 does
									// nothing further here. This class only ever passes 1.
									setJump(typeVlue, typeSerice, thirdName);
								}
							} else {
								pDialog.dismiss();
								BaseUitls.showShortToast(context, errDesc);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							pDialog.dismiss();
						}

					}

					@Override
					public void onFail(String content) {
						Log.i("NNN", "f  " + content);
						pDialog.dismiss();
						BaseUitls.showShortToast(context, content);
					}
				});

	}



	/**
	 * Opens AddWifiActivity for the K series or for a third-party account registered through
	 * setSubmitThird.
	 */
	private void setJump(String type, String typeVlue, String rangname) {
		Log.i("GGG", "跳转到下一个界面 " + "系列 " + type + " 类别 " + typeVlue + " 第三方注册名称 " + rangname);
		Intent intent = new Intent();
		intent.putExtra("converttype", type);
		intent.putExtra("convertserice", typeVlue);
		intent.putExtra("convername", rangname);
		intent.setClass(SelectDevicesActivity.this, AddWifiActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
	}

	private void setXJump(String type, String typeVlue, String rangname) {
		Log.i("GGG", "跳转到下一个界面 " + "系列 " + type + " 类别 " + typeVlue + " 第三方注册名称 " + rangname);
		Intent intent = new Intent();
		intent.putExtra("converttype", type);
		intent.putExtra("convertserice", typeVlue);
		intent.putExtra("convername", rangname);
		intent.setClass(SelectDevicesActivity.this, XLeadActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
	}

	/**
	 * Reads tuhome_id each time, so a home saved by the handler at the end of an earlier chain is
	 * found on later taps.
	 */
	private void setTYJump(String type, String typeVlue, String mTuName) {
		Log.i("GGG", "跳转到下一个界面 " + "系列 " + type + " 类别 " + typeVlue + " 第三方注册名称 " + mTuName);
		String homeId = BaseUitls.getString(context, "tuhome_id", "");
		Log.i("GGG", "homeId"+homeId);
		// When getEmptyTrue accepts the saved id, the register, login and create chain runs and
		// opens TuYaLeadActivity itself. Otherwise the saved home id is sent as convername.
		if (BaseUitls.getEmptyTrue(homeId)) {
			tyRegister();
		} else {
			Intent intent = new Intent();
			intent.putExtra("converttype", type);
			intent.putExtra("convertserice", typeVlue);
			intent.putExtra("convername", homeId);
			intent.setClass(SelectDevicesActivity.this, TuYaLeadActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);
		}



	}

	private void setJumpKK(String type, String typeVlue) {
		// KK devices need a stored gateway, so with NOBIND only a tip is shown and no screen
		// opens.
		if ("NOBIND".equals(kkCCUID)) {
			BaseUitls.showShortToast(this, getResources().getString(R.string.tips_bind_3));

		} else {
			Intent intent = new Intent();
			intent.putExtra("converttype", type);
			intent.putExtra("convertserice", typeVlue);
			intent.putExtra("convername", "");
			intent.setClass(SelectDevicesActivity.this, ScanNetActivity.class);
			startActivity(intent);
		}


	}


	public void setLange() {
		String lang = BaseUitls.getAppLanguage(this);
		// Only en and zh change the locale, and any other saved language leaves the configuration
		// as it is.
		if (lang.equals("en")) {
			setLocale(Locale.US);
		} else if (lang.equals("zh")) {
			setLocale(Locale.SIMPLIFIED_CHINESE);
		}
	}


	public void setLocale(Locale locale) {
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		// updateConfiguration applies the locale to this Activity's Resources, and the choice is
		// then saved through BaseUitls.
		resources.updateConfiguration(config, dm);
		BaseUitls.saveLanguageSetting(SelectDevicesActivity.this, locale);
	}

	/**
	 * Receives the result of each TY step as a string in the message bundle under a step-specific
	 * key, and either starts the next step or dismisses pTyDialog.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage (Message msg) {
			Bundle budll =msg.getData();
			switch (msg.what) {
				// 4001 carries the register result. Both 成功 and 账户已存在 go on to login, so an
				// existing account still completes the chain, and anything else stops it.
				case 4001: {
					String mMsg = budll.getString("TY_REGISTER");
					if (mMsg.equals("成功")) {
						tyLogin();
					} else if (mMsg.equals("账户已存在")) {
						tyLogin();
					} else {
						pTyDialog.dismiss();
					}
					break;
				}

				// 4002: only a successful login goes on to create a home.
				case 4002: {
					String mMsg = budll.getString("TY_LOGIN");
					if (mMsg.equals("成功")) {
						tyHomeId();
					} else {
						pTyDialog.dismiss();
					}
					break;
				}
				case 4003: {
					String mMsg = budll.getString("TY_HOMEID");
					// 4003: any value other than 失败 is the new home id. It is saved as tuhome_id
					// so setTYJump finds it on later taps, then sent to the server.
					if (mMsg.equals("失败")) {
						pTyDialog.dismiss();
					} else {
						BaseUitls.saveString(context, "tuhome_id", mMsg);
						tyUpdateToService(mMsg);
					}
					break;
				}


			}
		}

	};


	public void tyRegister () {
		Bundle budll = new Bundle();
		pTyDialog.show();
		// userKey serves as the uid. tyLogin passes the same fixed arguments, so the account
		// created here is the one it logs into.
		TuyaHomeSdk.getUserInstance().registerAccountWithUid("86", userKey, "XPOWER", new IRegisterCallback() {
			@Override
			public void onSuccess(User user) {

				budll.putString("TY_REGISTER", "成功");
				HandlerUtil.handleMsg(mHandler, 4001, budll);
				Log.i("GGG", "注册成功");
			}

			@Override
			public void onError(String code, String error) {
				pTyDialog.setTitleText("涂鸦注册失败");
				Log.i("GGG", "注册失败" + code + " " + error);
				String mMsg = "失败";
				// IS_EXISTS is mapped to 账户已存在 so the handler continues to login instead of
				// stopping.
				if (code.equals("IS_EXISTS")) {
					mMsg = "账户已存在";
				}
				budll.putString("TY_REGISTER", mMsg);
				HandlerUtil.handleMsg(mHandler, 4001, budll);
			}
		});
	}


	public void tyLogin () {
		Log.i("GGG", "userKey " + userKey);
		Bundle budll = new Bundle();
		// Posts 成功 or 失败 under TY_LOGIN as message 4002, and only 成功 moves the chain on.
		TuyaHomeSdk.getUserInstance().loginWithUid("86", userKey, "XPOWER", new ILoginCallback() {
			@Override
			public void onSuccess (User user) {

				budll.putString("TY_LOGIN", "成功");
				Log.i("LLL", "登陆成功");
				HandlerUtil.handleMsg(mHandler, 4002, budll);
			}

			@Override
			public void onError(String code, String error) {
				budll.putString("TY_LOGIN", "失败");
				pTyDialog.setTitleText("涂鸦登陆失败");
				Log.i("LLL", "登陆失败");
				HandlerUtil.handleMsg(mHandler, 4002, budll);
			}
		});
	}


	public void tyHomeId () {
		List<String> rooms = new ArrayList<>();
		rooms.add("Ayu");
		Bundle budll = new Bundle();
		// Creates a home named SmartHome at coordinates 0,0 with one room. The numeric home id is
		// turned into the message text, for example 123 becomes "123".
		TuyaHomeSdk.getHomeManagerInstance().createHome("SmartHome", 0, 0, "客厅", rooms, new ITuyaHomeResultCallback() {
			@Override
			public void onSuccess(HomeBean bean) {
				Log.i("GGG", "homeId " + bean.getHomeId());
				budll.putString("TY_HOMEID", bean.getHomeId() + "");
				HandlerUtil.handleMsg(mHandler, 4003, budll);
			}

			@Override
			public void onError(String errorCode, String error) {
				Log.i("GGG", "homeId " + errorCode + " " + error);
				budll.putString("TY_HOMEID", "失败");
				pTyDialog.setTitleText("涂鸦创建HomeID失败");
				HandlerUtil.handleMsg(mHandler, 4003, budll);
			}
		});

	}

	public void tyUpdateToService (String home_id) {

		Map<String, Object> map = new HashMap<>();
		String accesstoken = BaseUitls.getString(this, "access_token", "");
		map.put("home_id", home_id);

		// Sends the new home id along with the stored access_token. Only an errCode of 0 opens the
		// TY setup screen.
		X3HttpUtils.getInstance().postJson("http://api.devicehub.example:8084/api/tuya/updateHome", map,
				accesstoken, new X3HttpUtils.X3HttpCallBack() {
					@Override
					public void onSucess(String msg) {
						Log.i("GGG", "服务器-------  " + msg);
						try {
							JSONObject jsonObjects = new JSONObject(msg);
							int errCode = jsonObjects.getInt("errCode");
							String errDesc = jsonObjects.getString("errDesc");
							// The dialog is dismissed before errCode is checked, so a non-zero
							// code ends the chain with no jump and no message.
							pTyDialog.dismiss();
							if (errCode == 0) {
								Intent intent = new Intent();
								intent.putExtra("converttype", "TY");
								// tyTypeSerice still holds the value set by the tile that started
								// the chain, for example 46 for mTYSocket.
								intent.putExtra("convertserice", tyTypeSerice);
								intent.putExtra("convername", home_id);
								intent.setClass(SelectDevicesActivity.this, TuYaLeadActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.fade_center_in, R.anim.fade_center_out);


							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFail(String content) {
						// A failed request only dismisses the dialog and logs, leaving tuhome_id
						// saved, so a later TY tap goes straight through setTYJump.
						pTyDialog.dismiss();
						Log.i("LLL", "f  " + content);
					}
				});
	}

}
