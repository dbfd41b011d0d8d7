/*
 * Lets the user withdraw the account balance through a chosen channel. On create and on every
 * resume, loadBalance shows the loading dialog and queries the balance. Once the balance is shown,
 * loadRefundChannels fetches the available channels and closes the dialog. Tapping the channel row
 * opens a bottom picker that lists only the returned channels. Picking one fills in the icon, name
 * and account text and calls setSelectedChannel, which stores the id and enables or greys out the
 * submit button. Submit sends that id to refundAccount and, on result code 00000, opens the result
 * screen and finishes this one.
 */
package com.zt.paymodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.goldencode.lib.AccountCode;
import com.goldencode.lib.OnAccountCodeListener;
import com.goldencode.lib.model.body.RefundChannelListBody;
import com.goldencode.lib.model.vo.RefundChannelListVo;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.Constant.AppContext;
import com.zt.publicmodule.core.Constant.AppState;
import com.zt.publicmodule.core.utils.UserManager;
import com.zt.publicmodule.core.utils.ToastUtils;
import com.zt.publicmodule.core.widget.wheelpicker.PickerDialog;

import java.util.List;

/**
 * 余额提现页面
 */

public class GoldenCodeBalanceWithDrawActivity extends BasePayActivity {

    private TextView balanceText;
    private TextView chooseModeText;
    private TextView accountText;
    private Button submitButton;
    private RelativeLayout channelLayout;

    private String balance;
    /**
     * Empty until a channel is picked in the dialog, then "1" or "2". submitRefund refuses to run
     * while it is empty.
     */
    private String selectedChannelId;
    private PickerDialog pickerDialog = null;
    /**
     * Null until loadRefundChannels succeeds. The channel row click checks for both null and empty
     * before it opens the picker.
     */
    private List<RefundChannelListBody> channelList;

