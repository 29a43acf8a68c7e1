package cn.edu.valvanor.fastbits.util;

import java.util.Base64;

/**
 * Base64 编码
 */
public class Base64Encoder {
    /**
     * 字节的标准 Base64 文本，如 "a:b" 编码为 "YTpi"
     */
    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
