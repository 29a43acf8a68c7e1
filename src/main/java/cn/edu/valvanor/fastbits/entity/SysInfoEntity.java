/*
 * Bean carrying a system's name and version text, which the hello calls return; the tests check
 * only the name.
 */
package cn.edu.valvanor.fastbits.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 系统信息
 */
public class SysInfoEntity implements Serializable {
    /**
     * 系统名称
     */
    private String name;
    /**
     * 系统版本
     */
    private String version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // fastjson writes the bean through its two getters and omits a null name or version.
        return JSON.toJSONString(this);
    }
}
