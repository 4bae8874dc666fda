/*
 * Encrypts bytes with an RSA public key supplied as Base64 text.
 */
package com.norrolin.petconsumer.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * Encrypts data with an RSA public key given as Base64 X.509 (RSA/ECB/PKCS1Padding).
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        // The key must be an X.509 SubjectPublicKeyInfo encoding; a raw PKCS#1 key makes
        // generatePublic throw.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding limits one call to the key size in bytes minus 11, e.g. 117 bytes
        // for a 1024-bit key; longer data throws.
        return cipher.doFinal(data);
    }
}
