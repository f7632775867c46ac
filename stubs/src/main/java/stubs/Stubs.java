package stubs;

import java.math.BigDecimal;

/**
 * Starts every stand-in for the servers outside the repository, on loopback, and keeps them running.
 * Ports come from system properties (defaults in brackets): bank.port [9101], wx.port [9102],
 * jpush.port [9103], sms.port [9104], clearing.port [9105], callback.port [9106], php.port [9110],
 * alipay.port [9111], wxmp.port [9112]. The message broker
 * stand-in (MessageBroker) runs inside the app that uses it. wx.mch.keys lists the WeChat pay merchant numbers with their API
 * keys as "mch_id:key,...".
 */
public class Stubs {
    /** The member app's WeChat pay merchant number and API key (its PayService). */
    public static final String WX_MCH_KEYS = "YOUR_WECHAT_MCH_ID:YOUR_WECHAT_PARTNER_KEY";
    /** The merchant app's WeChat pay merchant number and API key (its settings wx.pay.mchid, wx.pay.key). */
    public static final String MERCHANT_WX_MCH_KEY = "1000000001:wx_local_partner_key";
    /** The merchant app's default WeChat pay merchants, globNumber 0, 1 and 2 (its LifeCircleConfigService, wx.svip.*.3). */
    public static final String DEFAULT_CONFIG_WX_MCH_KEYS = "YOUR_WX_MCHID_1:YOUR_WX_PARTNER_KEY_1,YOUR_WX_MCHID_2:YOUR_WX_PARTNER_KEY_2,"
            + "1000000003:wx_local_partner_key_3";
    /** Every merchant above: the ones WeChat pay knows unless wx.mch.keys names others. */
    public static final String WX_DEFAULT_MCH_KEYS = WX_MCH_KEYS + "," + MERCHANT_WX_MCH_KEY + "," + DEFAULT_CONFIG_WX_MCH_KEYS;

    public static void main(String[] args) throws Exception {
        new BankFrontEnd(new BigDecimal(System.getProperty("bank.main.balance", "1000000.00")))
                .start(Integer.getInteger("bank.port", 9101));
        new ClearingPlatform(Long.getLong("clearing.confirm.ms", 3000L)).start(Integer.getInteger("clearing.port", 9105));
        new CallbackReceiver().start(Integer.getInteger("callback.port", 9106));
        new WxPay(System.getProperty("wx.mch.keys", WX_DEFAULT_MCH_KEYS)).start(Integer.getInteger("wx.port", 9102));
        new JPush().start(Integer.getInteger("jpush.port", 9103));
        new Sms().start(Integer.getInteger("sms.port", 9104));
        new PhpBackEnd().start(Integer.getInteger("php.port", 9110));
        new AlipayGateway().start(Integer.getInteger("alipay.port", 9111));
        new WxMp().start(Integer.getInteger("wxmp.port", 9112));
        Thread.currentThread().join();
    }
}
