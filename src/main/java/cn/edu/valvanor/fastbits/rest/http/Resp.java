/*
 * Turns a loosely typed ResponseEnvelope into a typed result. Each to*Resp method copies the code
 * and description onto this instance. Then, only for codes beginning with 2, it rebuilds the
 * payload as a single object, a list, a map or a page. Conversion is a fastjson round trip: the
 * generic data is serialized to a JSON string and parsed back as the requested class. Each method
 * fills and returns the same instance, so a new Resp is normally created per envelope.
 */
package cn.edu.valvanor.fastbits.rest.http;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Return format after parsing Response Envelope
 * @param <T> Response content type
 */
public class Resp<T> {
    private String msgCode;
    private String msgDesc;
    /**
     * Stays null until a conversion succeeds; its runtime shape depends on which to*Resp method
     * filled it.
     */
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

    /**
     * Response Envelope to Resp
     * @param envelope Response Envelope
     * @param clazz content type
     * @return Resp
     */
    public Resp<T> toResp(ResponseEnvelope envelope, Class<T> clazz) {
        // A null envelope or class yields null instead of a Resp, so callers must check the result
        // before reading its fields.
        if (envelope == null || clazz == null) {
            return null;
        }
        this.msgCode = envelope.getMsgCode();
        this.msgDesc = envelope.getMsgDesc();
        // Data is only converted for success codes such as 200000; for an error code or a null
        // payload the field keeps its previous value.
        if (msgCode.startsWith("2") && envelope.getData() != null) {
            // parse object
            this.data = JSON.parseObject(JSON.toJSONString(envelope.getData()), clazz);
        }
        return this;
    }

    /**
     * Response Envelope to Resp that content is list
     * @param envelope Response Envelope
     * @param clazz content type
     * @return Resp
     */
    public Resp<T> toListResp(ResponseEnvelope envelope, Class clazz) {
        if (envelope == null || clazz == null) {
            return null;
        }
        this.msgCode = envelope.getMsgCode();
        this.msgDesc = envelope.getMsgDesc();
        if (!msgCode.startsWith("2")) {
            return this;
        }
        // The payload must already be a List here; each element, typically a generic map, is
        // converted in turn, so the result holds instances of clazz in the same order.
        List<Object> originalList = (List<Object>) envelope.getData();
        List res = new ArrayList(originalList.size());
        for (Object object : originalList) {
            res.add(JSON.parseObject(JSON.toJSONString(object), clazz));
        }
        this.data = (T) res;
        return this;
    }

    /**
     * Response Envelope to Resp that content is Map
     * @param envelope Response Envelope
     * @param clazz content type
     * @return Resp
     */
    public Resp<T> toMapResp(ResponseEnvelope envelope, Class clazz) {
        if (envelope == null || clazz == null) {
            return null;
        }
        this.msgCode = envelope.getMsgCode();
        this.msgDesc = envelope.getMsgDesc();
        if (!msgCode.startsWith("2")) {
            return this;
        }
        // Each map value is converted to clazz while its key is kept, so {"a": {...}} becomes
        // {"a": instance of clazz}; the result is a HashMap, so key order is not preserved.
        Map<String, Map<String, Object>> resource = (Map<String, Map<String, Object>>) envelope.getData();
        Map<String, Object> target = new HashMap<>();
        for (String key : resource.keySet()) {
            target.put(key, JSON.parseObject(JSON.toJSONString(resource.get(key)), clazz));
        }
        this.data = (T) target;
        return this;
    }

    /**
     * Response Envelope to Resp that content is List with paging msg
     * @param envelope Response Envelope
     * @param clazz content type
     * @return Resp
     */
    public Resp<T> toPageResp(ResponseEnvelope envelope, Class clazz) {
        if (envelope == null || clazz == null) {
            return null;
        }
        this.msgCode = envelope.getMsgCode();
        this.msgDesc = envelope.getMsgDesc();
        if (!msgCode.startsWith("2")) {
            return this;
        }
        // The payload is a map of paging fields plus a data list; keys not named in the switch
        // fall to the default branch and are ignored.
        Map<String, Object> resource = (Map<String, Object>) envelope.getData();
        Page<Object> page = new Page<>();

        for (String key : resource.keySet()) {
            Object obj = resource.get(key);
            double d;
            switch (key) {
                case "pageNow":
                    // Numbers are unboxed as Double and truncated to int, so a value of 2.0
                    // becomes page 2; a value that is not a Double fails this cast.
                    d = (double) obj;
                    page.setPageNow((int) d);
                    break;
                case "pageSize":
                    d = (double) obj;
                    page.setPageSize((int) d);
                    break;
                case "totalRows":
                    d = (double) obj;
                    page.setTotalRows((int) d);
                    break;
                case "tatalPages":
                    d = (double) obj;
                    page.setTotalPages((int) d);
                    break;
                case "data":
                    List<Map<String, Object>> list = (List<Map<String, Object>>) obj;
                    List<Object> resList = new ArrayList<>(list.size());
                    for (Map<String, Object> e : list) {
                        // Each row map is re-parsed as clazz, so the page's data list holds typed
                        // objects.
                        resList.add(JSON.parseObject(JSON.toJSONString(e), clazz));
                    }
                    page.setData(resList);
                    break;
                default: break;
            }
        }
        this.data = (T) page;
        return this;
    }

    @Override
    public String toString() {
        // Serializes the whole instance with fastjson, including the code, the description and any
        // converted data.
        return JSON.toJSONString(this);
    }
}
