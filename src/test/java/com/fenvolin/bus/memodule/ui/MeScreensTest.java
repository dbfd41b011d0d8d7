/*
 * Robolectric screen tests for the me-module activities: login, account check and verify code, the
 * paged message list, and the avatar picker with crop. A local AppServer listens on the port taken
 * from the me_api_base_url resource, so the activities' real network requests reach it. Because
 * those answers arrive on background threads, await keeps running the main looper until a
 * condition holds or five seconds pass. A test that needs to see a posted event registers this
 * instance with EventBus for the length of the request.
 */
package com.fenvolin.bus.memodule.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.bus.memodule.R;
import com.zt.paymodule.activity.GoldenCodeBalanceWithDrawActivity;
import com.zt.paymodule.activity.PayScreensTest;
import com.zt.paymodule.activity.TakeBusNewActivity;
import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.net.bean.MsgDetail;
import com.zt.publicmodule.core.utils.UserManager;
import com.zt.publicmodule.core.widget.XListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
	/**
	 * A fresh server is made for each test, so accounts and messages never carry over between
	 * tests.
	 */
	private AppServer server;

	@Before
	public void startServer() throws Exception {
		// Only the port comes from the URL, so the test server matches the address the app is
		// built to call.
		server = new AppServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.me_api_base_url)).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Polls every 10 ms and fails once 5 s pass; each round idles the main looper first, so
	 * callbacks posted by network threads have run before the check.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("no answer in 5 s", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/**
	 * Written by onEvent on the EventBus delivery thread and read after await returns.
	 */
	private String event;

	@Subscribe
	public void onEvent(ClientEvent clientEvent) {
		event = clientEvent.getType();
	}

	/**
	 * The source extra sets where the login screen returns to; null means a plain login.
	 */
	private static LoginActivity open(String source) {
		return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("source", source)).setup().get();
	}

	private static String text(LoginActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void login(LoginActivity activity, String phone, String password) {
		((TextView) activity.findViewById(R.id.et_phone)).setText(phone);
		((TextView) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void loginFromPayKeepsUserAndOpensRide() throws Exception {
		server.addAccount("13800000001", "secret");
		GoldenCodeBalanceWithDrawActivity payScreen = Robolectric.buildActivity(GoldenCodeBalanceWithDrawActivity.class).setup().get();
		Context context = payScreen.getApplicationContext();
		// Seeds the pay cache so the test can show that a login from pay clears it.
		context.getSharedPreferences("pay_cache", Context.MODE_PRIVATE).edit().putString("cached_data", "旧数据").commit();
		// Registered only during the login request so the user_log_suc event is captured and no
		// later test is affected.
		EventBus.getDefault().register(this);
		LoginActivity activity = open("pay_login");

		login(activity, "13800000001", "secret");
		await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		EventBus.getDefault().unregister(this);
		assertEquals("LA13800000001", UserManager.getInstance().getUserId());
		// The cache value is reset to an empty string, not removed.
		assertEquals("", context.getSharedPreferences("pay_cache", Context.MODE_PRIVATE).getString("cached_data", null));
		assertEquals("user_log_suc", event);
		// After login, the pay screen finishes, but the login screen stays open until its delayed
		// follow-up.
		assertTrue(payScreen.isFinishing());
		assertFalse(activity.isFinishing());

		// After 500 ms the login screen sets result code 18 and opens the ride screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(18, shadowOf(activity).getResultCode());
		assertEquals(TakeBusNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordToastsServerMessageAndBadFormSendsNothing() throws Exception {
		server.addAccount("13800000002", "secret");
		LoginActivity activity = open(null);

		login(activity, "13800000002", "wrong");
		await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected login clears only the password field and shows the server's message.
		assertEquals("", text(activity, R.id.et_password));

		// These three cases fail before any request: an empty field, a malformed phone number, and
		// no active network, each with a toast right away.
		login(activity, "", "secret");
		assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
		login(activity, "12345", "secret");
		assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		login(activity, "13800000002", "secret");
		assertEquals(activity.getString(R.string.net_disabled), ShadowToast.getTextOfLatestToast());
		// Waits and idles to make sure no late response changes the form; four toasts means one
		// from the server and three local checks.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("secret", text(activity, R.id.et_password));
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void leavingPhoneChecksAccountAndGetCodeShowsServerCode() throws Exception {
		server.addAccount("13800000003", "secret");
		LoginActivity activity = open(null);
		TextView phone = (TextView) activity.findViewById(R.id.et_phone);

		// Moving focus off the phone field starts the account check, whose answer fills
		// tv_account.
		phone.requestFocus();
		phone.setText("13800000003");
		activity.findViewById(R.id.et_password).requestFocus();
		await(() -> "该手机号已注册".equals(text(activity, R.id.tv_account)));
		phone.requestFocus();
		phone.setText("13800000004");
		activity.findViewById(R.id.et_password).requestFocus();
		await(() -> "该手机号未注册".equals(text(activity, R.id.tv_account)));

		// The code shown is whatever the server issued for the last phone number checked.
		activity.findViewById(R.id.btn_get_code).performClick();
		await(() -> !text(activity, R.id.tv_verify_code).isEmpty());
		assertEquals(server.getVerifyCode("13800000004"), text(activity, R.id.tv_verify_code));

		// A malformed number makes no request, so the code shown earlier stays.
		phone.setText("123");
		activity.findViewById(R.id.btn_get_code).performClick();
		await(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(server.getVerifyCode("13800000004"), text(activity, R.id.tv_verify_code));
	}

	private static String title(XListView list, int position) {
		// Works because the list has no header, so position 0 is the first adapter row.
		return ((MsgDetail) list.getItemAtPosition(position)).getTitle();
	}

	@Test
	public void pagesLoadMoreRefreshAndShowMessage() throws Exception {
		for (int i = 1; i <= 12; i++) {
			server.addMessage("消息" + i, "内容" + i);
		}
		MsgListActivity activity = Robolectric.buildActivity(MsgListActivity.class).setup().get();
		final XListView list = (XListView) activity.findViewById(R.id.msg_list);

		// The first page holds 10 of the 12 messages, newest first.
		await(() -> PayScreensTest.rows(list) == 10);
		assertEquals("消息12", title(list, 0));
		assertEquals(1, list.getFooterViewsCount());

		// The footer is the last position; clicking its view loads the rest.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		await(() -> PayScreensTest.rows(list) == 12);
		assertEquals("消息1", title(list, 11));
		// Once every message is loaded, the footer is removed.
		assertEquals(0, list.getFooterViewsCount());

		server.addMessage("消息13", "内容13");
		// A refresh goes back to a first page of 10, now starting with the newest message.
		PayScreensTest.pullDown(list);
		await(() -> PayScreensTest.rows(list) == 10);
		assertEquals("消息13", title(list, 0));
		assertEquals(1, list.getFooterViewsCount());

		// Position 1 is the second row, which is message 12 after the refresh.
		list.performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("消息12", shadowOf(dialog).getTitle().toString());
		assertEquals("内容12", shadowOf(dialog).getMessage().toString());

		// With the server stopped, load-more fails with a network toast.
		server.stop();
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 点击头像，在“头像设置”里点相册（NEGATIVE）或拍照（POSITIVE），答出启动的页面 */
	private static IntentForResult choose(AvatarActivity activity, int button) {
		// The whole chain runs without waiting: tap the avatar, check the dialog title, press the
		// button, then idle the looper so the activity's start call has happened.
		activity.findViewById(R.id.iv_avatar).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("头像设置", shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void galleryAndCameraAreCroppedAndShown() throws Exception {
		AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class).setup().get();
		// With permissions granted, choosing a source starts its activity directly.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		IntentForResult gallery = choose(activity, DialogInterface.BUTTON_NEGATIVE);
		// Request codes: 11 for gallery, 21 for camera, and 31 for the crop step both sources lead
		// to.
		assertEquals(11, gallery.requestCode);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(31, crop.requestCode);
		assertEquals(picked, crop.intent.getData());
		// Writes a small PNG where the crop intent says its output goes, so the activity has an
		// image to decode and show.
		try (FileOutputStream out = new FileOutputStream(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertNotNull(((ImageView) activity.findViewById(R.id.iv_avatar)).getDrawable());

		IntentForResult camera = choose(activity, DialogInterface.BUTTON_POSITIVE);
		assertEquals(21, camera.requestCode);
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content://com.fenvolin.bus.fileprovider/cache/avatar/photo.jpg", photo.toString());
		// A camera result with no data is accepted, because the photo goes to the URI the activity
		// chose itself.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(31, crop.requestCode);
		assertEquals(photo, crop.intent.getData());
	}

	@Test
	public void deniedStoragePermissionToasts() {
		AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class).setup().get();
		// Without the storage permission, the gallery choice asks for it instead of opening the
		// gallery.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, choose(activity, DialogInterface.BUTTON_NEGATIVE).intent.getAction());

		activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals("用户拒绝了存储权限", ShadowToast.getTextOfLatestToast());
		// After a denial, nothing is started.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
