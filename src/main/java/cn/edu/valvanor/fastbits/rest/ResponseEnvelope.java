package cn.edu.valvanor.fastbits.rest;

import java.io.Serializable;

/**
 * Carries a message code, a description and an untyped payload. The shorter constructors chain to
 * the three-argument one, leaving the missing description or data null, and the no-argument
 * constructor yields SUCCESS with description "SUCCESS".
 */
public class ResponseEnvelope implements Serializable {

    private String msgCode;

    private String msgDesc;

    /**
     * Resp reads this as a Map, a List of Maps or a Map of Maps, depending on which of its to*
     * methods is called.
     */
    private Object data;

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

    public void setData(Object content) {
        this.data = content;
    }
}
