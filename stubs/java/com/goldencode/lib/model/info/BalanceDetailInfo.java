package com.goldencode.lib.model.info;

/**
 * Stand-in for the golden code pay SDK: one record of the balance.
 */
public class BalanceDetailInfo {
    private String tradeType;
    private String amount;
    private String tradeTime;

    public BalanceDetailInfo(String tradeType, String amount, String tradeTime) {
        this.tradeType = tradeType;
        this.amount = amount;
        this.tradeTime = tradeTime;
    }

    public String getTradeType() { return tradeType; }
    public String getAmount() { return amount; }
    public String getTradeTime() { return tradeTime; }
}
