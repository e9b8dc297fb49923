/*
 * Checks under Robolectric that DownloadService's onBind returns a LocalBinder and hands out the
 * same binder object for any intent, so every client binds to one instance.
 */
package com.belralix.umpush;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.dalmeza.chexiaoge.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	@Test
	public void everyBindGetsTheOneLocalBinder() {
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		IBinder binder = service.onBind(new Intent());
		assertTrue(binder instanceof DownloadService.LocalBinder);
		// A different action still gives the identical object, so the binder is not rebuilt on
		// each bind.
		assertSame(binder, service.onBind(new Intent("other")));
	}
}
