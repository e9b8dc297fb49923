package com.belralix.umpush;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the uni-app host's part for a page that uses UmPush, and prints what JS gets.
 * Run it with `mvn -q test -Dtest=UmPushExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class UmPushExample {

	@Test
	public void run() throws Exception {
		Host host = new Host();
		// The listener is set before the delivery, so the tapped message below reaches it and is
		// printed.
		host.module.onPushMessage(new Host.Callback("onPushMessage"));
		Host.Callback init = new Host.Callback("initUmPush");
		host.module.initUmPush(init);
		// Blocks until initUmPush answers, so the later calls run on a registered device.
		init.next();
		host.module.setCustomPushChannel(new JSONObject().fluentPut("channelId", "orders")
				.fluentPut("channelName", "Orders").fluentPut("channelDesc", "Order news"), new Host.Callback("setCustomPushChannel"));
		host.module.getAllChannels(new Host.Callback("getAllChannels"));

		host.deliver(Host.message("msg-1", "notification",
				new JSONObject().fluentPut("title", "Hello").fluentPut("text", "Your order has shipped").fluentPut("after_open", "go_app")));
		// Tapping the first notification sends its click broadcast; idle() then runs it so JS gets
		// the message.
		host.notifications().get(0).contentIntent.send();
		Host.idle();
	}
}
