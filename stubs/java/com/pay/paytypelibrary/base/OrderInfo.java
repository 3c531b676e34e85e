/*
 * Holds the strings the cashier hands back; each field is null until its setter is called.
 */
package com.pay.paytypelibrary.base;

import java.io.Serializable;

/**
 * Stand-in for Sand pay's cashier order (Sand pay SDK not served): what the cashier hands back
 * (mini program, UnionPay trade number, sand tn, trade url, H5 token, DCEP return code).
 */
public class OrderInfo implements Serializable {
    private String tokenId;
    private String tradeNo;
    private String sandTn;
    private String tradeUrl;
    private String h5UrlTokenId;
    private String dcpRetCode;
    private String dcpRetMsg;
    private String wxAppId;
    private String ghOriId;
    private String pathUrl;
    private String miniProgramType;

    public String getTokenId() { return tokenId; }
    public void setTokenId(String tokenId) { this.tokenId = tokenId; }
    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public String getSandTn() { return sandTn; }
    public void setSandTn(String sandTn) { this.sandTn = sandTn; }
    public String getTradeUrl() { return tradeUrl; }
    public void setTradeUrl(String tradeUrl) { this.tradeUrl = tradeUrl; }
    public String getH5UrlTokenId() { return h5UrlTokenId; }
    public void setH5UrlTokenId(String h5UrlTokenId) { this.h5UrlTokenId = h5UrlTokenId; }
    public String getDcpRetCode() { return dcpRetCode; }
    public void setDcpRetCode(String dcpRetCode) { this.dcpRetCode = dcpRetCode; }
    public String getDcpRetMsg() { return dcpRetMsg; }
    public void setDcpRetMsg(String dcpRetMsg) { this.dcpRetMsg = dcpRetMsg; }
    public String getWxAppId() { return wxAppId; }
    public void setWxAppId(String wxAppId) { this.wxAppId = wxAppId; }
    public String getGhOriId() { return ghOriId; }
    public void setGhOriId(String ghOriId) { this.ghOriId = ghOriId; }
    public String getPathUrl() { return pathUrl; }
    public void setPathUrl(String pathUrl) { this.pathUrl = pathUrl; }
    public String getMiniProgramType() { return miniProgramType; }
    public void setMiniProgramType(String miniProgramType) { this.miniProgramType = miniProgramType; }
}
