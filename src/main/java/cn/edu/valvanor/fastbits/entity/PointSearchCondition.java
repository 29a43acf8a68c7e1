/*
 * Search filter in which every field is text, page numbers and time bounds included, so callers
 * write numbers in decimal, such as pointType "2". A caller sets only the fields it wants to
 * filter on and leaves the rest null.
 */
package cn.edu.valvanor.fastbits.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 点查询条件，时间为毫秒时间戳文本
 */
public class PointSearchCondition implements Serializable {
    /**
     * 点唯一标志
     */
    private String uniqueId;
    /**
     * 父节点
     */
    private String parent;
    /**
     * 点名称，模糊匹配
     */
    private String name;
    /**
     * 点类型
     */
    private String pointType;
    /**
     * 在线状态
     */
    private String pointStatus;
    /**
     * 创建时间起
     */
    private String createTimeStart;
    /**
     * 创建时间止
     */
    private String createTimeEnd;
    /**
     * 修改时间起
     */
    private String updateTimeStart;
    /**
     * 修改时间止
     */
    private String updateTimeEnd;
    /**
     * 当前页
     */
    private String pageNow;
    /**
     * 每页条数
     */
    private String pageSize;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPointType() {
        return pointType;
    }

    /**
     * Text here, although PointTypeEntity keeps the type code as an Integer; UpperFastbitsIOTest
     * passes "2" for type 2.
     */
    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getPointStatus() {
        return pointStatus;
    }

    public void setPointStatus(String pointStatus) {
        this.pointStatus = pointStatus;
    }

    public String getCreateTimeStart() {
        return createTimeStart;
    }

    /**
     * Start and end are independent fields; nothing here checks that start precedes end or that
     * either holds a number.
     */
    public void setCreateTimeStart(String createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public String getUpdateTimeStart() {
        return updateTimeStart;
    }

    public void setUpdateTimeStart(String updateTimeStart) {
        this.updateTimeStart = updateTimeStart;
    }

    public String getUpdateTimeEnd() {
        return updateTimeEnd;
    }

    public void setUpdateTimeEnd(String updateTimeEnd) {
        this.updateTimeEnd = updateTimeEnd;
    }

    public String getPageNow() {
        return pageNow;
    }

    /**
     * Page number and size are text as well, and this class neither parses nor validates them.
     */
    public void setPageNow(String pageNow) {
        this.pageNow = pageNow;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // fastjson leaves null properties out by default, so the JSON text lists only the
        // conditions that were set.
        return JSON.toJSONString(this);
    }
}
