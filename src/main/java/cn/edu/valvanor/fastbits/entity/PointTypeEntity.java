/*
 * Bean naming one point type code; the tests look a type up by its name, such as "analog", and
 * read back the Integer code that a point's pointType uses.
 */
package cn.edu.valvanor.fastbits.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 点类型
 */
public class PointTypeEntity implements Serializable {
    /**
     * 点类型编码，即 PointEntity 的 pointType
     */
    private Integer pointType;
    /**
     * 类型名称
     */
    private String name;

    public Integer getPointType() {
        return pointType;
    }

    public void setPointType(Integer pointType) {
        this.pointType = pointType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
