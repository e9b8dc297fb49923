package com.belralix.umpush;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;

import io.dcloud.PandoraEntry;
import io.dcloud.common.adapter.util.AndroidResources;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Does the uni-app host's part: a page, the UmPush module over it, and callbacks that get JSON. */
class Host {

	/**
	 * setup() takes the page through create, start and resume, so it is live when the module uses
	 * it.
	 */
	final Activity page = Robolectric.buildActivity(PandoraEntry.class).setup().get();
	final UmPush module = new UmPush();

	Host() {
		// A new host is a new app process: no JS listener is left over from an earlier one.
		ReflectionHelpers.setStaticField(UmPush.class, "onPushMessageCallback", null);
		AndroidResources.init(page.getApplicationContext());
		// The module reaches the page and its context only through this instance.
		module.mUniSDKInstance = new UniModule.UniSDKInstance(page);
	}

	/** initUmPush, waiting for its answer. */
	JSONObject init() throws InterruptedException {
		Callback callback = new Callback();
		module.initUmPush(callback);
		return callback.next();
	}

	/** The push server delivering a message to this device. */
	void deliver(JSONObject message) throws Exception {
		// The agent is kept per application context, so this is the same agent the module
		// registered with.
		PushAgent.getInstance(page).deliver(message.toJSONString());
	}

	List<Notification> notifications() {
		return shadowOf(page.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	static void idle() {
		// Runs pending main-looper work; a broadcast from contentIntent.send() is handled only
		// when this runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static JSONObject message(String id, String displayType, JSONObject body) {
		// A flat server message: display_type, extra and body sit at the top level, unlike
		// UmPushMessage, which nests them under payload. The fixed timestamp is what the tests
		// check.
		return new JSONObject().fluentPut("msg_id", id).fluentPut("timestamp", 1700000000000L)
				.fluentPut("display_type", displayType).fluentPut("extra", new JSONObject().fluentPut("k", "v"))
				.fluentPut("body", body);
	}

	/** Writes each answer as JSON, as the host does; with a name it also prints it. */
	static class Callback implements UniJSCallback {

		final BlockingQueue<JSONObject> answers = new LinkedBlockingQueue<>();
		private final String name;

		Callback() {
			this(null);
		}

		Callback(String name) {
			this.name = name;
		}

		@Override
		public void invoke(Object data) {
			// Round-trips through JSON so the tests see what JS would see, not the Java objects.
			JSONObject json = JSON.parseObject(JSON.toJSONString(data));
			if (name != null) {
				System.out.println(name + " -> " + json);
			}
			// A blocking queue, so answers given on another thread can be waited for.
			answers.add(json);
		}

		@Override
		public void invokeAndKeepAlive(Object data) {
			// Kept-alive answers are queued the same way, so the tests can't tell the two calls
			// apart.
			invoke(data);
		}

		JSONObject next() throws InterruptedException {
			// Waits up to 5 seconds; if nothing arrives in time, the null fails the test with "no
			// answer".
			JSONObject answer = answers.poll(5, TimeUnit.SECONDS);
			assertNotNull("no answer", answer);
			return answer;
		}
	}
}
