/*
 * Checks the two Alipay helpers. SignUtils.sign makes a Base64 SHA1-with-RSA signature of an order
 * string from a Base64 PKCS#8 private key. PayResult splits an Alipay reply of key={value} pairs,
 * in any order, into its status and its result.
 */
package com.nordavex.base.plugin.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

    @Test
    public void signatureVerifiesWithThePublicKey() throws Exception {
        // A fresh key pair on each run, so the test needs no stored key.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String key = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);
        // The non-ASCII subject makes the check depend on sign using UTF-8 bytes, the same bytes
        // the verifier is fed below.
        String order = "partner=\"2088\"&subject=\"پولو\"&total_fee=\"28.0\"";

        String sign = SignUtils.sign(order, key);
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(order.getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
        // The signature must be a single line: Base64.DEFAULT would otherwise wrap long output.
        assertTrue(sign, !sign.contains("\n"));
        // A key string sign cannot use yields null instead of an exception.
        assertNull(SignUtils.sign(order, "bm90IGEga2V5"));
    }

    @Test
    public void payResultReadsStatusAndResult() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\"&success=\"true\"", paid.getResult());
        // The keys here come in a different order from the first reply, and empty braces must give
        // an empty result, not null.
        PayResult cancelled = new PayResult("memo={用户取消};result={};resultStatus={6001}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());
        assertNull(new PayResult(null).getResultStatus());
    }
}
