/*
 * Exposes the Umeng push SDK to uni-app JavaScript as a module. initUmPush reads keys from
 * manifest meta-data, initializes the SDK and registers the device on a background thread, and
 * then registers the phone-maker channels. The other JS methods wrap notification channels,
 * badges, tags, aliases, mute windows and the push switch. Tapped messages reach JS through a
 * static callback set by onPushMessage. A message that arrives before that callback exists is held
 * in a static field until onPushMessage delivers it. buildResMessage converts each UMessage into
 * the UmPushMessage shape sent to JS, and trackMsg records statistics only when the UM_PUSH_TRACK
 * meta-data flag is true.
 */
package com.belralix.umpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;

import io.dcloud.common.adapter.util.AndroidResources;
import io.dcloud.common.util.PdrUtil;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.android.agoo.fcm.FCMRegister;
import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmPush extends UniModule {

	public static final String SPX_UM_PUSH = "spx-umpush";

	/**
	 * Static, so MfrMessageActivity can reach the listener from outside any module instance. Each
	 * onPushMessage call replaces it, and it is invoked with keep-alive so it can fire many times.
	 */
	private static UniJSCallback onPushMessageCallback;

	/**
	 * Holds at most one undelivered message; a newer one overwrites an older one that was never
	 * delivered.
	 */
	private static UMessage thirdPushMessage;

	/**
	 * Forwards the message at once if a listener already exists, else stores it for onPushMessage
	 * to pick up. Passing null only clears the pending message.
	 */
	public static void setThirdPushMessage(UMessage message) {
		thirdPushMessage = message;
		if (onPushMessageCallback != null && message != null) {
			Log.i(SPX_UM_PUSH, "onPushMessageCallback is not null");
			onPushMessageCallback.invokeAndKeepAlive(buildResMessage(message));
			// Cleared after delivery so that onPushMessage does not send the same message a second
			// time.
			thirdPushMessage = null;
		}
	}

	/**
	 * 强制打开或者关闭已安装应用的卸载、安装、替换的监听器
	 * 
	 * @param enable:若为true,打开监听器;false,关闭监听器
	 */
	@UniJSMethod(uiThread = false)
	public void setPackageListenerEnable(boolean enable) {
		PushAgent.getInstance(mUniSDKInstance.getContext()).setPackageListenerEnable(enable);
	}

	/**
	 * 初始化友盟推送
	 * 
	 * @param callback
	 */
	@UniJSMethod(uiThread = false)
	public void initUmPush(final UniJSCallback callback) {
		final Context context = mUniSDKInstance.getContext();
		// The same result object is filled by whichever register callback fires, and is then
		// passed to the JS callback.
		JSONObject result = new JSONObject();
		// 获取加载的application信息,仅仅获取一次,优化
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// SDK logging follows the UM_LOG_FLAG boolean in meta-data, which defaults to false
			// when absent.
			UMConfigure.setLogEnabled(appInfo.metaData.getBoolean("UM_LOG_FLAG", false));
		} catch (PackageManager.NameNotFoundException ignored) {
			// If the package info cannot be read, JS receives code 500 with a fixed message.
			result.put("code", 500);
			result.put("message", "获取配置信息失败");
			callback.invoke(result);
		}
		// App key and secret come from manifest meta-data; a missing entry yields null.
		final String umengMessageSecret = appInfo.metaData.getString("UMENG_MESSAGE_SECRET");
		final String umengPushAppkey = appInfo.metaData.getString("UMENG_PUSH_APPKEY");
		// 预初始化
		UMConfigure.preInit(mUniSDKInstance.getContext(), "", "");
		UMConfigure.isInit = false;
		String resPackage = context.getPackageName();
		PushAgent instance = PushAgent.getInstance(context);
		// 注册前执行
		instance.setNotificationPlaySound(0);
		// 非必需,获取图片和图标资源包名
		instance.setResourcePackageName(resPackage);
		// Init and register run on a new thread so this JS call returns without waiting. JS hears
		// the outcome later from the register callback, and registerDevicePush below may run
		// before or after it.
		new Thread(() -> {
			UMConfigure.init(context, umengPushAppkey, null, UMConfigure.DEVICE_TYPE_PHONE, umengMessageSecret);
			instance.register(new UPushRegisterCallback() {
				// On success JS gets code 0, "success" and the device token; onAppStart runs
				// before the callback.
				@Override
				public void onSuccess(String deviceToken) {
					// 注册成功会返回device token
					result.put("code", 0);
					result.put("message", "success");
					result.put("deviceToken", deviceToken);
					// 在在友盟后台今日消息开启
					instance.onAppStart();
					callback.invoke(result);
				}

				// On failure the SDK's own code and message strings are passed through, so code
				// here is a string rather than the number 0 or 500.
				@Override
				public void onFailure(String code, String message) {
					result.put("code", code);
					result.put("message", message);
					result.put("secret", umengPushAppkey);
					callback.invoke(result);
				}
			});
		}).start();

		// registerDevicePush
		registerDevicePush(appInfo);
	}

	/**
	 * Registers every phone-maker channel, reading its ids and keys from the same meta-data
	 * bundle. Most id and key pairs go through getValue first; one pair is passed exactly as read.
	 * Channels registered with only a context take nothing from meta-data here.
	 */
	private void registerDevicePush(ApplicationInfo appInfo) {
		Context context = mUniSDKInstance.getContext();
		Bundle bundle = appInfo.metaData;
		// 小米推送
		MiPushRegistar.register(context, getValue(bundle.getString("UM_XIAOMI_APP_ID")),
				getValue(bundle.getString("UM_XIAOMI_APP_KEY")));
		// 华为推送
		HuaWeiRegister.register(context);
		// 魅族推送
		MeizuRegister.register(context, getValue(bundle.getString("UM_MEIZU_APP_ID")),
				getValue(bundle.getString("UM_MEIZU_APP_KEY")));
		// OPPO推送
		OppoRegister.register(context, bundle.getString("UM_OPPO_APP_KEY"), bundle.getString("UM_OPPO_MASTER_SECRET"));
		// vivo推送
		VivoRegister.register(context);
		// 荣耀推送
		HonorRegister.register(context);
		// Google Firebase/FCM推送
		FCMRegister.register(context);
	}

	/**
	 * Maps null or empty to null and strips the "appkey=" and "appid=" prefixes. For example,
	 * "appid=123" becomes "123", and "abc" is returned unchanged.
	 */
	private String getValue(String value) {
		if (value == null || "".equals(value)) {
			return null;
		}
		return value.replace("appkey=", "").replace("appid=", "");
	}

	/**
	 * 构造向前端传递的数据
	 *
	 */
	public static UmPushMessage buildResMessage(UMessage message) {
		// Copies fields one to one and does no null checks of its own. after_open takes getAction,
		// text takes getContent, img takes the large icon URL, and builderId takes the style
		// number.
		UmPushMessage umPushMessage = new UmPushMessage();
		umPushMessage.setTimestamp(message.getMsgTime());
		umPushMessage.setMsg_id(message.getMsgId());
		// payload
		UmPayload umPayload = new UmPayload();
		umPayload.setDisplay_type(message.getDisplayType());
		umPayload.setExtra(message.getExtra());
		// umbody
		UmBody body = new UmBody();
		body.setActivity(message.getActivity());
		body.setCustom(message.getCustom());
		body.setAfter_open(message.getAction());
		body.setTitle(message.getTitle());
		body.setTicker(message.getTicker());
		body.setText(message.getContent());
		body.setImg(message.getLargeIconUrl());
		body.setExpandImage(message.getBigImage());
		body.setSound(message.getSoundUri());
		body.setBigBody(message.getBigBody());
		body.setBuilderId(message.getStyle());
		umPayload.setBody(body);
		umPushMessage.setPayload(umPayload);
		return umPushMessage;
	}

	/**
	 * 创建自定义推送通道
	 * 
	 * @param options
	 *            soundName: 在raw文件夹下的文件名
	 *            channelId: 通知渠道ID
	 *            channelName: 渠道名称.
	 *            channelDesc: 渠道描述
	 *            enableLights: 是否显示通知指示灯
	 *            enableVibration: 是否震动
	 *            importance: 通知重要性
	 *            lockscreenVisibility: 设置这个渠道的通知是否应该在锁屏上显示。
	 * @param jsCallback
	 */
	@UniJSMethod(uiThread = true)
	public void setCustomPushChannel(JSONObject options, UniJSCallback jsCallback) {
		// Only channelId and channelName are required; any other option that is absent leaves that
		// channel setting at its default.
		String soundName = options.getString("soundName");
		String channelId = options.getString("channelId");
		String channelName = options.getString("channelName");
		String channelDesc = options.getString("channelDesc");
		if (PdrUtil.isEmpty(channelId) || PdrUtil.isEmpty(channelName)) {
			Map ret = new HashMap(1);
			ret.put("error", "缺少必填项");
			jsCallback.invoke(ret);
			return;
		}
		int resId = soundName != null ? AndroidResources.getIdentifier(soundName, "raw") : 0;
		String soundUri = resId != 0
				? ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mUniSDKInstance.getContext().getPackageName() + "/"
						+ "raw" + "/" + resId
				: "";
		// 通知渠道的接收等级。只对8.0及以上设备生效
		// 1. IMPORTANCE_NONE 关闭通知
		// 2. IMPORTANCE_MIN 开启通知，不会弹出，但没有提示声音，状态栏中无显示
		// 3. IMPORTANCE_LOW 开启通知，不会弹出，不发出提示声音，状态栏中显示
		// 4. IMPORTANCE_DEFAULT 开启通知，不会弹出，发出提示声音，状态栏中显示
		// 5. IMPORTANCE_HIGH 开启通知，会弹出，发出提示声音，状态栏中显示
		Boolean enableLights = options.getBoolean("enableLights");
		Boolean enableVibration = options.getBoolean("enableVibration");
		Integer importance = options.getInteger("importance");
		Integer lockscreenVisibility = options.getInteger("lockscreenVisibility");
		// Below API 26 the callback gets an error; when the manager is null it gets no answer.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			Map ret = new HashMap(1);
			ret.put("error", "Android8.0以上才可以使用");
			jsCallback.invoke(ret);
			return;
		}
		NotificationManager notificationManager = (NotificationManager) mUniSDKInstance.getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager == null) {
			return;
		}
		// Creating a channel with an id that already exists updates that channel instead of adding
		// a second one.
		NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
				NotificationManager.IMPORTANCE_DEFAULT);
		//		设置渠道的声音
		if (!TextUtils.isEmpty(soundUri)) {
			notificationChannel.setSound(Uri.parse(soundUri), null);
		} else {
			notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
		}

		if (channelDesc != null) {
			notificationChannel.setDescription(channelDesc);
		}
		if (enableLights != null) {
			// 设置渠道的提示灯
			notificationChannel.enableLights(enableLights);
		}
		if (enableVibration != null) {
			// 设置渠道的震动
			notificationChannel.enableVibration(enableVibration);
		}
		// A given importance replaces the IMPORTANCE_DEFAULT the channel was built with.
		if (importance != null) {
			notificationChannel.setImportance(importance);
		}
		if (lockscreenVisibility != null) {
			notificationChannel.setLockscreenVisibility(lockscreenVisibility);
		}
		// 在8.0设备上创建渠道
		notificationManager.createNotificationChannel(notificationChannel);
		// On success JS receives the channel id wrapped in UmResult.
		jsCallback.invoke(new UmResult(channelId));
	}

	/**
	 * Builds the message handler that onPushMessage installs. Custom messages go straight to the
	 * given callback. A notification message with a non-zero style gets a plain notification built
	 * on the channel whose id is that style number.
	 */
	private UmengMessageHandler getCustomMsgHandler(JSCallback callback) {
		return new UmengMessageHandler() {
			@Override
			public void dealWithNotificationMessage(Context context, UMessage msg) {
				super.dealWithNotificationMessage(context, msg);
			}

			@Override
			public Notification getNotification(Context context, UMessage msg) {
				try {
					// A style of 0 means no custom channel. For example, style 5 gives builderId
					// "5", which matches a channel created by setCustomPushChannel with channelId
					// "5".
					String builderId = msg.getStyle() == 0 ? null : "" + msg.getStyle();
					if (builderId != null && !"".equals(builderId)) {
						// Channels exist only from API 26 on. Below that, or for any display type
						// other than notification, the SDK's own builder is used.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							/** 使用普通方法进行通知栏完全自定义
							 * 构造notification对象, builderId 作为通知渠道的id
							 */
							if (UMessage.DISPLAY_TYPE_NOTIFICATION.equals(msg.getDisplayType())) {
								Notification.Builder builder = new Notification.Builder(context, builderId);
								builder.setSmallIcon(this.getSmallIconId(context, msg));
								builder.setContentTitle(msg.getTitle());
								builder.setContentText(msg.getContent());
								PendingIntent clickPendingIntent = this.getClickPendingIntent(context, msg);
								PendingIntent dismissPendingIntent = this.getDismissPendingIntent(context, msg);
								// The click and dismiss intents come from the SDK handler rather
								// than being built here.
								builder.setDeleteIntent(dismissPendingIntent);
								builder.setContentIntent(clickPendingIntent);
								builder.setAutoCancel(true);
								builder.setTicker(msg.getTicker());
								return builder.build();
							}
						}
					}
				} catch (Exception e) {
					// Any failure while building falls back to the SDK's default notification
					// below.
					Log.d("plug-getCustomPushChannel", "message:" + e.getMessage());
				}
				return super.getNotification(context, msg);
			}

			@Override
			public void dealWithCustomMessage(Context context, UMessage msg) {
				// Custom messages are only forwarded to JS; no notification is shown and no
				// statistic is recorded.
				callback.invokeAndKeepAlive(UmPush.buildResMessage(msg));
			}
		};
	}

	/**
	 * 删除指定ID的消息通道
	 * 
	 * @param channelId
	 */
	@UniJSMethod(uiThread = true)
	public void deleteChannel(String channelId) {
		// Does nothing below API 26, for an empty id, or when no channel has that id. No result is
		// reported to JS in any case.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !PdrUtil.isEmpty(channelId)) {
			NotificationManager notificationManager = (NotificationManager) mUniSDKInstance.getContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
			if (notificationChannel != null) {
				notificationManager.deleteNotificationChannel(notificationChannel.getId());
			}
		}
	}

	/**
	 * 获取所有的消息通道
	 * 
	 * @param jsCallback
	 */
	@UniJSMethod(uiThread = true)
	public void getAllChannels(UniJSCallback jsCallback) {
		Map ret = new HashMap();
		// Each entry is the channel's toString text, not a structured object.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) mUniSDKInstance.getContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
			List<String> channels = new ArrayList<>();
			for (NotificationChannel notificationChannel : notificationChannels) {
				channels.add(notificationChannel.toString());
			}
			ret.put("channels", channels);
			jsCallback.invoke(ret);
		} else {
			ret.put("error", "Android8.0以上才可以使用");
			jsCallback.invoke(ret);
		}
	}

	@UniJSMethod(uiThread = true)
	public void onPushMessage(UniJSCallback callback) {
		// Registering replaces any earlier listener. A message held since MfrMessageActivity ran
		// is delivered now, cleared through setThirdPushMessage(null), and counted as a click.
		onPushMessageCallback = callback;
		if (thirdPushMessage != null) {
			UMessage message = thirdPushMessage;
			Log.d(SPX_UM_PUSH, "thirdPushMessage is:" + message.getRaw().toString());
			onPushMessageCallback.invokeAndKeepAlive(buildResMessage(message));
			setThirdPushMessage(null);
			// The local copy keeps the message after the static field has been cleared, so it can
			// still be tracked.
			trackMsg(message, TrackMsgEnum.TRACK_MSG_CLICK);
		}
		PushAgent instance = PushAgent.getInstance(mUniSDKInstance.getContext());
		// Every tap path sends the message to the current static listener. launchApp and openUrl
		// also run the SDK's default action; openActivity and dealWithCustomAction run only the
		// code here.
		instance.setNotificationClickHandler(new UmengNotificationClickHandler() {
			public void openActivity(Context context, UMessage msg) {
				onPushMessageCallback.invokeAndKeepAlive(buildResMessage(msg));
				// Recorded only when UM_PUSH_TRACK is enabled; see trackMsg.
				trackMsg(msg, TrackMsgEnum.TRACK_MSG_CLICK);
			}

			@Override
			public void launchApp(Context context, UMessage msg) {
				onPushMessageCallback.invokeAndKeepAlive(buildResMessage(msg));
				super.launchApp(context, msg);
				trackMsg(msg, TrackMsgEnum.TRACK_MSG_CLICK);
			}

			@Override
			public void openUrl(Context context, UMessage msg) {
				onPushMessageCallback.invokeAndKeepAlive(buildResMessage(msg));
				super.openUrl(context, msg);
				trackMsg(msg, TrackMsgEnum.TRACK_MSG_CLICK);
			}

			public void dealWithCustomAction(Context context, UMessage msg) {
				onPushMessageCallback.invokeAndKeepAlive(buildResMessage(msg));
			}

			@Override
			public void dismissNotification(Context context, UMessage msg) {
				// A dismissed notification is only tracked; it is not sent to JS.
				trackMsg(msg, TrackMsgEnum.TRACK_MSG_DISMISSED);
			}
		});
		// The message handler captures the callback passed to this call, so each later
		// onPushMessage call installs a fresh handler bound to the new callback.
		instance.setMessageHandler(getCustomMsgHandler(callback));
	}

	/**
	 * 设置角标
	 * 
	 */
	@UniJSMethod(uiThread = false)
	public void setBadgeNum(Integer badge) {
		// The value is handed to the SDK unchanged; this method neither checks it nor reports back
		// to JS.
		PushAgent.getInstance(mUniSDKInstance.getContext()).setBadgeNum(badge);
	}

	/**
	 * 改变角标
	 * 
	 */
	@UniJSMethod(uiThread = false)
	public void changeBadgeNum(Integer num) {
		PushAgent.getInstance(mUniSDKInstance.getContext()).changeBadgeNum(num);
	}

	/**
	 * 设置是否智能送达,若无集成这先关闭
	 * 
	 * @param isSmart
	 */
	@UniJSMethod(uiThread = false)
	public void setSmartEnable(boolean isSmart) {
		PushAgent.getInstance(mUniSDKInstance.getContext()).setSmartEnable(isSmart);
	}

	/**
	 * 添加标签
	 * 
	 * @param
	 *            tag
	 */
	@UniJSMethod(uiThread = false)
	public void addTags(UniJSCallback callback, String... tag) {
		// The SDK reports asynchronously. JS gets UmResult with the SDK result on success, or code
		// 500, a fixed message and the same result on failure. deleteTags, getTags and the alias
		// methods use this same reply shape.
		ITagManager tagManager = PushAgent.getInstance(mUniSDKInstance.getContext()).getTagManager();
		tagManager.addTags(
				(isSuccess, result) -> callback.invoke(isSuccess ? new UmResult(result)
						: new UmResult(500, "添加标签失败", result)),
				tag);
	}

	/**
	 * 删除标签
	 * 
	 * @param
	 *            tag
	 */
	@UniJSMethod(uiThread = false)
	public void deleteTags(UniJSCallback callback, String... tag) {
		ITagManager tagManager = PushAgent.getInstance(mUniSDKInstance.getContext()).getTagManager();
		tagManager.deleteTags(
				(isSuccess, result) -> callback.invoke(isSuccess ? new UmResult(result)
						: new UmResult(500, "删除标签失败", result)),
				tag);
	}

	/**
	 * 获取所有标签
	 * 
	 */
	@UniJSMethod(uiThread = false)
	public void getTags(UniJSCallback callback) {
		ITagManager tagManager = PushAgent.getInstance(mUniSDKInstance.getContext()).getTagManager();
		tagManager.getTags(
				(isSuccess, strings) -> callback
						.invoke(isSuccess ? new UmResult(strings) : new UmResult(500, "获取所有标签失败", strings)));
	}

	/**
	 * 添加别名
	 * 
	 * @param alias:       别名
	 * @param aliasType： 别名类型
	 * @param callback
	 */
	@UniJSMethod(uiThread = false)
	public void addAlias(String alias, String aliasType, UniJSCallback callback) {
		PushAgent.getInstance(mUniSDKInstance.getContext()).addAlias(alias, aliasType,
				(isSuccess, result) -> callback.invoke(
						isSuccess ? new UmResult(result) : new UmResult(500, "增加别名失败", result)));
	}

	/**
	 * 设置别名
	 * 
	 * @param alias:       别名
	 * @param aliasType： 别名类型
	 * @param callback
	 */
	@UniJSMethod(uiThread = false)
	public void setAlias(String alias, String aliasType, UniJSCallback callback) {
		PushAgent.getInstance(mUniSDKInstance.getContext()).setAlias(alias, aliasType,
				(isSuccess, result) -> callback.invoke(
						isSuccess ? new UmResult(result) : new UmResult(500, "绑定别名失败", result)));
	}

	/**
	 * 删除别名
	 * 
	 * @param alias
	 * @param aliasType
	 * @param callback
	 */
	@UniJSMethod(uiThread = false)
	public void deleteAlias(String alias, String aliasType, UniJSCallback callback) {
		PushAgent.getInstance(mUniSDKInstance.getContext()).deleteAlias(alias, aliasType,
				(isSuccess, result) -> callback.invoke(
						isSuccess ? new UmResult(result) : new UmResult(500, "移除别名失败", result)));
	}

	/**
	 * 设置免打扰
	 * 
	 * @param startHour
	 * 
	 * @param
	 *            endHour
	 */
	@UniJSMethod(uiThread = false)
	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
		// Hours and minutes are passed through unchanged; this method does no range check.
		PushAgent.getInstance(mUniSDKInstance.getContext()).setNoDisturbMode(startHour, startMinute, endHour,
				endMinute);
	}

	/***
	 * 个性化免打扰
	 */
	@UniJSMethod(uiThread = false)
	public void setMuteDurationSeconds(int durations) {
		// The duration is handed to the SDK as given, in seconds.
		PushAgent.getInstance(mUniSDKInstance.getContext()).setMuteDurationSeconds(durations);
	}

	/**
	 * 设置前台应用是否弹出通知
	 */
	@UniJSMethod(uiThread = false)
	public void setNotificationOnForeground(boolean isShow) {
		PushAgent.getInstance(mUniSDKInstance.getContext()).setNotificationOnForeground(isShow);
	}

	@UniJSMethod(uiThread = false)
	public void setThirdTokenCallback(UniJSCallback callback) {
		// Fires whenever the SDK reports a third-party channel token; JS receives the type and
		// token wrapped in UmResult.
		PushAgent.getInstance(mUniSDKInstance.getContext()).setThirdTokenCallback((type, token) -> {
			JSONObject data = new JSONObject();
			data.put("type", type);
			data.put("token", token);
			callback.invoke(new UmResult(data));
		});
	}

	/**
	 * 推送开关
	 */
	@UniJSMethod(uiThread = false)
	public void pushSwitch(boolean isOpen, UniJSCallback callback) {
		// Both branches answer JS asynchronously. Success gives an empty data object plus a
		// message; failure gives code 500 with errCode and errDesc.
		if (isOpen) {
			PushAgent.getInstance(mUniSDKInstance.getContext()).enable(new UPushSettingCallback() {
				public void onSuccess() {
					UmResult umResult = new UmResult(new JSONObject());
					umResult.setMessage("开启推送成功");
					callback.invoke(umResult);
				}

				public void onFailure(String errCode, String errDesc) {
					JSONObject reply = new JSONObject();
					reply.put("errCode", errCode);
					reply.put("errDesc", errDesc);
					UmResult umResult = new UmResult(500, "开启推送失败", reply);
					callback.invoke(umResult);
				}
			});
		} else {
			PushAgent.getInstance(mUniSDKInstance.getContext()).disable(new UPushSettingCallback() {
				public void onSuccess() {
					UmResult umResult = new UmResult(new JSONObject());
					umResult.setMessage("关闭推送成功");
					callback.invoke(umResult);
				}

				public void onFailure(String errCode, String errDesc) {
					JSONObject reply = new JSONObject();
					reply.put("errCode", errCode);
					reply.put("errDesc", errDesc);
					UmResult umResult = new UmResult(500, "关闭推送失败", reply);
					callback.invoke(umResult);
				}
			});
		}
	}

	/**
	 * Reads UM_PUSH_TRACK from meta-data on every call and does nothing unless it is true; the
	 * enum value picks the UTrack call. Package lookup failures and exceptions from the tracking
	 * call are logged, not thrown back to the tap handlers. In this class only the click and
	 * dismissed values are passed in.
	 */
	private void trackMsg(UMessage uMessage,TrackMsgEnum trackMsg){
		Context context = mUniSDKInstance.getContext();
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			boolean trackModule = appInfo.metaData.getBoolean("UM_PUSH_TRACK", false);
			if(!trackModule){
				return;
			}
			switch (trackMsg){
				case TRACK_MSG_SHOW:
					UTrack.getInstance().trackMsgShow(uMessage);
					break;
				case TRACK_MSG_CLICK:
					UTrack.getInstance().trackMsgClick(uMessage);
					break;
				case TRACK_MSG_DISMISSED:
					UTrack.getInstance().trackMsgDismissed(uMessage);
					break;
				case TRACK_MFR_PUSH_MSG_CLICK:
					UTrack.getInstance().trackMfrPushMsgClick(uMessage);
					break;
				default:
					break;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(SPX_UM_PUSH,"get UM_PUSH_TRACK failed");
		}catch (Exception e) {
			Log.e(SPX_UM_PUSH,"trackMsg failed");
		}
	}
}
