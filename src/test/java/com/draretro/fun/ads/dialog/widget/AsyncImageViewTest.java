/*
 * Checks that AsyncImageView downloads an image once from a local HTTP server, writes it into the
 * folder GameApplication sets up and keeps it in BitmapCache. Later views then get the same Bitmap
 * without a new request.
 */
package com.draretro.fun.ads.dialog.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.draretro.example.GameActivity;
import com.draretro.fun.GameApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.cache.BitmapCache;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageViewTest {
	static Bitmap shown(AsyncImageView view) {
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void downloadsOnceThenLoadsFromTheCache() throws Exception {
		final byte[] png = getClass().getResourceAsStream("/picture.png").readAllBytes();
		final AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system pick a free port; the handler counts every request and answers
		// with the PNG resource.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
			String url = "http://localhost:" + server.getAddress().getPort() + "/icons/logo.png";
			final AsyncImageView view = new AsyncImageView(game);
			view.setImageUrl(game, url);
			// The download runs off the main thread, so the Looper is driven until the view shows
			// a bitmap.
			GameActivity.runMainLooperUntil(() -> shown(view) != null);
			Bitmap downloaded = shown(view);
			assertEquals(2, downloaded.getWidth());
			// The test expects the file to be named img- plus the hashCode of img- joined to the
			// hashCode of logo.png. The empty queueMap shows the download's key was removed once
			// it finished.
			assertTrue(new File(GameApplication.BITMAPCACHE, "img-" + ("img-" + "logo.png".hashCode()).hashCode()).exists());
			assertTrue(GameApplication.queueMap.isEmpty());

			AsyncImageView again = new AsyncImageView(game);
			again.setImageUrl(game, url);
			// A second view gets the very same Bitmap object at once, with no Looper run, so it
			// came from memory.
			assertSame(downloaded, shown(again));

			// Replacing the drawable and then setting the same URL again still brings back the
			// cached Bitmap.
			again.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
			again.setImageUrl(game, url);
			assertSame(downloaded, shown(again));
			// Even with another bitmap stored under the name the test computes, the first view,
			// which already shows this URL, keeps the downloaded Bitmap.
			BitmapCache.putBitmap("img-" + ("img-" + "logo.png".hashCode()).hashCode(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
			view.setImageUrl(game, url);
			assertSame(downloaded, shown(view));
			// Only the first load reached the server.
			assertEquals(1, requests.get());
		} finally {
			server.stop(0);
		}
	}
}
