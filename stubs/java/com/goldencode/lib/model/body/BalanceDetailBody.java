package com.goldencode.lib.model.body;

import com.goldencode.lib.model.info.BalanceDetailInfo;

import java.util.List;

/**
 * Stand-in for the golden code pay SDK: one page of balance records.
 */
public class BalanceDetailBody {
    private List<BalanceDetailInfo> rechargeInfos;

    public BalanceDetailBody(List<BalanceDetailInfo> rechargeInfos) { this.rechargeInfos = rechargeInfos; }
    public List<BalanceDetailInfo> getRechargeInfos() { return rechargeInfos; }
}
