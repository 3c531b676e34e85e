/*
 * Settings screen: it loads the saved sound and vibrate choices and the cache size, then sends
 * each tap to another screen or to an action. The update check posts the signed user id, compares
 * the returned version with the hard-coded current one, and can download, verify and install a new
 * APK. If installs from unknown sources are not yet allowed, a settings round trip resumes the
 * install in onActivityResult. Cache clearing runs on a worker thread and reports back through a
 * weakly held Handler. An accelerometer listener, registered in onResume and removed in onDestroy,
 * uploads the app logs when the phone is shaken hard.
 */
package com.ixlania.chat.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.UpdateBean;
import com.ixlania.chat.binding.SettingBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.dialog.UnknownPermissionDialog;
import com.ixlania.chat.dialog.CancelAccountDialog;
import com.ixlania.chat.helper.AppPrefs;
import com.ixlania.chat.util.CacheCleaner;
import com.ixlania.chat.util.DeviceUtils;
import com.ixlania.chat.util.FileUtils2;
import com.ixlania.chat.util.LogUploader;
import com.ixlania.chat.util.LogcatRecorder;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.StubLogger;
import com.ixlania.chat.util.ToastUtil2;
import http.HttpClient;
import lib.net.http.core.callback.FileCallback;
import app.permission2.PermissionUtils;
import okhttp3.Call;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 程序设置界面
 */
public class SettingActivity extends BaseActivity implements SensorEventListener {
	TextView mCacheNumberTv;
	TextView mCheckTv;
	ImageView mSoundIv;
	ImageView mVibrateIv;
	/**
	 * Message code the cache-clearing thread sends and the handler acts on; its value only has to
	 * match on both sides.
	 */
	private final int DONE = 1;
	/**
	 * Built with the activity, so it posts to the main looper; onDestroy clears its queue and
	 * nulls it.
	 */
	private WeakActivityHandler mHandler = new WeakActivityHandler(this);
	TextView othertv;
	View msgSettingLine;
	private SettingBinding binding;


	@Override
	protected View getContentView() {
		// The bound views are copied into fields here; initView and onClick read those fields, so
		// this must run before either of them.
		binding = SettingBinding.inflate(getLayoutInflater());
		mCheckTv = binding.checkTv;
		mCacheNumberTv = binding.cacheNumberTv;
		mSoundIv = binding.soundIv;
		mVibrateIv = binding.vibrateIv;
		othertv = binding.otherTv;
		initClick();
		return binding.getRoot();
	}

	/**
	 * Every listener points at onClick, which picks the action by view id; a new row needs both a
	 * listener here and a case there.
	 */
	private void initClick() {
		binding.opinionRl.setOnClickListener(this::onClick);
		binding.exitTv.setOnClickListener(this::onClick);
		binding.checkRl.setOnClickListener(this::onClick);
		binding.clearCacheTv.setOnClickListener(this::onClick);
		binding.soundIv.setOnClickListener(this::onClick);
		binding.vibrateIv.setOnClickListener(this::onClick);
		binding.youngTv.setOnClickListener(this::onClick);
		binding.xindongTv.setOnClickListener(this::onClick);
		binding.helpTv.setOnClickListener(this::onClick);
		binding.agreementTv.setOnClickListener(this::onClick);
		binding.privateTv.setOnClickListener(this::onClick);
		binding.blackTv.setOnClickListener(this::onClick);
		binding.otherTv.setOnClickListener(this::onClick);
		binding.switchTv.setOnClickListener(this::onClick);
		binding.tvChargeSetting.setOnClickListener(this::onClick);
		binding.zhuxaioId.setOnClickListener(this::onClick);
	}

