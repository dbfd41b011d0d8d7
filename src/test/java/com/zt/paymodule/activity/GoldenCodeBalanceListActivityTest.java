package com.zt.paymodule.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.goldencode.lib.AccountCode;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.utils.UserManager;
import com.zt.publicmodule.core.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GoldenCodeBalanceListActivityTest {

    private static int rows(XListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    private static String amountOfRow(XListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_amount)).getText().toString();
    }

    private static void pullDown(XListView list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    @Test
    public void pagesLoadMoreAndRefresh() {
        AccountCode accountCode = AccountCode.getInstance(null);
        for (int i = 1; i <= 12; i++) {
            accountCode.recharge("balance-list", String.valueOf(i));
        }
        UserManager.getInstance().setLoginAccountId("balance-list");
        GoldenCodeBalanceListActivity activity = Robolectric.buildActivity(GoldenCodeBalanceListActivity.class).setup().get();
        XListView list = (XListView) activity.findViewById(R.id.lv_balance_detail);

        assertEquals(10, rows(list));
        assertEquals("12.00元", amountOfRow(list, 0));
        assertEquals(1, list.getFooterViewsCount());

        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        assertEquals(12, rows(list));
        assertEquals("1.00元", amountOfRow(list, 11));
        assertEquals(0, list.getFooterViewsCount());

        accountCode.recharge("balance-list", "13");
        pullDown(list);
        assertEquals(10, rows(list));
        assertEquals("13.00元", amountOfRow(list, 0));
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void failedLoadToastsItsMessage() {
        UserManager.getInstance().setLoginAccountId(null);
        GoldenCodeBalanceListActivity activity = Robolectric.buildActivity(GoldenCodeBalanceListActivity.class).setup().get();

        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows((XListView) activity.findViewById(R.id.lv_balance_detail)));
    }
}
