/*
 * One sample of a point: its uniqueId, a Double value and the java.sql.Timestamp of when it was
 * taken. Example and the tests fill only uniqueId and value, so createTime is null when sent.
 */
package cn.edu.valvanor.fastbits.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 点值
 */
public class ValueEntity implements Serializable {
    /**
     * 点唯一标志
     */
    private String uniqueId;
    /**
     * 点值
     */
    private Double value;
    /**
     * 取值时间
     */
    private Timestamp createTime;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Double getValue() {
        return value;
    }

    /**
     * Boxed, so a literal such as 86.5 autoboxes and an unset value reads as null.
     */
    public void setValue(Double value) {
        this.value = value;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
