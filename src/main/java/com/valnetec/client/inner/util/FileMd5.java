package com.valnetec.client.inner.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileMd5 {
    static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Returns the lowercase hex MD5 of the file, or null if it cannot be opened or read.
     */
    public static String computeMd5(File file) {
        String md5Val = null;

        FileInputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            byte[] digest = md.digest();
            md5Val = toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return md5Val;
    }

    /**
     * Expects a 16-byte digest; each byte becomes two hex chars, high nibble first, e.g. 0x3f
     * gives "3f".
     */
    private static String toHex(byte[] digest) {
        char[] resultCharArray = new char[32];
        int index = 0;
        for (int i = 0; i < 16; i++) {
            byte b = digest[i];
            // The byte is sign-extended to int before the shift, and the 0xf mask keeps only the
            // high nibble, so 0xf0 gives index 15.
            resultCharArray[index++] = HEX_DIGITS[b >>> 4 & 0xf];
            resultCharArray[index++] = HEX_DIGITS[b & 0xf];
        }
        return new String(resultCharArray);
    }
}
