package com.nordavex.base.plugin.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signing of Alipay order strings.
 */
public class SignUtils {

    private static final String ALGORITHM = "RSA";

    /**
     * This is a SHA-1 digest with RSA. KeyFactory must build an RSA key for initSign to accept it.
     */
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * Signs the UTF-8 bytes of content with SHA1withRSA, using a PKCS#8 private key given in
     * Base64, and returns the signature in Base64 on one line. Returns null when the key or the
     * signing fails.
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(key);
            signature.update(content.getBytes(DEFAULT_CHARSET));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // A null content or key also ends up here, so those return null instead of throwing.
            e.printStackTrace();
        }
        return null;
    }
}
