package com.valratix.saledian.merchant;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.springframework.util.StreamUtils;

import stubs.AlipayGateway;
import stubs.Apps;
import stubs.CallbackReceiver;
import stubs.ClearingPlatform;
import stubs.Stubs;
import stubs.WxMp;
import stubs.WxPay;

/**
 * What the payment, Alipay and official-account jobs call: the bank gateway and openapi apps from their
 * jars, the stand-ins in this JVM. Each is started once, when nothing listens on its port yet (the bank's is
 * the one the bank jobs' test reads).
 */
final class PaymentSystems {

    private PaymentSystems() {
    }

    static synchronized void start() throws Exception {
        if (!Apps.listening(9101)) {
            BankJobsTest.BANK.start(9101);
        }
        WxPay wxPay = new WxPay(Stubs.WX_DEFAULT_MCH_KEYS);
        if (!Apps.listening(9102)) {
            wxPay.start(9102);
        }
        if (!Apps.listening(9105)) {
            new ClearingPlatform(1000).start(9105);
        }
        if (!Apps.listening(9106)) {
            new CallbackReceiver().start(9106);
        }
        if (!Apps.listening(9111)) {
            new AlipayGateway().start(9111);
        }
        if (!Apps.listening(9112)) {
            new WxMp().start(9112);
        }
        String db = "spring.datasource.url=" + System.getProperty("spring.datasource.url", "jdbc:mariadb://127.0.0.1:3306/saledian");
        Apps.ensureRunning("../002_controller/target/002_controller-1.0.jar", 8081, db);
        Apps.ensureRunning("../013_controller/target/013_controller-1.0.jar", 8084, db);
    }

    /** GET without following redirects: the body, or the Location of a redirect. */
    static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        if (c.getResponseCode() / 100 == 3) {
            return c.getHeaderField("Location");
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
        }
    }
}
