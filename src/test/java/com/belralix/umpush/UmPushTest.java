/*
 * Robolectric tests that drive the UmPush module the way the uni-app host does, through a Host
 * that builds a page and a Callback queue that receives what JS would get. Each test gets a fresh
 * Host and js Callback from the field initializers, so the static listener is reset and no answers
 * carry over between tests. Messages go in through PushAgent.deliver. Taps are replayed by sending
 * a posted notification's PendingIntents and then idling the main looper, so the queued broadcasts
 * and activity starts run. Assertions read the JSON answers, the NotificationManager shadow, the
 * next started activity and the log lines the stub classes write under fixed tags.
 */
package com.belralix.umpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UmPushTest {

	private final Host host = new Host();
	private final Host.Callback js = new Host.Callback();

	/**
	 * Returns the message texts logged under one tag, in order. Stub classes report their calls
	 * this way, so tests compare exact strings.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Returns the live meta-data Bundle from the shadow package manager's package info. Writing
	 * into it changes what later reads of the manifest meta-data see, which is how tests blank the
	 * secret or turn tracking off mid-test.
	 */
	private Bundle metaData() {
		return shadowOf(host.page.getPackageManager()).getInternalMutablePackageInfo(host.page.getPackageName())
				.applicationInfo.metaData;
	}

	@Test
	public void initRegistersTheDeviceAndTheVendorChannels() throws Exception {
		// A deviceToken of 36 characters is the length of the UUID string that PushAgent.register
		// builds.
		JSONObject answer = host.init();
		assertEquals(0, answer.getIntValue("code"));
		assertEquals("success", answer.getString("message"));
		assertEquals(36, answer.getString("deviceToken").length());
		// Init also registers each vendor channel with its two ids from the meta-data, as the
		// logged register lines show.
		assertTrue(logs("MiPushRegistar").contains("register your_xiaomi_app_id your_xiaomi_app_key"));
		assertTrue(logs("MeizuRegister").contains("register your_meizu_app_id your_meizu_app_key"));
		assertTrue(logs("OppoRegister").contains("register your_oppo_app_key your_oppo_master_secret"));

		// Blanking the secret makes the second init fail inside register, so code comes back as
		// the string "-1" rather than the numeric 0 of success.
		metaData().putString("UMENG_MESSAGE_SECRET", "");
		answer = host.init();
		assertEquals("-1", answer.getString("code"));
		assertEquals("your_umeng_appkey", answer.getString("secret"));
	}

	@Test
	public void channelsAreCreatedListedAndDeleted() {
		NotificationManager manager = host.page.getSystemService(NotificationManager.class);
		// The importance, description and vibration flag are passed through to the Android
		// channel. poll() without waiting works only because the callback has already answered
		// before the call returns.
		host.module.setCustomPushChannel(new JSONObject().fluentPut("channelId", "3").fluentPut("channelName", "Orders")
				.fluentPut("channelDesc", "order news").fluentPut("importance", 4).fluentPut("enableVibration", true), js);
		assertEquals(4, manager.getNotificationChannel("3").getImportance());
		assertEquals("order news", manager.getNotificationChannel("3").getDescription());
		assertTrue(manager.getNotificationChannel("3").shouldVibrate());
		assertEquals(0, js.answers.poll().getIntValue("code"));

		host.module.getAllChannels(js);
		// Channels come back as strings, so the test matches the channel's toString text mId='3'
		// instead of a JSON field.
		assertTrue(js.answers.poll().getJSONArray("channels").getString(0).contains("mId='3'"));

		host.module.deleteChannel("3");
		assertNull(manager.getNotificationChannel("3"));

		// Without a channelId the call answers with an error text rather than a code.
		host.module.setCustomPushChannel(new JSONObject().fluentPut("channelDesc", "no id"), js);
		assertEquals("缺少必填项", js.answers.poll().getString("error"));
	}

	@Test
	public void aTappedNotificationReachesJsAndIsTracked() throws Exception {
		host.module.onPushMessage(js);
		host.deliver(Host.message("m1", "notification", new JSONObject().fluentPut("title", "Hi")
				.fluentPut("text", "Your order").fluentPut("after_open", "go_app").fluentPut("expand_image", "big.png")));
		// get(0) is the only posted notification. Sending its content intent broadcasts the click
		// to NotificationActionReceiver, and idle() then runs that broadcast and the activity
		// start it causes.
		host.notifications().get(0).contentIntent.send();
		Host.idle();

		// The listener's answer has the UmPushMessage shape: msg_id and timestamp at the top, then
		// payload with display_type, extra and body.
		JSONObject message = js.answers.poll();
		assertEquals("m1", message.getString("msg_id"));
		assertEquals(1700000000000L, message.getLongValue("timestamp"));
		JSONObject payload = message.getJSONObject("payload");
		assertEquals("notification", payload.getString("display_type"));
		assertEquals("v", payload.getJSONObject("extra").getString("k"));
		assertEquals("Your order", payload.getJSONObject("body").getString("text"));
		assertEquals("big.png", payload.getJSONObject("body").getString("expandImage"));
		assertTrue(logs("UTrack").contains("trackMsgClick m1"));
		// go_app launches the app's launcher activity, which is PandoraEntry in this host.
		assertEquals("io.dcloud.PandoraEntry",
				shadowOf(host.page.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clicksAreDispatchedOnAfterOpen() throws Exception {
		host.module.onPushMessage(js);
		host.deliver(Host.message("u1", "notification",
				new JSONObject().fluentPut("after_open", "go_url").fluentPut("url", "https://example.com/a")));
		// One notification is go_url and one is go_custom. Only go_url starts an activity, so the
		// next started activity is the URL view.
		host.deliver(Host.message("c1", "notification", new JSONObject().fluentPut("after_open", "go_custom")));
		for (Notification notification : host.notifications()) {
			notification.contentIntent.send();
		}
		Host.idle();

		Intent view = shadowOf(host.page.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/a", view.getDataString());
		// Both clicks still reach JS, but only the go_url click is tracked; the go_custom click
		// leaves no trackMsgClick line.
		assertEquals(2, js.answers.size());
		assertEquals(Arrays.asList("trackMsgClick u1"), logs("UTrack"));
	}

	@Test
	public void customMessagesAndBuilderIdsAreHandled() throws Exception {
		host.module.onPushMessage(js);
		// A custom message posts no notification. It reaches the listener at once with its custom
		// string unchanged.
		host.deliver(Host.message("s1", "custom", new JSONObject().fluentPut("custom", "{\"n\":1}")));
		assertEquals("{\"n\":1}", js.answers.poll().getJSONObject("payload").getJSONObject("body").getString("custom"));

		// builder_id 3 puts the notification on channel "3" instead of the default upush_default
		// channel.
		host.deliver(Host.message("b1", "notification", new JSONObject().fluentPut("title", "T").fluentPut("builder_id", 3)));
		Notification notification = host.notifications().get(0);
		assertEquals("3", notification.getChannelId());
		// Sending the delete intent runs the dismiss path, which is tracked as trackMsgDismissed.
		notification.deleteIntent.send();
		Host.idle();
		assertEquals(Arrays.asList("trackMsgDismissed b1"), logs("UTrack"));

		// With UM_PUSH_TRACK set to false, the same dismissal adds no log line, so the tracking
		// flag is read at each event and not only at setup.
		metaData().putBoolean("UM_PUSH_TRACK", false);
		notification.deleteIntent.send();
		Host.idle();
		assertEquals(1, logs("UTrack").size());
	}

	@Test
	public void aVendorClickIsHandedToTheNextListenerOnceAndTheActivityCloses() throws Exception {
		// The vendor click arrives as MfrMessageActivity started with the message JSON in the body
		// extra, before any JS listener is registered.
		Intent click = new Intent(host.page, MfrMessageActivity.class).putExtra("body",
				Host.message("v1", "notification", new JSONObject().fluentPut("title", "From vendor")).toJSONString());
		MfrMessageActivity activity = Robolectric.buildActivity(MfrMessageActivity.class, click).setup().get();

		// The held message goes to the first listener registered afterwards. A second registration
		// gets nothing, so it is handed over only once.
		host.module.onPushMessage(js);
		assertEquals("v1", js.answers.poll().getString("msg_id"));
		host.module.onPushMessage(js);
		assertTrue(js.answers.isEmpty());

		// The activity stays open until the main looper advances 100 ms, and only then is it
		// finishing.
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tagsNeedRegistrationAndAreKept() throws Exception {
		// Before init there is no device token, so the tag call is refused and the module answers
		// code 500 with its failure text; peek and then poll read that same answer.
		host.module.addTags(js, "vip");
		assertEquals(500, js.answers.peek().getIntValue("code"));
		assertEquals("添加标签失败", js.answers.poll().getString("message"));

		host.init();
		// Each successful tag call answers with the whole tag set after the change, in insertion
		// order. So the add gives vip, beijing, and the delete gives beijing.
		host.module.addTags(js, "vip", "beijing");
		host.module.deleteTags(js, "vip");
		host.module.getTags(js);
		assertEquals(Arrays.asList("vip", "beijing"), js.answers.poll().getJSONArray("data"));
		assertEquals(Arrays.asList("beijing"), js.answers.poll().getJSONArray("data"));
		JSONObject tags = js.answers.poll();
		assertEquals(0, tags.getIntValue("code"));
		assertEquals(Arrays.asList("beijing"), tags.getJSONArray("data"));
	}

	@Test
	public void aliasesNeedRegistrationAndAreKeptPerType() throws Exception {
		// Before init the alias call is refused in the same way.
		host.module.addAlias("u1", "uid", js);
		assertEquals("增加别名失败", js.answers.poll().getString("message"));

		host.init();
		// Alias answers list the aliases of that type after each change. An add keeps the earlier
		// ones, a set replaces them all, and a delete of u3 leaves an empty list.
		host.module.addAlias("u1", "uid", js);
		host.module.addAlias("u2", "uid", js);
		host.module.setAlias("u3", "uid", js);
		host.module.deleteAlias("u3", "uid", js);
		// An empty alias fails the required-value check, which gives code 500 and the bind failure
		// text.
		host.module.setAlias("", "uid", js);
		assertEquals(Arrays.asList("u1"), js.answers.poll().getJSONArray("data"));
		assertEquals(Arrays.asList("u1", "u2"), js.answers.poll().getJSONArray("data"));
		assertEquals(Arrays.asList("u3"), js.answers.poll().getJSONArray("data"));
		assertEquals(0, js.answers.poll().getJSONArray("data").size());
		JSONObject refused = js.answers.poll();
		assertEquals(500, refused.getIntValue("code"));
		assertEquals("绑定别名失败", refused.getString("message"));
	}

	@Test
	public void pushSwitchTurnsDeliveryOffAndOn() throws Exception {
		// Switching push on before init fails, and the failure code "-1" comes back under
		// data.errCode.
		host.module.pushSwitch(true, js);
		JSONObject refused = js.answers.poll();
		assertEquals("开启推送失败", refused.getString("message"));
		assertEquals("-1", refused.getJSONObject("data").getString("errCode"));

		host.init();
		host.module.onPushMessage(js);
		// While push is off, delivered messages are dropped before any handler runs, so the
		// listener gets nothing.
		host.module.pushSwitch(false, js);
		assertEquals("关闭推送成功", js.answers.poll().getString("message"));
		host.deliver(Host.message("s1", "custom", new JSONObject()));
		assertTrue(js.answers.isEmpty());

		host.module.pushSwitch(true, js);
		assertEquals("开启推送成功", js.answers.poll().getString("message"));
		host.deliver(Host.message("s2", "custom", new JSONObject()));
		assertEquals("s2", js.answers.poll().getString("msg_id"));
	}

	@Test
	public void settingsReachThePushAgent() {
		// Each setting is passed to PushAgent, which logs it as name=value. changeBadgeNum adds to
		// the kept count, so 3 plus 2 logs badgeNum=5.
		host.module.setPackageListenerEnable(true);
		host.module.setBadgeNum(3);
		host.module.changeBadgeNum(2);
		host.module.setSmartEnable(false);
		// The no-disturb window is logged as startHour:startMinute-endHour:endMinute without zero
		// padding, so 22, 0, 7, 30 gives 22:0-7:30.
		host.module.setNoDisturbMode(22, 0, 7, 30);
		host.module.setMuteDurationSeconds(60);
		host.module.setNotificationOnForeground(false);
		assertEquals(Arrays.asList("packageListenerEnable=true", "badgeNum=3", "badgeNum=5", "smartEnable=false",
				"noDisturbMode=22:0-7:30", "muteDurationSeconds=60", "notificationOnForeground=false"),
				logs("PushAgent"));
	}

	@Test
	public void vendorTokensReachTheThirdTokenCallback() throws Exception {
		// The token callback is set before init so each vendor registration during init reports a
		// token. The tokens must come in the order xiaomi, meizu, oppo, and next() waits up to
		// five seconds for each one.
		host.module.setThirdTokenCallback(js);
		host.init();
		for (String type : new String[] {"xiaomi", "meizu", "oppo"}) {
			JSONObject answer = js.next();
			assertEquals(0, answer.getIntValue("code"));
			assertEquals(type, answer.getJSONObject("data").getString("type"));
			// Each vendor token is a 36-character UUID string built from that vendor's app id and
			// key.
			assertEquals(36, answer.getJSONObject("data").getString("token").length());
		}
	}
}
