package com.elnonia.russbraypro;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature against the app's public key from the Play Console.
 */
public class Security {

    private static final String TAG = "Security";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * True only if signature (base64) is a valid SHA1withRSA signature of signedData made with the
     * key base64PublicKey (base64 X.509). Empty input, a bad key or any failure gives false.
     * IOException is declared because the caller catches it; nothing here throws it.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        try {
            // Key: base64 X.509 (SubjectPublicKeyInfo) RSA key.
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decodedKey));

            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);

            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(publicKey);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(signatureBytes);
        } catch (Exception e) {
            // Bad base64, a key that is not RSA/X.509, or a malformed signature.
            Log.w(TAG, "Purchase verification failed: " + e);
            return false;
        }
    }
}
