/*
 * Turns a ResponseEnvelope into a typed response. Each to* method copies the envelope's code and
 * description into this instance and returns it. Only when the code starts with "2" does it
 * convert the untyped data through BeanMapper, into one bean, a list of beans or a map of beans. A
 * caller therefore creates a Resp and calls one of these methods, and toString renders the filled
 * instance as JSON with fastjson.
 */
package cn.edu.valvanor.fastbits.rest;

import cn.edu.valvanor.fastbits.util.beanmap.BeanMapper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统一客户端返回体，可后期扩展自定义字段
 *
 */
public class Resp<T> {

    private String msgCode;

    private String msgDesc;

    private T data;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Resp<T> toResp(ResponseEnvelope reponseEnvelop, Class<T> clazz) {
        if (reponseEnvelop == null || clazz == null) {
            return null;
        }
        this.msgCode = reponseEnvelop.getMsgCode();
        this.msgDesc = reponseEnvelop.getMsgDesc();
        // A code such as "400104" leaves data untouched, so a failed response carries only its
        // code and description.
        if (!this.msgCode.startsWith("2")) {
            return this;
        }
        // The envelope's data must be a Map here for the cast to succeed; clazz decides the bean
        // type built from it.
        this.data = (T) BeanMapper.mapper.convertObjectFromMap(clazz, (Map) reponseEnvelop.getData());
        return this;
    }

    @SuppressWarnings("DuplicatedCode")
    public Resp<T> toListResp(ResponseEnvelope reponseEnvelop, Class clazz) {
        if (reponseEnvelop == null || clazz == null) {
            return null;
        }
        this.msgCode = reponseEnvelop.getMsgCode();
        this.msgDesc = reponseEnvelop.getMsgDesc();
        if (!this.msgCode.startsWith("2")) {
            return this;
        }
        // For a success code with data holding two maps, the loop yields a list of two beans in
        // the same order.
        List<Object> originalList = (List<Object>) reponseEnvelop.getData();
        List res = new ArrayList(originalList.size());
        for (Object object : originalList) {
            res.add(BeanMapper.mapper.convertObjectFromMap(clazz, (Map) object));
        }
        this.data = (T) res;
        return this;
    }

    @SuppressWarnings("Convert2Lambda")
    public Resp<T> toMapResp(ResponseEnvelope reponseEnvelop, Class clazz) {
        if (reponseEnvelop == null || clazz == null) {
            return null;
        }
        this.msgCode = reponseEnvelop.getMsgCode();
        this.msgDesc = reponseEnvelop.getMsgDesc();
        if (!this.msgCode.startsWith("2")) {
            return this;
        }
        // Each value map is converted to a bean and stored under its original key; the result is a
        // HashMap, so the source's key order is not kept.
        Map<String, Map<String, Object>> resource = (Map<String, Map<String, Object>>) reponseEnvelop.getData();
        Map<String, Object> target = new HashMap<>();
        resource.forEach((key, map) -> target.put(key, BeanMapper.mapper.convertObjectFromMap(clazz, map)));
        this.data = (T) target;
        return this;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
