/*
 * Robolectric screen tests for pay-module activities: the balance list with paging and refresh,
 * the withholding status screen, and withdrawal to a refund channel. The AccountCode singleton is
 * seeded with balances, withholding state and channels under a distinct account id per test, so
 * tests sharing it do not collide. UserManager's login id picks which account each activity loads.
 * These activities answer synchronously, so unlike the me-module tests, nothing here waits for the
 * looper. rows and pullDown are public so the me-module tests can reuse them on their lists.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.goldencode.lib.AccountCode;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.utils.UserManager;
import com.zt.publicmodule.core.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    public static int rows(XListView list) {
        // getCount includes the load-more footer, so it is subtracted to count data rows only.
        return list.getCount() - list.getFooterViewsCount();
    }

    private static String amountOfRow(XListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading an on-screen child, so any
        // position can be read.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_amount)).getText().toString();
    }

    public static void pullDown(XListView list) {
        long now = SystemClock.uptimeMillis();
        // A press at y 10 and a release at y 300 make a 290-pixel downward drag, beyond the 60 dp
        // refresh threshold at ordinary densities.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    @Test
    public void pagesLoadMoreAndRefresh() {
        AccountCode accountCode = AccountCode.getInstance(null);
        for (int i = 1; i <= 12; i++) {
            // Recharges of 1 to 12 create twelve entries; the list shows the newest first.
            accountCode.recharge("balance-list", String.valueOf(i));
        }
        UserManager.getInstance().setLoginAccountId("balance-list");
        ActivityController<GoldenCodeBalanceListActivity> controller = Robolectric.buildActivity(GoldenCodeBalanceListActivity.class).setup();
        XListView list = (XListView) controller.get().findViewById(R.id.lv_balance_detail);

        assertEquals(10, rows(list));
        assertEquals("12.00元", amountOfRow(list, 0));
        assertEquals(1, list.getFooterViewsCount());

        // The footer click loads the second page right away, with no await.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        assertEquals(12, rows(list));
        assertEquals("1.00元", amountOfRow(list, 11));
        assertEquals(0, list.getFooterViewsCount());

        accountCode.recharge("balance-list", "13");
        pullDown(list);
        assertEquals(10, rows(list));
        assertEquals("13.00元", amountOfRow(list, 0));
        assertEquals(1, list.getFooterViewsCount());

        // Pausing and resuming must not add another copy of the page; the list stays at 10 rows.
        controller.pause().resume();
        assertEquals(10, rows(list));
    }

    @Test
    public void failedLoadToastsItsMessage() {
        // No logged-in account gives a toast and an empty list.
        UserManager.getInstance().setLoginAccountId(null);
        GoldenCodeBalanceListActivity activity = Robolectric.buildActivity(GoldenCodeBalanceListActivity.class).setup().get();

        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows((XListView) activity.findViewById(R.id.lv_balance_detail)));
    }

    private static GoldenCodePayAgentActivity openAgent(String userId) {
        UserManager.getInstance().setLoginAccountId(userId);
        return Robolectric.buildActivity(GoldenCodePayAgentActivity.class).setup().get();
    }

    private static String status(GoldenCodePayAgentActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_bank_pay)).getText().toString();
    }

    @Test
    public void closedWithholdOpensBankSigningPage() {
        GoldenCodePayAgentActivity activity = openAgent("agent-off");
        // For a closed account the status text is empty and no dialog is showing.
        assertEquals("", status(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.ll_bank_pay).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(XiaomaWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AccountCode.CMB_SIGN_URL, web.getStringExtra("zhaohang_payurl"));
        assertEquals("招商银行", web.getStringExtra("title"));
        String postData = new String(web.getByteArrayExtra("zhaohang_postdata"));
        // The post data is a jsonRequestData form field that includes the account id.
        assertTrue(postData, postData.startsWith("jsonRequestData={") && postData.contains("agent-off"));
    }

    @Test
    public void openWithholdClosesThroughDialog() {
        // Withholding is opened on the shared AccountCode so the screen starts in the open state.
        AccountCode.getInstance(null).openWithhold("agent-on");
        GoldenCodePayAgentActivity activity = openAgent("agent-on");
        assertEquals("已开通", status(activity));

        activity.findViewById(R.id.ll_bank_pay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming in the dialog closes withholding without leaving the screen.
        dialog.findViewById(R.id.open).performClick();
        assertEquals("已关闭免密支付", ShadowToast.getTextOfLatestToast());
        assertEquals("未开通", status(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // A newly opened screen reads the closed state, so the change is kept in AccountCode.
        assertEquals("未开通", status(openAgent("agent-on")));
    }

    @Test
    public void failedLoadsToastNetworkError() {
        // A null account makes the status load fail with a network-error toast.
        GoldenCodePayAgentActivity activity = openAgent(null);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        // Before a status is shown, a tap tries to open withholding.
        activity.findViewById(R.id.ll_bank_pay).performClick();
        assertEquals("开通免密失败：网络异常", ShadowToast.getTextOfLatestToast());
    }

    private static GoldenCodeBalanceWithDrawActivity openWithdraw(String userId) {
        UserManager.getInstance().setLoginAccountId(userId);
        return Robolectric.buildActivity(GoldenCodeBalanceWithDrawActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the channel row and answers the picker it shows. */
    private static View pickerOf(GoldenCodeBalanceWithDrawActivity activity) {
        activity.findViewById(R.id.rl_select_pay_channel).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker's root view is reached through its cacel button so that its rows can be
        // found.
        return picker.findViewById(R.id.cacel).getRootView();
    }

    @Test
    public void withdrawsToAlipay() {
        AccountCode.getInstance(null).recharge("withdraw", "25.5");
        // Channel type "1" fills the ali_pay row; type "2" later fills wx_pay.
        AccountCode.getInstance(null).addRefundChannel("withdraw", "1", "ali@pay.example");
        GoldenCodeBalanceWithDrawActivity activity = openWithdraw("withdraw");

        assertEquals("25.50元", text(activity, R.id.withdraw_balance));
        assertFalse(activity.findViewById(R.id.submit).isEnabled());

        View picker = pickerOf(activity);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ali_pay).getVisibility());
        // Only the configured channel's row is shown, and ali_line is hidden in this case.
        assertEquals(View.GONE, picker.findViewById(R.id.wx_pay).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.ali_line).getVisibility());
        picker.findViewById(R.id.ali_pay).performClick();
        assertEquals("支付宝", text(activity, R.id.choose_withdraw_mode));
        // Choosing the channel shows its account and enables submit.
        assertEquals("ali@pay.example", text(activity, R.id.withdraw_channel_account_tv));
        assertTrue(activity.findViewById(R.id.submit).isEnabled());

        activity.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoldenCodeWithDrawResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen gets isApplied false, and the withdraw screen finishes.
        assertFalse(next.getBooleanExtra("isApplied", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noChannelToastsAndEmptyAlipayAccountKeepsSubmitDisabled() {
        // An account with no channels shows a toast instead of the picker.
        openWithdraw("withdraw-no-channel").findViewById(R.id.rl_select_pay_channel).performClick();
        assertEquals("暂无提现渠道", ShadowToast.getTextOfLatestToast());

        AccountCode.getInstance(null).recharge("withdraw-empty-ali", "3");
        // A channel whose account is empty leaves submit disabled even after it is chosen.
        AccountCode.getInstance(null).addRefundChannel("withdraw-empty-ali", "1", "");
        GoldenCodeBalanceWithDrawActivity activity = openWithdraw("withdraw-empty-ali");

        pickerOf(activity).findViewById(R.id.ali_pay).performClick();
        assertFalse(activity.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void wechatEnablesSubmitAndRefusedSubmitStays() {
        AccountCode.getInstance(null).addRefundChannel("withdraw-wx", "2", "wx-openid");
        GoldenCodeBalanceWithDrawActivity activity = openWithdraw("withdraw-wx");

        View picker = pickerOf(activity);
        // With only the wx channel, ali_pay is hidden and ali_line is shown.
        assertEquals(View.GONE, picker.findViewById(R.id.ali_pay).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ali_line).getVisibility());
        picker.findViewById(R.id.wx_pay).performClick();
        // The wx channel shows fixed text in place of an account, yet submit is still enabled.
        assertEquals("暂无微信信息", text(activity, R.id.withdraw_channel_account_tv));
        assertTrue(activity.findViewById(R.id.submit).isEnabled());

        // The balance is zero, so the server answers another result code.
        activity.findViewById(R.id.submit).performClick();
        assertEquals("余额为零，无法提现", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // When the server refuses, the screen stays open and starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
