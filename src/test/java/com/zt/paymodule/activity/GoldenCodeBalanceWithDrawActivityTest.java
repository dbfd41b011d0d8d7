package com.zt.paymodule.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.goldencode.lib.AccountCode;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoldenCodeBalanceWithDrawActivityTest {

    private static GoldenCodeBalanceWithDrawActivity open(String userId) {
        UserManager.getInstance().setLoginAccountId(userId);
        return Robolectric.buildActivity(GoldenCodeBalanceWithDrawActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the channel row and answers the picker it shows. */
    private static View pickerOf(GoldenCodeBalanceWithDrawActivity activity) {
        activity.findViewById(R.id.rl_select_pay_channel).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        return picker.findViewById(R.id.cacel).getRootView();
    }

    @Test
    public void withdrawsToAlipay() {
        AccountCode.getInstance(null).recharge("withdraw", "25.5");
        AccountCode.getInstance(null).addRefundChannel("withdraw", "1", "ali@pay.example");
        GoldenCodeBalanceWithDrawActivity activity = open("withdraw");

        assertEquals("25.50元", text(activity.getWindow().getDecorView(), R.id.withdraw_balance));
        assertFalse(activity.findViewById(R.id.submit).isEnabled());

        View picker = pickerOf(activity);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ali_pay).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.wx_pay).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.ali_line).getVisibility());
        picker.findViewById(R.id.ali_pay).performClick();
        assertEquals("支付宝", text(activity.getWindow().getDecorView(), R.id.choose_withdraw_mode));
        assertEquals("ali@pay.example", text(activity.getWindow().getDecorView(), R.id.withdraw_channel_account_tv));
        assertTrue(activity.findViewById(R.id.submit).isEnabled());

        activity.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoldenCodeWithDrawResultActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isApplied", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noChannelToasts() {
        open("withdraw-no-channel").findViewById(R.id.rl_select_pay_channel).performClick();

        assertEquals("暂无提现渠道", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAlipayAccountKeepsSubmitDisabled() {
        AccountCode.getInstance(null).recharge("withdraw-empty-ali", "3");
        AccountCode.getInstance(null).addRefundChannel("withdraw-empty-ali", "1", "");
        GoldenCodeBalanceWithDrawActivity activity = open("withdraw-empty-ali");

        pickerOf(activity).findViewById(R.id.ali_pay).performClick();
        assertFalse(activity.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void wechatEnablesSubmitAndRefusedSubmitStays() {
        AccountCode.getInstance(null).addRefundChannel("withdraw-wx", "2", "wx-openid");
        GoldenCodeBalanceWithDrawActivity activity = open("withdraw-wx");

        View picker = pickerOf(activity);
        assertEquals(View.GONE, picker.findViewById(R.id.ali_pay).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ali_line).getVisibility());
        picker.findViewById(R.id.wx_pay).performClick();
        assertEquals("暂无微信信息", text(activity.getWindow().getDecorView(), R.id.withdraw_channel_account_tv));
        assertTrue(activity.findViewById(R.id.submit).isEnabled());

        // The balance is zero, so the server answers another result code.
        activity.findViewById(R.id.submit).performClick();
        assertEquals("余额为零，无法提现", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
