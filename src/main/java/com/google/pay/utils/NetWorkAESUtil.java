/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding and represents ciphertext as hex. The key
 * comes from getDefaultKey, which is built from the static flavor on every call. The IV is the
 * value stored under OFFSET_SP_KEY in EncryptedSPUtils. encryptString and encryptHeader return
 * lowercase hex, and decryptString parses hex before decrypting. Failures print a stack trace and
 * return null or "", so flavor and the stored offset must be in place before any call.
 */
package com.google.pay.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES128 算法
 *
 *
 * CBC 模式
 *
 * PKCS5Padding 填充模式
 *
 * CBC 模式需要添加一个参数 iv
 */
public class NetWorkAESUtil {
    private static final String TAG = "encode";
    // 算法/模式/填充
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    public static final String HEADER_SP_KEY = "headerKey";
    public static final String OFFSET_SP_KEY = "offsetKey";

    /**
     * 编码
     */
    private static final String CHARSET_NAME = "UTF-8";

    /**
     * This is read by getDefaultKey on every encrypt or decrypt, so changing it changes the key
     * for all later calls. When it is blank, the fixed fallback key is used.
     */
    public static String flavor = "";

    /**
     * AES128 算法
     *
     * @param data 待加密内容
     * @return 加密后的字节
     */
    public static byte[] encrypt(String data) {
        // The IV is the stored offset value, or empty when none is stored. cipher.init needs it to
        // be 16 bytes in UTF-8; otherwise the private encrypt catches the failure and returns
        // null.
        String offsetKey = EncryptedSPUtils.INSTANCE.getString(OFFSET_SP_KEY, "");
        return encrypt(data, getDefaultKey(),offsetKey);
    }

    /**
     * Always yields 16 ASCII characters, which is a valid AES-128 key. The lowercased flavor is
     * Base64 encoded, the fixed suffix is appended, and the first 16 characters are kept. For
     * example, "Abc" becomes "abc", which encodes to "YWJj"; the result is "YWJj" followed by the
     * first 12 suffix characters.
     */
    public static String getDefaultKey() {
        if(flavor.isBlank()) {
            return "0000000000000000";
        } else {
            String base64Flavor = Base64.encodeToString(flavor.toLowerCase().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            return (base64Flavor+"0000000000000000").substring(0,16);
        }
    }

    /**
     * AES128 算法
     *
     * @param data 待加密内容
     * @return 加密后字符串
     */
    public static String encryptHeader(String data,String headerKey) {
        try {
            // Unlike encryptString, the key is supplied by the caller, while the IV still comes
            // from the stored offset value.
            byte[] bitBytes = encrypt(data,headerKey, EncryptedSPUtils.INSTANCE.getString(OFFSET_SP_KEY, ""));

            // 将二进制转换成 16 进制
            if (bitBytes != null) {
                // bytesToHexString produces uppercase, so the result is lowercased here.
                // decryptString accepts either case because it uppercases before parsing.
                String result = bytesToHexString(bitBytes).toLowerCase();
                Log.d(TAG, "encryptString: data=" + result);
                return result;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String encryptString(String data) {
        try {
            byte[] bitBytes = encrypt(data);

            // 将二进制转换成 16 进制
            if (bitBytes != null) {
                String result = bytesToHexString(bitBytes).toLowerCase();
                Log.d(TAG, "encryptString: data=" + result);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static byte[] encrypt(String data, String defaultKey, String offsetKey) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);// 创建密码器
            // Key and IV are the UTF-8 bytes of the strings, so a 16-character ASCII key gives
            // AES-128.
            SecretKeySpec key = new SecretKeySpec(defaultKey.getBytes(CHARSET_NAME), "AES");
            IvParameterSpec iv = new IvParameterSpec(offsetKey.getBytes(CHARSET_NAME));
            byte[] dataBytes = data.getBytes(CHARSET_NAME);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(dataBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AES128 算法
     *
     * @param data 待解密内容
     * @return 解密后的内容
     */
    public static String decryptString(String data) {
        try {
            // An odd-length or non-hex input yields an empty array rather than null, so it still
            // goes on to decrypt.
            byte[] bitBytes = hexStringToBytes(data);
            if(bitBytes != null) {
                return decrypt(bitBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * AES128 算法
     *
     * @param data 待解密内容
     * @return 解密后的内容
     */
    public static String decrypt(byte[] data) {
        String offsetKey = EncryptedSPUtils.INSTANCE.getString(OFFSET_SP_KEY, "");
        return decrypt(data, getDefaultKey(), offsetKey);
    }

    /**
     * AES128 算法
     *
     * @param data 待解密内容
     * @return 解密后的内容
     */
    public static String decrypt(byte[] data, String defaultKey, String offsetKey) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            SecretKeySpec key = new SecretKeySpec(defaultKey.getBytes(CHARSET_NAME), "AES");
            IvParameterSpec iv = new IvParameterSpec(offsetKey.getBytes(CHARSET_NAME));
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] ret = cipher.doFinal(data);
            // The plaintext is decoded as UTF-8, matching how encrypt turned the input into bytes.
            // Any failure, including a wrong key, IV or padding, returns null.
            return new String(ret, CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * byte 转 String 字符串
     *
     * @param src byte[] 对象
     * @return 此对象的字符串表示形式
     */
    private static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(src.length);
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF treats the byte as unsigned, so -1 gives "ff" rather than a
            // negative value. A single digit gets a leading 0, so 0x0A becomes "0A".
            String hex = Integer.toHexString(src[i] & 0xFF);
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex.toUpperCase());
        }

        return stringBuilder.toString();
    }

    /**
     * String 转 byte 字节
     *
     * @param hexString 待转换字符串
     * @return byte[] 对象
     */
    private static byte[] hexStringToBytes(String hexString) {
        // Two characters make one byte, high nibble first. The loop advances i a second time
        // inside its body, so i / 2 after that step is the output index. For "1F", '1' gives 16
        // and 'F' adds 15, storing 31 at index 0.
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return "".getBytes();
        }
        int ret = 0;
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i++) {
            char c = hexString.charAt(i);
            if (c >= '0' && c <= '9') {
                ret = (c - '0') * 16;
            } else if (c >= 'A' && c <= 'F') {
                ret = (c - 'A' + 10) * 16;
            } else {
                return "".getBytes();
            }
            ++i;
            c = hexString.charAt(i);
            if (c >= '0' && c <= '9') {
                ret += c - '0';
            } else if (c >= 'A' && c <= 'F') {
                ret += c - 'A' + 10;
            } else {
                return "".getBytes();
            }

            bytes[i / 2] = (byte) ret;
        }
        return bytes;
    }
}
