/*
 * Shows a paged list of the current user's balance detail records, fetched from the AccountCode
 * service ten at a time. onResume and pull-to-refresh reset to page 1 and set firstLoad, so the
 * next reply replaces the list. Load-more bumps pageIndex and appends. Each reply arrives in a
 * listener callback, and list changes and widget calls are posted to the UI thread, where the
 * adapter is told to redraw. A failed load-more undoes its page bump, so the same page is asked
 * for on the next scroll.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.goldencode.lib.AccountCode;
import com.goldencode.lib.OnAccountCodeListener;
import com.goldencode.lib.model.body.BalanceDetailBody;
import com.goldencode.lib.model.info.BalanceDetailInfo;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.BalanceDetailAdapter;
import com.zt.publicmodule.core.utils.UserManager;
import com.zt.publicmodule.core.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户-余额
 */

public class GoldenCodeBalanceListActivity extends BasePayActivity {
    private static final String TAG = GoldenCodeBalanceListActivity.class.getSimpleName();

    private XListView listView;
    private BalanceDetailAdapter adapter;
    /**
     * The adapter was built on this same list object, so the code changes it in place with clear
     * and addAll and then calls notifyDataSetChanged; replacing the reference would leave the
     * adapter showing the old list.
     */
    private List<BalanceDetailInfo> balanceList = new ArrayList<>();
    /**
     * 1-based page number sent to the server. onRefresh and onResume reset it to 1, and onLoadMore
     * increments it before the request is made.
     */
    private int pageIndex = 1;
    /**
     * True while the next response should start a fresh list. The first reply after it is set
     * clears old rows and closes the loading dialog. Pull-to-refresh and onResume set it again.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golden_code_balance_list);
        initTitle(true, "余额明细");

        listView = (XListView) findViewById(R.id.lv_balance_detail);
        adapter = new BalanceDetailAdapter(this, R.layout.item_golden_code_balance_list, balanceList);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                firstLoad = true;
                loadBalanceDetails();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request. If that request fails while firstLoad is false,
                // onFail decrements it again: a failed page 3 leaves pageIndex at 2, and the next
                // scroll asks for page 3 again.
                pageIndex++;
                loadBalanceDetails();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen. Like a refresh, it shows the dialog and reloads page 1.
        pageIndex = 1;
        firstLoad = true;
        loadingDialog.show();
        loadBalanceDetails();
    }

    /**
     * 加载余额明细列表
     */
    private void loadBalanceDetails() {
        // Must agree with the 10 used in onSuccess, which decides from the row count whether
        // another page may exist.
        int pageSize = 10;
        AccountCode.getInstance(getApplicationContext())
                .getBalanceDetailList(UserManager.getInstance().getUserId(), "09015110", String.valueOf(pageIndex), String.valueOf(pageSize),"" ,"" , "", new OnAccountCodeListener() {

                    @Override
                    public void onFail(final String resultCode, final String resultMsg) {
                        Log.e(TAG, "getBalanceDetailList(): resultCode = " + resultCode
                                + ", resultMsg = " + resultMsg);
                        // A failed first page closes the dialog and clears the flag. pageIndex is
                        // still 1, so there is no bump to undo.
                        if(firstLoad){
                            loadingDialog.dismiss();
                            firstLoad = false;
                        }else{
                            pageIndex--;
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Both are stopped because the callback cannot tell whether a
                                // refresh or a load-more started the request.
                                listView.stopRefresh();
                                listView.stopLoadMore();
                                Toast.makeText(GoldenCodeBalanceListActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onSuccess(final String resultCode, final String resultMsg,
                                          Object result) {
                        Log.d(TAG, "getBalanceDetailList(): resultCode = " + resultCode
                                + ", resultMsg = " + resultMsg);

                        final BalanceDetailBody body = (BalanceDetailBody) result;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if(firstLoad){
                                    // Clearing inside the reply rather than when the refresh
                                    // starts keeps the old rows on screen until new data arrives.
                                    if(balanceList.size()!=0){
                                        balanceList.clear();
                                    }
                                    loadingDialog.dismiss();
                                    firstLoad = false;
                                }
                                listView.stopRefresh();
                                listView.stopLoadMore();
                                // A full page of 10 rows means more may follow, so load-more stays
                                // on; a page of 7 rows turns it off. When the total is an exact
                                // multiple of 10, the next request returns an empty page, and that
                                // turns it off.
                                listView.setPullLoadEnable(body.getRechargeInfos().size() >= 10);
                                balanceList.addAll(body.getRechargeInfos());
                                adapter.notifyDataSetChanged();

                            }
                        });

                    }
                });
    }
}
