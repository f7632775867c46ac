/*
 * Builds the signed text from the parameters sorted by name, leaving out sign, sign_type and null
 * or empty values. It signs with SHA1withRSA using a base64 PKCS#8 private key and checks with a
 * base64 X.509 public key. verify answers false rather than throwing on a missing sign, bad base64
 * or a bad key.
 */
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The RSA signs the openapi app and the clearing platform exchange: SHA1withRSA over the parameters
 * other than sign and sign_type and other than empty ones, sorted by name and joined as k=v&amp;k=v,
 * UTF-8, base64. Also holds this machine's key pairs (keys.properties).
 */
public class Rsa {

    public static final Properties KEYS = new Properties();

    static {
        try (InputStream in = Rsa.class.getResourceAsStream("/keys.properties")) {
            KEYS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String content(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().equals("sign_type") && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    public static String sign(Map<String, String> params, String privateKey) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            s.update(content(params).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean verify(Map<String, String> params, String publicKey) {
        String sign = params.get("sign");
        if (sign == null || sign.isEmpty()) {
            return false;
        }
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            s.update(content(params).getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
