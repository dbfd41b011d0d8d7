/*
 * Shows whether the bank withholding channel is open for the user and lets the user open or close
 * it. onResume shows the loading dialog, and loadChannelInfo sets the status label from the entry
 * whose channel id is 6. The label text then decides what a tap does. When it reads 已开通, the
 * action sheet is shown and its confirm button calls closeWithhold. Otherwise openWithhold
 * requests a bank page and opens it in XiaomaWebActivity. Failures go through showErrorToast,
 * which closes the dialog and shows a toast on the UI thread.
 */
package com.zt.paymodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.goldencode.lib.AccountCode;
import com.goldencode.lib.OnAccountCodeListener;
import com.goldencode.lib.model.body.ChannelInfoBody;
import com.goldencode.lib.model.body.CmbRechargeBody;
import com.goldencode.lib.model.vo.ChannelInfoVo;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.utils.UserManager;
import com.zt.publicmodule.core.utils.ToastUtils;
import com.zt.publicmodule.core.widget.ActionSheetDialog;

public class GoldenCodePayAgentActivity extends BasePayActivity {

    private static final String TAG = GoldenCodePayAgentActivity.class.getSimpleName();

    private LinearLayout bankPayLayout;
    private TextView bankPayStatus;
    /**
     * Built once in onCreate and reused on every tap.
     */
    private ActionSheetDialog channelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golden_code_pay_agent);
        initTitle(true, "扣款渠道");

        bankPayLayout = (LinearLayout) findViewById(R.id.ll_bank_pay);
        bankPayStatus = (TextView) findViewById(R.id.tv_bank_pay);
        setupChannelDialog();
        bankPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text doubles as state, so the strings set in loadChannelInfo and
                // closeWithhold must match this literal exactly. Before the first reply arrives,
                // the layout's initial text decides which branch runs.
                if(bankPayStatus.getText().toString().equals("已开通")){
                    channelDialog.show();
                }else{
                    openWithhold();
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the bank web page, so
        // the label reflects any change made there.
        loadingDialog.show();
        loadChannelInfo();
    }

    /**
     * Posts both the dismiss and the toast with runOnUiThread, so it can be called directly from
     * service callbacks.
     */
    private void showErrorToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    private void setupChannelDialog() {
        channelDialog = new ActionSheetDialog(this, R.layout.pay_withhold_choose_dialog);
        // This handler calls closeWithhold. The sheet is only shown when the label reads 已开通, so
        // its confirm button only ever closes withholding.
        channelDialog.getContentView().findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                channelDialog.dismiss();
                closeWithhold();
            }
        });
        channelDialog.getContentView().findViewById(R.id.cacel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                channelDialog.dismiss();
            }
        });
    }

    /**
     * 获取渠道开通状态
     */
    private void loadChannelInfo() {
        AccountCode.getInstance(getApplicationContext())
                .getChannelInfo(UserManager.getInstance().getUserId(),"09015110",  new OnAccountCodeListener() {

                    @Override
                    public void onFail(String resultCode, String resultMsg) {
                        Log.e(TAG, "getChannelInfo(): resultCode = "
                                + resultCode + ",resultMsg = "
                                + resultMsg);
                        showErrorToast("网络异常");
                    }

                    @Override
                    public void onSuccess(String resultCode, String resultMsg, Object result) {
                        Log.d(TAG, "getChannelInfo(): resultCode = "
                                + resultCode + ",resultMsg = "
                                + resultMsg);

                        ChannelInfoVo channelInfoVo = (ChannelInfoVo) result;

                        // Only the entry with id "6" updates the screen. If no entry has that id,
                        // the label stays as it was.
                        loadingDialog.dismiss();
                        for (final ChannelInfoBody channelInfo : channelInfoVo.getBody()) {
                            if (channelInfo.getChannelId().equals("6")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        // Flag "1" shows 已开通 in dark text; any other value shows
                                        // 未开通 in light grey.
                                        if(channelInfo.getAgentFlg().equals("1")){
                                            bankPayStatus.setText("已开通");
                                            bankPayStatus.setTextColor(Color.parseColor("#333333"));
                                        }else{
                                            bankPayStatus.setText("未开通");
                                            bankPayStatus.setTextColor(Color.parseColor("#999999"));
                                        }
                                    }
                                });

                            }
                        }


                    }
                });
    }

    private void openWithhold() {
        AccountCode.getInstance(getApplicationContext())
                .openWithholdCmb(UserManager.getInstance().getUserId(), "09015110","http://pay.example:8888/pay_agent",new OnAccountCodeListener() {

                    @Override
                    public void onFail(String resultCode, String resultMsg) {
                        Log.e(TAG, "openWithholdCmb(): resultCode = "
                                + resultCode + ",resultMsg = "
                                + resultMsg);
                        showErrorToast("开通免密失败：网络异常");
                    }

                    @Override
                    public void onSuccess(String resultCode, String resultMsg, Object result) {
                        Log.d(TAG, "openWithholdCmb(): resultCode = "
                                + resultCode + ",resultMsg = "
                                + resultMsg);

                        CmbRechargeBody cmbRechargeBody = (CmbRechargeBody) result;

                        // The reply carries both the page address and the data to post to it, and
                        // the web screen receives them as extras.
                        String zhaoHangPayUrl = cmbRechargeBody.getH5url();
                        String zhaoHangPostData = cmbRechargeBody.getPageInfo();

                        Intent intent = new Intent(GoldenCodePayAgentActivity.this, XiaomaWebActivity.class);
                        intent.putExtra("zhaohang_payurl", zhaoHangPayUrl);
                        // Wrapped as a single form field, jsonRequestData=..., and passed as a
                        // byte array encoded with the platform default charset, because getBytes
                        // is called without one.
                        intent.putExtra("zhaohang_postdata", ("jsonRequestData=" + zhaoHangPostData).getBytes());
                        intent.putExtra("title", "招商银行");
                        // This screen stays open, and onResume reloads the status when the user
                        // comes back.
                        startActivity(intent);

                    }
                });

    }

    private void closeWithhold() {
        AccountCode.getInstance(getApplicationContext())
                .closeWithhold(UserManager.getInstance().getUserId(), "09015110", new OnAccountCodeListener() {
                    @Override
                    public void onFail(String resultCode, String resultMsg) {
                        Log.e(TAG, "closeWithhold(): resultCode = "
                                + resultCode + ",resultMsg = "
                                + resultMsg);
                        showErrorToast("关闭免密失败：网络异常");
                    }

                    @Override
                    public void onSuccess(String resultCode, String resultMsg, Object result) {
                        Log.d(TAG, "closeWithhold(): resultCode = "
                                + resultCode + ",resultMsg = "
                                + resultMsg);

                        // On success the label is set to 未开通 directly, with no reload. The loading
                        // dialog is not touched because this path never shows it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GoldenCodePayAgentActivity.this, "已关闭免密支付", Toast.LENGTH_SHORT).show();
                                bankPayStatus.setText("未开通");
                                bankPayStatus.setTextColor(Color.parseColor("#999999"));
                            }
                        });

                    }
                });


    }
}
