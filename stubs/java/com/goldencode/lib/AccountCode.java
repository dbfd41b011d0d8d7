package com.goldencode.lib;

import android.content.Context;
import android.text.TextUtils;

import com.goldencode.lib.model.body.BalanceDetailBody;
import com.goldencode.lib.model.body.ChannelInfoBody;
import com.goldencode.lib.model.body.CmbRechargeBody;
import com.goldencode.lib.model.body.RefundChannelListBody;
import com.goldencode.lib.model.info.BalanceDetailInfo;
import com.goldencode.lib.model.vo.ChannelInfoVo;
import com.goldencode.lib.model.vo.RefundChannelListVo;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the golden code pay SDK and its account server: accounts kept in memory by user id,
 * each call answered on the caller's thread. Only tests fill an account, through recharge,
 * addRefundChannel and openWithhold.
 */
public class AccountCode {
    /** The bank's signing page, to which the web screen posts the request. */
    public static final String CMB_SIGN_URL = "http://cmb.example/withhold/sign";
    private static final String OK = "00000";
    private static final String ORG_CODE = "09015110";
    private static final String WITHHOLD_CHANNEL = "6";

    private static AccountCode instance;
    private final Map<String, Account> accounts = new HashMap<>();

    private static class Account {
        BigDecimal balance = new BigDecimal("0.00");
        List<BalanceDetailInfo> records = new ArrayList<>();
        List<RefundChannelListBody> refundChannels = new ArrayList<>();
        /** Null while the account has no withholding channel. */
        Boolean withhold;
    }

    public static synchronized AccountCode getInstance(Context context) {
        if (instance == null) {
            instance = new AccountCode();
        }
        return instance;
    }

    private synchronized Account account(String userId) {
        Account account = accounts.get(userId);
        if (account == null) {
            account = new Account();
            accounts.put(userId, account);
        }
        return account;
    }

    /** Answers onFail and null when there is no user or another organisation. */
    private Account accountOf(String userId, String orgCode, OnAccountCodeListener listener) {
        if (TextUtils.isEmpty(userId)) {
            listener.onFail("10001", "用户未登录");
            return null;
        }
        if (!ORG_CODE.equals(orgCode)) {
            listener.onFail("10002", "机构不存在");
            return null;
        }
        return account(userId);
    }

    private static void addRecord(Account account, String type, BigDecimal amount) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        account.records.add(0, new BalanceDetailInfo(type, amount.toPlainString(), time));
    }

    public void recharge(String userId, String amount) {
        Account account = account(userId);
        BigDecimal value = new BigDecimal(amount).setScale(2);
        account.balance = account.balance.add(value);
        addRecord(account, "充值", value);
    }

    public void addRefundChannel(String userId, String channelId, String acctNo) {
        account(userId).refundChannels.add(new RefundChannelListBody(channelId, acctNo));
    }

    public void openWithhold(String userId) {
        account(userId).withhold = true;
    }

    public void queryBalance(String userId, String orgCode, OnAccountCodeListener listener) {
        Account account = accountOf(userId, orgCode, listener);
        if (account != null) {
            listener.onSuccess(OK, "查询成功", account.balance.toPlainString());
        }
    }

    public void getBalanceDetailList(String userId, String orgCode, String pageIndex, String pageSize,
                                     String startDate, String endDate, String tradeType,
                                     OnAccountCodeListener listener) {
        Account account = accountOf(userId, orgCode, listener);
        if (account == null) {
            return;
        }
        int size = Integer.parseInt(pageSize);
        int from = Math.min((Integer.parseInt(pageIndex) - 1) * size, account.records.size());
        int to = Math.min(from + size, account.records.size());
        List<BalanceDetailInfo> page = new ArrayList<>(account.records.subList(from, to));
        listener.onSuccess(OK, "查询成功", new BalanceDetailBody(page));
    }

    public void getChannelInfo(String userId, String orgCode, OnAccountCodeListener listener) {
        Account account = accountOf(userId, orgCode, listener);
        if (account != null) {
            List<ChannelInfoBody> channels = new ArrayList<>();
            if (account.withhold != null) {
                channels.add(new ChannelInfoBody(WITHHOLD_CHANNEL, account.withhold ? "1" : "0"));
            }
            listener.onSuccess(OK, "查询成功", new ChannelInfoVo(channels));
        }
    }

    public void openWithholdCmb(String userId, String orgCode, String notifyUrl, OnAccountCodeListener listener) {
        if (accountOf(userId, orgCode, listener) == null) {
            return;
        }
        Map<String, String> request = new HashMap<>();
        request.put("userId", userId);
        request.put("orgCode", orgCode);
        request.put("channelId", WITHHOLD_CHANNEL);
        request.put("notifyUrl", notifyUrl);
        listener.onSuccess(OK, "请求成功", new CmbRechargeBody(CMB_SIGN_URL, new JSONObject(request).toString()));
    }

    public void closeWithhold(String userId, String orgCode, OnAccountCodeListener listener) {
        Account account = accountOf(userId, orgCode, listener);
        if (account != null) {
            account.withhold = false;
            listener.onSuccess(OK, "关闭成功", null);
        }
    }

    public void getRefundChannelList(String userId, String orgCode, OnAccountCodeListener listener) {
        Account account = accountOf(userId, orgCode, listener);
        if (account != null) {
            listener.onSuccess(OK, "查询成功", new RefundChannelListVo(new ArrayList<>(account.refundChannels)));
        }
    }

    public void refundAccount(String userId, String orgCode, String channelId, OnAccountCodeListener listener) {
        Account account = accountOf(userId, orgCode, listener);
        if (account == null) {
            return;
        }
        boolean ownChannel = false;
        for (RefundChannelListBody channel : account.refundChannels) {
            ownChannel |= channel.getChannelId().equals(channelId);
        }
        if (!ownChannel) {
            listener.onSuccess("20002", "提现渠道不可用", null);
        } else if (account.balance.signum() == 0) {
            listener.onSuccess("20001", "余额为零，无法提现", null);
        } else {
            addRecord(account, "提现", account.balance.negate());
            account.balance = new BigDecimal("0.00");
            listener.onSuccess(OK, "提现申请成功", null);
        }
    }
}
