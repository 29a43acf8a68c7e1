/*
 * Holds the three parts of an HTTP response body: a message code from MessageCode, a readable
 * description and an untyped payload, which Resp later converts to a concrete type. The
 * constructors chain down to the three-argument one, filling any missing part with null.
 */
package cn.edu.valvanor.fastbits.rest.http;

import java.io.Serializable;

/**
 * An envelope for HTTP response
 */
public class ResponseEnvelope implements Serializable {
    private String msgCode;
    private String msgDesc;
    private Object data;

    /**
     * With no arguments the envelope reports success, using MessageCode.SUCCESS and the text
     * SUCCESS, with no data.
     */
    public ResponseEnvelope() {
        this(MessageCode.SUCCESS, "SUCCESS");
    }

    public ResponseEnvelope(String code) {
        this(code, null);
    }

    public ResponseEnvelope(String code, String msg) {
        this(code, msg, null);
    }

    public ResponseEnvelope(String code, String msg, Object data) {
        this.msgCode = code;
        this.msgDesc = msg;
        this.data = data;
    }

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
