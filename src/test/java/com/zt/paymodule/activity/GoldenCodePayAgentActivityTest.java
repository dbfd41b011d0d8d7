package com.zt.paymodule.activity;

import android.app.Dialog;
import android.content.Intent;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoldenCodePayAgentActivityTest {

    private static GoldenCodePayAgentActivity open(String userId) {
        UserManager.getInstance().setLoginAccountId(userId);
        return Robolectric.buildActivity(GoldenCodePayAgentActivity.class).setup().get();
    }

    private static String status(GoldenCodePayAgentActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_bank_pay)).getText().toString();
    }

    @Test
    public void closedWithholdOpensBankSigningPage() {
        GoldenCodePayAgentActivity activity = open("agent-off");
        assertEquals("未开通", status(activity));

        activity.findViewById(R.id.ll_bank_pay).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(XiaomaWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AccountCode.CMB_SIGN_URL, web.getStringExtra("zhaohang_payurl"));
        assertEquals("招商银行", web.getStringExtra("title"));
        String postData = new String(web.getByteArrayExtra("zhaohang_postdata"));
        assertTrue(postData, postData.startsWith("jsonRequestData={") && postData.contains("agent-off"));
    }

    @Test
    public void openWithholdClosesThroughDialog() {
        AccountCode.getInstance(null).openWithhold("agent-on");
        GoldenCodePayAgentActivity activity = open("agent-on");
        assertEquals("已开通", status(activity));

        activity.findViewById(R.id.ll_bank_pay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.open).performClick();
        assertEquals("已关闭免密支付", ShadowToast.getTextOfLatestToast());
        assertEquals("未开通", status(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedLoadsToastNetworkError() {
        GoldenCodePayAgentActivity activity = open(null);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        // Before a status is shown, a tap tries to open withholding.
        activity.findViewById(R.id.ll_bank_pay).performClick();
        assertEquals("开通免密失败：网络异常", ShadowToast.getTextOfLatestToast());
    }
}
