package com.goldencode.lib.model.body;

/**
 * Stand-in for the golden code pay SDK: the bank's signing page and the request to post to it.
 */
public class CmbRechargeBody {
    private String h5url;
    private String pageInfo;

    public CmbRechargeBody(String h5url, String pageInfo) {
        this.h5url = h5url;
        this.pageInfo = pageInfo;
    }

    public String getH5url() { return h5url; }
    public String getPageInfo() { return pageInfo; }
}
