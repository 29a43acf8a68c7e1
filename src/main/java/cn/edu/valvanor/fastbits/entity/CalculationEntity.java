/*
 * Holds one calculation definition as a mutable bean. Its parts are a formula whose {path}
 * placeholders name source values, the trigger and target paths, up to three source elements, an
 * enabled flag, a description and timestamps. Every field is a reference type with a plain getter
 * and setter and no validation, so any of them may be null and callers must check. toString
 * renders the whole object as JSON through fastjson, so its output follows the getters.
 */
package cn.edu.valvanor.fastbits.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 算法表
 */
public class CalculationEntity implements Serializable {
    /**
     * 算法唯一标志
     */
    private String calId;

    /**
     * 算法公式，使用计算路径，每个参数使用{},内部需要填写源值得地址 如：{A.B.C.a}+1
     */
    private String formula;

    /**
     * 计算触发者，支持(A.B.C X.Y ) 表示  A产线下的B设备的C订阅了X产线下的Y源时产生该计算
     * 如果该私有属性等于 target Entity ， 则表示 时间触发时产生 X，Y,Z 可以为一个点位，也可以为一个计算节点
     */
    private String triggerEntity;

    /**
     * 计算结果，赋值对象，当计算完成时，计算结果将赋值给该实体的私有属性
     * 如果 trigger Entity 与 target Entity 不一致，表明该过程为触发计算，那么产生的计算值将产生一条计算记录，同时将赋值给 target Entity 对应地址的私有属性
     * 格式：A.B.C.PrivateName ， A.B.C 表示一个计算实体
     */
    private String targetEntity;

    /**
     * 参与计算的第1、2、3个计算元素
     */
    private String srcXEntity;
    /**
     * The second and third calculation elements are, like the first, plain strings stored without
     * parsing or any check against the formula.
     */
    private String srcYEntity;
    private String srcZEntity;

    /**
     * true表示启用, false表示禁用
     */
    private Boolean enabled;

    /**
     * 计算点描述
     */
    private String description;

    /**
     * 创建时间
     */
    private Timestamp createTime;

    /**
     * 最新修改时间
     */
    private Timestamp updateTime;

    public String getCalId() {
        return calId;
    }

    public void setCalId(String calId) {
        this.calId = calId;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public String getTriggerEntity() {
        return triggerEntity;
    }

    public void setTriggerEntity(String triggerEntity) {
        this.triggerEntity = triggerEntity;
    }

    public String getTargetEntity() {
        return targetEntity;
    }

    public void setTargetEntity(String targetEntity) {
        this.targetEntity = targetEntity;
    }

    public String getSrcXEntity() {
        return srcXEntity;
    }

    public void setSrcXEntity(String srcXEntity) {
        this.srcXEntity = srcXEntity;
    }

    public String getSrcYEntity() {
        return srcYEntity;
    }

    public void setSrcYEntity(String srcYEntity) {
        this.srcYEntity = srcYEntity;
    }

    public String getSrcZEntity() {
        return srcZEntity;
    }

    public void setSrcZEntity(String srcZEntity) {
        this.srcZEntity = srcZEntity;
    }

    /**
     * Returns the boxed flag as stored, so a record that was never set yields null rather than
     * false, and unboxing it in a condition throws NullPointerException.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // fastjson serializes through the public getters, so each field appears under its bean
        // property name, and fields left null are omitted under fastjson's default settings.
        return JSON.toJSONString(this);
    }
}