	@Override
	protected void onContentAdded() {
		setTitle(R.string.setting_center);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// sensorManager is only set by initView on API 23 and above, so older devices never
		// register for shake events.
		if(sensorManager != null){
			sensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping pending messages stops a late DONE from touching views after destruction.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		if(sensorManager != null){
			sensorManager.unregisterListener(this);
		}
	}
	private void initView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The sensor service is only requested on API 23 and above; otherwise both sensor fields
		// stay null and shake upload is off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		}
		if (sensorManager != null) {
			mProximiny = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// The toggles start from the saved preferences, so their selected state always mirrors
		// what AppPrefs holds.
		boolean bSound = AppPrefs.isTipSound(getApplicationContext());
		mSoundIv.setSelected(bSound);
		boolean bVibrate = AppPrefs.isTipVibrate(getApplicationContext());
		mVibrateIv.setSelected(bVibrate);
		// The same literal is the current version in checkUpdate, so the two must change together
		// or the update check compares against the wrong version.
		String version = "4.1.1";
		if (!TextUtils.isEmpty(version)) {
			mCheckTv.setText(version);
		}
		int sex = AppManager.getInstance().getUserInfo().t_sex;
		// t_sex of 1 changes the other row's label and reveals the charge row; onClick repeats
		// this test to choose where that row leads.
		if(sex == 1){
			othertv.setText("美颜设置");
			binding.tvChargeSetting.setVisibility(View.VISIBLE);
			binding.viewLineCharge.setVisibility(View.VISIBLE);
		} else {
			othertv.setText("勿扰设置");
		}
		// If the size cannot be read, the exception is only printed and the count view keeps its
		// layout visibility.
		try{
			String cacheSize = CacheCleaner.getCacheSize(getApplicationContext());
			mCacheNumberTv.setText(cacheSize);
			mCacheNumberTv.setVisibility(View.VISIBLE);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public void onClick(View view) {
		Uri uri;
		switch (view.getId()) {
			case R.id.opinion_rl:
				Intent intent = new Intent(getApplicationContext(), OpinionActivity.class);
				startActivity(intent);
				break;
			case R.id.exit_tv:
				AppManager.getInstance().forceLogout(null,false);
				break;
			case R.id.check_rl:
				// checkUpdate's callbacks dismiss this dialog; for cache clearing the handler
				// dismisses it.
				showLoadingDialog();
				checkUpdate();
				break;
			case R.id.clear_cache_tv:
				showLoadingDialog();
				clearAppCache();
				break;
			case R.id.sound_iv:
				// Each toggle flips the view's selected state and saves the new value, so the view
				// and the preference stay in step.
				if (mSoundIv.isSelected()) {
					mSoundIv.setSelected(false);
					AppPrefs.setTipSound(getApplicationContext(), false);
				} else {
					mSoundIv.setSelected(true);
					AppPrefs.setTipSound(getApplicationContext(), true);
				}
				break;
			case R.id.vibrate_iv:
				if (mVibrateIv.isSelected()) {
					mVibrateIv.setSelected(false);
					AppPrefs.setTipVibrate(getApplicationContext(), false);
				} else {
					mVibrateIv.setSelected(true);
					AppPrefs.setTipVibrate(getApplicationContext(), true);
				}
				break;
			case R.id.young_tv:
				startActivity(new Intent(this, YoungModeActivity.class));
				break;
			case R.id.xindong_tv:
				// Opens the system app-details page for this package, where the user can manage
				// its permissions and notifications.
				uri = Uri.parse("package:" + getPackageName());
				intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
				startActivity(intent);
				break;
			case R.id.help_tv:
				startActivity(new Intent(this, HelpCenterActivity.class));
				break;
			case R.id.agreement_tv:
				intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
				intent.putExtra("title", getResources().getString(R.string.agree_detail));
				intent.putExtra("url", "https://static.example/agreement/app_agree.html");
				startActivity(intent);
				break;
			case R.id.private_tv:
				intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
				intent.putExtra("title", getResources().getString(R.string.private_detail));
				intent.putExtra("url", "https://static.example/agreement/app_private.html");
				startActivity(intent);
				break;
			case R.id.black_tv:
				startActivity(new Intent(this, BlackListActivity.class));
				break;
			case R.id.other:
				if(AppManager.getInstance().getUserInfo().t_sex == 1){
					// Runtime permission prompts exist only from API 23; below that the
					// permissions are granted at install, so the beauty screen opens directly.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						PermissionUtils.fromActivity(mContext)
								.permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
										Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
								.onExplainRequestReason((fragment, list) ->
										fragment.showRequestReasonDialog(list,getString(R.string.tips_permission_must),
												getString(R.string.tips_permission_ok), getString(R.string.tips_permission_cancel)))

								.onForwardToSettings((fragment, list) ->
										fragment.showForwardToSettingsDialog(list, getString(R.string.tips_permission_setting),
												getString(R.string.tips_permission_ok), getString(R.string.tips_permission_cancel)))
								.request((hasPermission, permissionsGranted, permissionsDeniedForever) -> {
									// On denial nothing happens; the library's reason and settings
									// dialogs are the only feedback.
									if (hasPermission) {
										//使用美颜
										startActivity(new Intent(getApplicationContext(), SetBeautyActivity.class));
									}
								});
					} else {
						intent = new Intent(getApplicationContext(), SetBeautyActivity.class);
						startActivity(intent);
					}
				} else {
					intent = new Intent(getApplicationContext(), SettingSwitchActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.switch_tv:
				startActivity(new Intent(this, PrivacySwitchActivity.class));
				break;
			case R.id.tv_charge_setting:
				startActivity(new Intent(this, SetChargeActivity.class).putExtra("pageType", 2));
				break;
			case R.id.zhuxaio_id:
				new CancelAccountDialog(SettingActivity.this).show();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Shows the update prompt across the full display width. It cannot be cancelled by back or
	 * outside taps, so it closes only through the download flow, and it is skipped when the
	 * activity is finishing.
	 */
	private void showUpdateDialog(final UpdateBean bean){
		final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
		final View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_layout, null);
		setUpdateDialogView(view,dialog, bean);
		dialog.setContentView(view);
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		Window window = dialog.getWindow();
		if(window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) size.x;
			window.setGravity(Gravity.CENTER);
		}
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if(!isFinishing()){
        	dialog.show();
        }
	}

	/**
	 * Last download fraction from inProgress; once above zero, the update button ignores further
	 * taps.
	 */
	private float curProgress = 0.0f;

	private void setUpdateDialogView(View view,final Dialog dialog, final UpdateBean bean) {
		TextView desTv = view.findViewById(R.id.des_tv);
		String depict = bean.t_version_depict;
		// An empty description leaves whatever text the layout already holds.
		if(!TextUtils.isEmpty(depict)){
			desTv.setText(depict);
		}
		final TextView updateTv = view.findViewById(R.id.update_tv);
		updateTv.setOnClickListener(v -> {
			if(curProgress > 0) {
				return;
			}
			// On API 23 and above storage permission must be granted before the APK is written;
			// without it no download starts.
			dialog.setCancelable(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				PermissionUtils.fromActivity(this)
						.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
						.onExplainRequestReason((fragment, list) ->
								fragment.showRequestReasonDialog(list,getString(R.string.tips_permission_must),
										getString(R.string.tips_permission_ok), getString(R.string.tips_permission_cancel)))

						.onForwardToSettings((fragment, list) ->
								fragment.showForwardToSettingsDialog(list, getString(R.string.tips_permission_setting),
										getString(R.string.tips_permission_ok), getString(R.string.tips_permission_cancel)))
						.request((hasPermission, permissionsGranted, permissionsDeniedForever) -> {
							if (hasPermission) {
								downloadApkFile(bean, dialog, updateTv);
							}
						});
			} else {
				downloadApkFile(bean,dialog,updateTv);
			}
		});
	}

	/**
	 * Downloads the APK named by the server into the update directory as chatNew.apk. The button
	 * text shows progress, and the file goes to the install checks. Every failure path closes the
	 * dialog and shows the same update_fail toast.
	 */
	private void downloadApkFile(final UpdateBean bean, final Dialog dialog, final TextView updateTv) {
		String url = bean.t_download_url;
		if(TextUtils.isEmpty(url)){
			ToastUtil2.showToast(getApplicationContext(), R.string.update_fail);
			return;
		}
		// mkdir creates one level only, so the base directory must exist before the update
		// directory beneath it. If either cannot be created, the download fails like any other.
		File fileDir = new File(FileUtils2.APP_PATH);
		if(!fileDir.exists()){
			if(!fileDir.mkdir()){
				dialog.dismiss();
				ToastUtil2.showToast(getApplicationContext(), R.string.update_fail);
				return;
			}
		}
		final String path = AppConfig.UPDATE_PATH;
		final File fileNewDir = new File(path);
		if(!fileNewDir.exists()){
			if(!fileNewDir.mkdir()){
				dialog.dismiss();
				ToastUtil2.showToast(getApplicationContext(), R.string.update_fail);
				return;
			}
		}else{
			// An existing update directory is emptied first, so only the fresh chatNew.apk is left
			// in it.
			FileUtils2.clearDirectory(fileNewDir.getPath());
		}
		HttpClient.newRequestBuilder()
				.url(url)
				.build()
				.execute(new FileCallback(path, "chatNew.apk") {
					@Override
					public void onError(Call call, Exception e, int id) {
						dialog.dismiss();
						ToastUtil2.showToast(getApplicationContext(), R.string.update_fail);
					}

					@Override
					public void inProgress(float progress, long total, int id) {
						super.inProgress(progress, total, id);
						// Progress is a fraction: 0.374 becomes 37, then the percent string is
						// added, giving e.g. "37%".
						int cur = (int) (progress * 100);
						String progressStr = cur + getResources().getString(R.string.percent);
						updateTv.setText(progressStr);
						curProgress = progress;
					}
					@Override
					public void onResponse(File response, int id) {
						try{
							dialog.dismiss();
							// Only an existing regular file goes on to install; a null or missing
							// result counts as failure.
							if(response != null && response.exists() && response.isFile()){
								checkIsAndroidO(response);
							}else{
								ToastUtil2.showToast(getApplicationContext(), R.string.update_fail);
							}
						}catch(Exception e){
							e.printStackTrace();
							dialog.dismiss();
							ToastUtil2.showToast(getApplicationContext(), R.string.update_fail);
						}
					}
				});
	}

	/**
	 * From API 26 each app needs its own unknown-sources permission to start an install; without
	 * it the user is sent to grant it, and onActivityResult resumes.
	 */
	private void checkIsAndroidO(File response) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean canInstall = getPackageManager().canRequestPackageInstalls();
			StubLogger.logError("=====未知来源安装权限: " + canInstall);
			if (canInstall) {
				installApk(response);
			} else {
				showUnkownPermissionDialog();
			}
		} else {
			installApk(response);
		}
	}

	private void showUnkownPermissionDialog() {
		final UnknownPermissionDialog dialog = new UnknownPermissionDialog(this);
		dialog.setOnActionListener(new UnknownPermissionDialog.OnDialogActionListener() {
			@Override
			public void onConfirm() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					Uri packageUri = Uri.parse("package:" + getPackageName());
					Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
					// Request code 10086 must match the check in onActivityResult, which finishes
					// the install.
					startActivityForResult(intent, 10086);
				}
				dialog.dismiss();
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		Window window = dialog.getWindow();
		if(window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = size.x;
			window.setGravity(Gravity.CENTER);
		}
		dialog.setCanceledOnTouchOutside(false);
		if(!isFinishing()){
			dialog.show();
		}
	}

	/**
	 * Whatever the result code, it re-reads the permission and finds the APK again by the same
	 * directory and file name used in downloadApkFile. If either differs, the install silently
	 * does not happen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 10086){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				boolean canInstall = getPackageManager().canRequestPackageInstalls();
				File apkFile = new File(AppConfig.UPDATE_PATH, "chatNew.apk");
				if(apkFile.exists() && canInstall){
					installApk(apkFile);
				}
			}
		}
	}

	/**
	 * The APK passes only if it has the same package name and exactly the same set of signing
	 * certificates as the installed app. The sets are compared as sets, so order does not matter.
	 * Installed {A} and archive {A, B} are unequal and fail. Any missing or empty signature array
	 * also fails.
	 */
	private boolean isSignedAsThisApp(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void installApk(File response) {
		// The signature check runs on every install path, including the one resumed from
		// onActivityResult.
		if (!isSignedAsThisApp(response)) {
			ToastUtil2.showToast(getApplicationContext(), R.string.update_fail);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// From API 24, file URIs cannot be shared with other apps, so a content URI is used;
			// the authority must match the FileProvider declared for this package.
			Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider", response);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
		}
		startActivity(intent);
	}

	private void checkUpdate(){
		// The user id is put into a map and signed into a single "param" value, the only field
		// sent.
		Map<String,String> requestMap = new HashMap<>();
		requestMap.put("userId",getUserId_2());
		String string = ParamSigner.buildEncryptedParams(requestMap);
		HttpClient.newConfigBuilder()
				.url("https://api.example/app/getNewVersion.html")
				.addParams("param", string)
				.build()
				.execute(new ResponseCallback<BaseResponse<UpdateBean>>() {
					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
						ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
						dismissLoadingDialog();
					}

					@Override
					public void onResponse(BaseResponse<UpdateBean> response, int id) {
						dismissLoadingDialog();
						// Only status 1 with a non-null body proceeds; any other reply just closes
						// the loading dialog with no message.
						if(response != null && response.m_istatus == 1){
							UpdateBean updateBean = response.m_object;
							if(updateBean != null){
								String newVersion = updateBean.t_version;
								String curVersion = "4.1.1";
								if(!TextUtils.isEmpty(newVersion) && !TextUtils.isEmpty(curVersion)){
									// The update dialog appears only when the server's version is
									// newer than the current one; otherwise a toast says it is
									// already current.
									if(DeviceUtils.isVersionNewer(curVersion, newVersion)){
										showUpdateDialog(updateBean);
									}else{
										ToastUtil2.showToast(getApplicationContext(), R.string.already_the_latest);
									}
								}
							}
						}
					}
				});
	}

	public void clearAppCache() {
		// Clearing runs off the main thread; the result returns through mHandler so clearDone
		// updates views on the main looper.
		new Thread() {
			public void run() {
				try {
					CacheCleaner.clearCache(getApplicationContext());
					mHandler.sendEmptyMessage(DONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Holds the activity weakly so a queued message does not keep it alive; if it is already
	 * collected, the message is ignored.
	 */
	private static class WeakActivityHandler extends Handler {
		private final WeakReference<SettingActivity> activityRef;
		WeakActivityHandler(SettingActivity activity) {
			activityRef = new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SettingActivity activity = activityRef.get();
			if (activity != null) {
				activity.clearDone();
				activity.dismissLoadingDialog();
			}
		}
	}

	/**
	 * The count is not measured again; the label is reset to the fixed cache_des text.
	 */
	private void clearDone() {
		mCacheNumberTv.setText(getResources().getString(R.string.cache_des));
		ToastUtil2.showToast(getApplicationContext(), R.string.clear_done);
	}

	private  SensorManager sensorManager = null;
	private Sensor mProximiny = null;
		
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Accelerometer values are in m/s²; resting gravity is about 9.8, so only a sharp shake
		// pushes an axis past 30.
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
			float[] values = event.values;
			if(Math.abs(values[0]) > 30 || Math.abs(values[1]) > 30 || Math.abs(values[2]) > 30){
				ToastUtil2.showMessage("正通过摇一摇上传app日志");
				ArrayList<String> logList = new ArrayList<>();
				logList.add(LogcatRecorder.getLogDir());
				// Uploads the logcat directory under the current user id; on success the returned
				// storage path is reported with that same id.
				new LogUploader().uploadLogs(this, "demoapp", logList, getUserId_2(), new LogUploader.UploadCallback() {
					@Override
					public void onUploaded(String cosPath) {
						LogUploader.reportLog(getUserId_2(), cosPath);
					}
				});
				// Feedback vibration follows the same preference as the vibrate toggle on this
				// screen.
				if(AppPrefs.isTipVibrate(getApplicationContext())) {
					Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
					if(vibrator != null) {
						vibrator.vibrate(400);
					}
				}
			}
		}
	}

	/**
	 * Accuracy changes do not affect shake detection, so they are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

}
