package com.zendavel.agency.utils;

import android.util.Base64;

import com.zendavel.agency.AgenceApplication;
import com.zendavel.agency.R;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the 16-byte key of the string resource aes_key. decrypt takes
 * Base64 text; null input, or text that does not decrypt, gives null.
 */
public class AES {

    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            // The key string is read on every call, and its UTF-8 bytes must be 16, 24 or 32 long.
            // Any other length makes init throw, and the catch turns that into null.
            byte[] key = AgenceApplication.getContext().getString(R.string.aes_key).getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            // Text that is not valid Base64, or that was encrypted with another key, also ends in
            // the catch and gives null.
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
