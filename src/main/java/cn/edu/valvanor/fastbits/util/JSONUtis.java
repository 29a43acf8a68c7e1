/*
 * Serialises the varargs objects, in argument order, as one fastjson JSON array text.
 */
package cn.edu.valvanor.fastbits.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 工具
 */
public class JSONUtis {
    /**
     * 将多个对象按顺序转为一个 JSON 数组文本
     */
    public static String convertObjects2JsonArray(Object... objects) {
        return JSON.toJSONString(objects);
    }
}