    /**
     * Taken once from the application context when the activity object is constructed, and reused
     * by every request on this screen.
     */
    AccountCode accountCode = AccountCode.getInstance(AppContext.getContext());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.addActivity(this);
        setContentView(R.layout.balance_withdraw_activity);
        initTitle(true, "余额提现");
        bindViews();
        loadBalance();
    }

    private void bindViews() {
        channelLayout = (RelativeLayout) findViewById(R.id.rl_select_pay_channel);
        balanceText = (TextView) findViewById(R.id.withdraw_balance);
        chooseModeText = (TextView) findViewById(R.id.choose_withdraw_mode);
        accountText = (TextView) findViewById(R.id.withdraw_channel_account_tv);
        submitButton = (Button) findViewById(R.id.submit);


        channelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channelList == null || channelList.size() == 0) {
                    ToastUtils.show("暂无提现渠道");
                } else {
                    showChannelDialog(channelList);
                }
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefund(selectedChannelId);
            }
        });
    }

    /**
     * Restores the enabled background. The disabled branch of setSelectedChannel paints a flat
     * grey colour instead.
     */
    private void enableSubmitButton() {
        submitButton.setBackgroundResource(R.drawable.bg_no_login);
        submitButton.setEnabled(true);
    }

    @Override
    protected void onResume() {
        // On first start this runs after onCreate's own call, so the balance and the channel list
        // are each requested twice when the screen opens. Later resumes refresh them once.
        loadBalance();
        super.onResume();
    }

    /**
     * 加载余额
     */
    void loadBalance() {

        // Stays open across both requests. The balance success path does not dismiss it;
        // loadRefundChannels does, once the channel reply arrives.
        loadingDialog.show();
        accountCode.queryBalance(UserManager.getInstance().getUserId(), "09015110", new OnAccountCodeListener() {
            @Override
            public void onFail(String resultCode, String resultMsg) {
                Log.e("提现", "getAccountInfo(): resultCode = "
                        + resultCode + "," + "resultMsg = "
                        + resultMsg);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String resultCode, String resultMsg, Object result) {
                Log.d("提现", "getAccountInfo(): resultCode = "
                        + resultCode + "," + "resultMsg = "
                        + resultMsg);

                // The service returns the balance as a String. It is stored before the UI-thread
                // post reads it.
                balance = (String) result;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        balanceText.setText(balance + "元");

                        // Channels are requested only after the balance succeeds. A failed balance
                        // query leaves channelList as it was, which is null on first open, so the
                        // picker shows the no-channel toast.
                        loadRefundChannels();
                    }
                });
            }
        });
    }

    /**
     * 加载提现渠道
     */
    void loadRefundChannels() {

        accountCode.getRefundChannelList(UserManager.getInstance().getUserId(), "09015110", new OnAccountCodeListener() {

            @Override
            public void onFail(String resultCode, String resultMsg) {
                loadingDialog.dismiss();
                Log.e("提现", "resultCode:" + resultCode + "  resultCode:" + resultMsg);
            }

            @Override
            public void onSuccess(String resultCode, String resultMsg, Object result) {
                loadingDialog.dismiss();
                RefundChannelListVo vo = (RefundChannelListVo) result;
                // Assigned in the callback and read later by the channel row's click handler.
                channelList = vo.getBody();
            }
        });
    }

    /**
     * 显示提现渠道：支付宝
     */
    void showAliPayChannel(RefundChannelListBody channel) {
        Drawable drawable = getResources().getDrawable(R.drawable.ali_pay_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable arrow = getResources().getDrawable(R.drawable.arrow);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        // setCompoundDrawables draws each drawable with the bounds it already has, which is why
        // both get setBounds first; without bounds they would not appear.
        chooseModeText.setCompoundDrawables(drawable, null, arrow, null);
        chooseModeText.setText("支付宝");
        // If the account number is empty, setSelectedChannel disables submit for this channel.
        accountText.setText(channel.getAcctNo());

        setSelectedChannel("1");
    }

    /**
     * 显示提现渠道：微信
     */
    void showWxPayChannel(RefundChannelListBody channel) {
        Drawable drawable = getResources().getDrawable(R.drawable.wx_pay_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable arrow = getResources().getDrawable(R.drawable.arrow);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        chooseModeText.setCompoundDrawables(drawable, null, arrow, null);
        chooseModeText.setText("微信");
        // This placeholder is never empty, so setSelectedChannel always enables submit for channel
        // 2.
        accountText.setText("暂无微信信息");

        setSelectedChannel("2");
    }

    /**
     * 激活余额提现界面的提现按钮
     *
     * @param channelId 1支付宝，2微信
     */
    void setSelectedChannel(String channelId) {
        // The id is stored even when the account text is empty. In that case only the disabled
        // button, not the empty check in submitRefund, stops a submit.
        selectedChannelId = channelId;
        // 只有在提现渠道信息不为空的情况下，才激活提现按钮
        if (!TextUtils.isEmpty(accountText.getText().toString())) {
            enableSubmitButton();
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundColor(0xFF616161);
        }
    }

    /**
     * 显示可选择的提现渠道
     */
    void showChannelDialog(List<RefundChannelListBody> refundChannels) {


        // A new dialog is built on every tap. Overwriting the field makes the listeners below
        // dismiss the newest dialog.
        pickerDialog = new PickerDialog(this, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pickerView = inflater.inflate(R.layout.balance_withdraw_choose_dialog, null);
        pickerView.setMinimumWidth(10000);

        TextView cancel = (TextView) pickerView.findViewById(R.id.cacel);
        TextView aLiPayText = (TextView) pickerView.findViewById(R.id.ali_pay);
        final TextView weixinPayText = (TextView) pickerView.findViewById(R.id.wx_pay);
        View line = pickerView.findViewById(R.id.ali_line);

        RefundChannelListBody aLiPay = null;
        RefundChannelListBody  weixinPay = null;

        // Ids other than "1" and "2" are ignored. If an id appears more than once, the last entry
        // wins.
        for(RefundChannelListBody refundChannel : refundChannels){

            if(TextUtils.equals( refundChannel.getChannelId(),"1")){
                aLiPay = refundChannel;
            }else if(TextUtils.equals( refundChannel.getChannelId(),"2")){
                weixinPay = refundChannel;
            }

        }

        // Rows for missing channels are hidden, so their click handlers never run with a null
        // channel. The divider follows channel 2's visibility.
        aLiPayText.setVisibility(aLiPay == null ? View.GONE : View.VISIBLE);
        weixinPayText.setVisibility(weixinPay == null ? View.GONE : View.VISIBLE);
        line.setVisibility(weixinPay == null ? View.GONE : View.VISIBLE);

        // Copied into final locals because the anonymous listeners below can only capture
        // effectively final variables.
        final RefundChannelListBody finalAliPay = aLiPay;

        aLiPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
                showAliPayChannel(finalAliPay);

            }
        });

        final RefundChannelListBody finalWeixinPay = weixinPay;

        weixinPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
                showWxPayChannel(finalWeixinPay);
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.cancel();
            }
        });

        // Anchors the dialog to the bottom of the window before its content is set and it is
        // shown.
        Window window = pickerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        pickerDialog.onWindowAttributesChanged(lp);

        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.setContentView(pickerView);
        pickerDialog.show();
    }

    /**
     * 提交提现申请
     *
     * @param selectedChannelId 提现渠道ID
     */
    void submitRefund(final String selectedChannelId) {
        // Stops a submit made before any channel has been picked.
        if (TextUtils.isEmpty(selectedChannelId)) {
            ToastUtils.show("请选择支付渠道");
            return;
        }
        loadingDialog.show();

        accountCode.refundAccount(UserManager.getInstance().getUserId(), "09015110", selectedChannelId, new OnAccountCodeListener() {

            @Override
            public void onSuccess(final String resultCode, final String resultMsg, Object result) {
                Log.e("提现", "refundAccount(): resultCode = "
                        + resultCode + ",resultMsg = "
                        + resultMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // Even inside onSuccess, only result code 00000 counts as success. Any
                        // other code keeps the user on this screen and shows the server's message.
                        if (TextUtils.equals("00000", resultCode)) {
                            Intent intent = new Intent(GoldenCodeBalanceWithDrawActivity.this, GoldenCodeWithDrawResultActivity.class);
                            intent.putExtra("isApplied", false);
                            GoldenCodeBalanceWithDrawActivity.this.startActivity(intent);
                            // Finishing removes this screen, so pressing back on the result screen
                            // does not return here.
                            GoldenCodeBalanceWithDrawActivity.this.finish();
                        } else {
                            ToastUtils.show(resultMsg);
                        }
                    }
                });
            }

            @Override
            public void onFail(String resultCode, final String resultMsg) {
                Log.e("提现", "refundAccount(): resultCode = "
                        + resultCode + ",resultMsg = "
                        + resultMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(resultMsg);
                        loadingDialog.dismiss();
                    }
                });

            }
        });
    }
}
