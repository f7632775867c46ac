/*
 * Read-only holder of uid, token, headerpic, qrcode and tel; it is extended by WxUserWithBLOBs and
 * has no JPA annotations.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_wxuser. */
public class WxUser {
    private Integer uid;
    private String token;
    private String headerpic;
    private String qrcode;
    private String tel;

    public Integer getUid() { return uid; }
    public String getToken() { return token; }
    public String getHeaderpic() { return headerpic; }
    public String getQrcode() { return qrcode; }
    public String getTel() { return tel; }
}
