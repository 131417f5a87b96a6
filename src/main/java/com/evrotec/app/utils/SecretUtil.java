/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits; any failure is
 * rethrown unchecked.
 */
package com.evrotec.app.utils;

import java.security.MessageDigest;

public class SecretUtil {
    public static String getMD5Result(String input){
        try {
            //用来计算MD5摘要
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(input.getBytes("UTF-8"));
            byte[] byteArray = mDigest.digest();
            // 字节转16进制字符串
            return toHexString(byteArray);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    private static String toHexString(byte[] byteArray) {
        StringBuilder result = new StringBuilder();
        for(int i = 0 ;i<byteArray.length;i++){
            int value = byteArray[i];
            int v = value & 0xFF;
            // Values 0 to 15 give one hex digit, so a 0 is prepended: byte 5 becomes 05, while
            // byte -1 masks to 255 and gives ff.
            if (v<=0x0F) {
                //不足两位时补0
                result.append(0);
            }
            //将结果追加在result后
            result.append(Integer.toHexString(v));
        }
        return result.toString().toLowerCase();
    }
}
