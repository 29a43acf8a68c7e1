/*
 * Bean pairing a point's uniqueId with its online status code; the status is a boxed Integer, so
 * the tests compare it with Integer.valueOf(1) or Integer.valueOf(0).
 */
package cn.edu.valvanor.fastbits.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 点状态
 */
public class PointStatusEntity implements Serializable {
    /**
     * 点唯一标志
     */
    private String uniqueId;
    /**
     * 在线状态
     * 1:在线
     * 0:离线
     */
    private Integer status;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
