/*
 * Robolectric tests start AppKitMainActivity through the launcher intent and use shadows to check
 * its WebView settings, the start dialog, how links are routed by scheme and site, and the back
 * key. Before each test, launch() refills the controller, activity and webView fields, so no test
 * sees state left by another. The home load and the start dialog only appear once the main looper
 * has run, so startScreen() must come first wherever either matters. follow() hands a URL to the
 * installed WebViewClient and returns any activity it started.
 */
package com.obnevel.app.a29e52c4f73f249099289faecb01289a1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppKitMainActivityTest {
	private static final String HOME = "http://localhost:8080/ark2013/index.html";
	private ActivityController<AppKitMainActivity> controller;
	private AppKitMainActivity activity;
	private WebView webView;

	/** Starts the activity that the manifest's launcher intent names. */
	@Before
	public void launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the manifest's launcher entry resolves to another class, not only if the
		// activity misbehaves.
		assertEquals(AppKitMainActivity.class.getName(), intent.getComponent().getClassName());
		// setup() drives the activity through create, start and resume, so resume-time work has
		// already run.
		controller = Robolectric.buildActivity(AppKitMainActivity.class, intent).setup();
		activity = controller.get();
		webView = activity.findViewById(R.id.webview);
	}

	private AppKitStartBar startScreen() {
		// 200 ms of looper time is enough: the launch test shows no URL loaded before this idle
		// and HOME after it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return (AppKitStartBar) ShadowDialog.getLatestDialog();
	}

	private Intent follow(String url) {
		// Every URL passed here must be claimed by the client. The result is null when nothing was
		// started, as for same-site pages the WebView loads itself or schemes that are dropped.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertMail(Intent chooser, String address) {
		// The chooser wraps the actual send intent under EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] {address}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("message/rfc822", email.getType());
	}

	@Test
	public void launchLoadsHomeBehindStartScreen() {
		WebSettings settings = webView.getSettings();
		assertTrue(settings.getJavaScriptEnabled() && settings.getBuiltInZoomControls());
		assertTrue(settings.getBlockNetworkImage());
		assertNull(shadowOf(webView).getLastLoadedUrl());
		AppKitStartBar start = startScreen();
		assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
		assertTrue(start.isShowing());
		assertEquals(0f, start.getWindow().getAttributes().dimAmount, 0f);
		assertEquals(R.style.dialog_dismiss_style, start.getWindow().getAttributes().windowAnimations);
	}

	@Test
	public void onlyFullProgressUnblocksImagesAndDismissesStartScreen() {
		AppKitStartBar start = startScreen();
		// 99 leaves both the dialog and the image block in place; only exactly 100 clears them.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 99);
		assertTrue(start.isShowing() && webView.getSettings().getBlockNetworkImage());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertFalse(start.isShowing() || webView.getSettings().getBlockNetworkImage());
	}

	@Test
	public void linksGoBySchemeAndSite() {
		Intent dial = follow("tel:123");
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:123", dial.getDataString());
		assertMail(follow("mailto:a@b.cn"), "a@b.cn");
		// A bare "mailto:" still yields a one-element array holding the empty string, not an empty
		// array.
		assertMail(follow("mailto:"), "");
		// The query after "?" is stripped, so only the address reaches EXTRA_EMAIL.
		assertMail(follow("mailto:a@b.cn?subject=hi"), "a@b.cn");
		assertNull(follow("http://localhost:8080/other.html"));
		assertEquals("http://localhost:8080/other.html", shadowOf(webView).getLastLoadedUrl());
		Intent view = follow("https://example.org/");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/", view.getDataString());
		// This host merely begins with "localhost:8080", yet it is still sent out as a foreign
		// site.
		assertEquals(Intent.ACTION_VIEW, follow("http://localhost:8080.example.org/").getAction());
		// ftp neither starts an activity nor loads, so the last URL stays other.html.
		assertNull(follow("ftp://localhost/"));
		assertEquals("http://localhost:8080/other.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void resumeBeforePageDoneShowsStartScreenAgain() {
		AppKitStartBar start = startScreen();
		start.dismiss();
		// The page never reached 100, so resuming shows the dismissed dialog again.
		controller.pause().resume();
		assertTrue(start.isShowing());
	}

	@Test
	public void backWithHistoryPromptsAndClearsWebViewDatabases() throws Exception {
		// The file is created so its deletion can be seen.
		File db = activity.getDatabasePath("WebView.db");
		db.getParentFile().mkdirs();
		assertTrue(db.createNewFile());
		shadowOf(webView).setCanGoBack(true);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出？", shadowOf(prompt).getTitle());
		assertEquals("确定", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// Deletion already happens when the prompt appears, before either button is pressed.
		assertFalse(db.exists());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button only closes the prompt and leaves the activity running.
		assertFalse(prompt.isShowing() || activity.isFinishing());
	}

	@Test
	public void backWithoutHistoryLeavesAndDestroysWebView() {
		shadowOf(webView).setCanGoBack(false);
		// Both down and up go through dispatchKeyEvent, the path a real key press takes.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());
		// Destroying the activity is what must call destroy() on the WebView.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(webView).wasDestroyCalled());
	}

	@Test
	public void appWebViewClientKeepsEveryUrlInItsWebView() {
		WebView view = new WebView(activity);
		AppWebViewClient client = new AppWebViewClient();
		view.setWebViewClient(client);
		// The plain client loads even tel: inside its own view instead of starting an activity.
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
		assertEquals("tel:123", shadowOf(view).getLastLoadedUrl());
	}
}
