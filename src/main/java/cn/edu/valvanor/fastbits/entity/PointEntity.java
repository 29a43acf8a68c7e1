/*
 * Describes one point or node in the hierarchy as a serializable bean. It carries identity (inner
 * numeric id, unique id, batch key, name, owner, parent, developer), settings for delta, high, low
 * and idle alarms, filtering and expiry settings, type codes and display data. The class only
 * stores these values, and none of the alarm, filter or expiry rules in the field comments is
 * evaluated here. Only expire and filterValue have defaults, applied in their getters when the
 * field is null, so callers and fastjson output see 90 and 0.1 instead of null.
 */
package cn.edu.valvanor.fastbits.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 点信息
 */
public class PointEntity implements Serializable {

    // 默认过期时间 90 s
    private static final int DEFAULT_EXPIRE = 90;
    // 默认过滤参数
    private static final double DEFAULT_FILTER_VALUE = 0.1;
    /**
     * 点内部id， 便于大数据查询
     */
    private Long innerId;
    /**
     * 点唯一标志
     */
    private String uniqueId;
    /**
     * 公共数据检索字段， 用以查找类似的点，如某种设备
     */
    private String batchId;

    /**
     * 本次值与上次值之差的绝对值达到alarm值时产生报警，值小于alarm值时将清除本次报警
     */
    private Double deltaAlarm;

    /**
     * 差值报警是否开启
     */
    private Boolean deltaAlarmOn;
    /**
     * 时间差时间间隔
     */
    private Integer deltaSeconds;

    /**
     * 过期时间，在此过期时间内未获得点值，则该点状态变为不在线
     * 单位：秒
     */
    private Integer expire;

    /**
     * 过滤类型
     * 0:常量，1:百分比
     */
    private Integer filterType;
    /**
     * 过滤值 ，最小变化值过滤指定的值，该值必须大于0, 假设最小变化值为 v，那么本次值与上次值之差的绝对值小于v时将过滤本次值
     * 百分比规定的值 ，假设百分比为p ，小于 p 时将过滤本次值
     */
    private Double filterValue;

    /**
     * 高报值，点值大于等于该值将产生报警，点值小于等于该值将清除报警
     */
    private Double highAlarm;
    /**
     * 高报开关true：开
     * false：关
     */
    private Boolean highAlarmOn;

    /**
     * 挂起报警是否产生
     */
    private Boolean idleAlarmOn;
    /**
     * 挂起报警是否已经产生了报警，如果已经产生了报警，那么当该点的值发生变化时将解除挂起报警
     */
    private Boolean idleAlarmSent;
    /**
     * 点在指定时间内未变化将产生挂起报警
     * 单位：秒
     */
    private Integer idleSeconds;

    /**
     * true表示有地理位置信息，可推测地理位置
     */
    private Boolean inferLocation;

    /**
     * 低报值，点值小于等于该值将产生报警，点值大于等于该值将清除报警
     */
    private Double lowAlarm;
    /**
     * 低报是否开启
     * false:关闭
     * true:开启
     */
    private Boolean lowAlarmOn;

    /**
     * 点类型
     * 0:计算点
     * 1:模拟量
     * 2:数字量
     */
    private Integer pointType;

    /**
     * 值得精度，当点数据类型为模拟量时，设置值得精度，即小数点后保留位数
     */
    private Integer precision;

    /**
     * 单位，当点数据类型为模拟量时，设置数据单位，如：℃等字符串
     */
    private String unit;

    /**
     * 点描述
     */
    private String description;

    /**
     * 实体类型
     0:计算节点,计算节点仅能作为数据源点，不能作为目标点
     1:虚拟节点,仅用做展示，而不能作为计算源节点
     4:信号节点,实际的信号点
     5:设备节点
     7:产线节点
     9:根节点
    */
    private Integer entityType;

    /**
     * 命令发送次数
     */
    private Integer commandResendTimes;

    /**
     * 创建时间
     */
    private Timestamp createTime;

    /**
     * 最新修改时间
     */
    private Timestamp updateTime;
    /**
     * 点名称
     */
    private String name;
    /**
     * point 拥有者
     */
    private String owner;
    /**
     * 父节点
     */
    private String parent;

    /**
     * 点的开发者
     */
    private String developer;

    public Long getInnerId() {
        return innerId;
    }

    public void setInnerId(Long innerId) {
        this.innerId = innerId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public Double getDeltaAlarm() {
        return deltaAlarm;
    }

    public void setDeltaAlarm(Double deltaAlarm) {
        this.deltaAlarm = deltaAlarm;
    }

    /**
     * Returns the boxed flag as stored, so an unset delta switch is null rather than false, and
     * unboxing it directly throws NullPointerException.
     */
    public Boolean getDeltaAlarmOn() {
        return deltaAlarmOn;
    }

    public void setDeltaAlarmOn(Boolean deltaAlarmOn) {
        this.deltaAlarmOn = deltaAlarmOn;
    }

    /**
     * No default applies here, unlike expire, so an unset interval stays null.
     */
    public Integer getDeltaSeconds() {
        return deltaSeconds;
    }

    public void setDeltaSeconds(Integer deltaSeconds) {
        this.deltaSeconds = deltaSeconds;
    }

    /**
     * Falls back to DEFAULT_EXPIRE when unset: a point stored with expire null reports 90 seconds,
     * and setExpire(null) brings that default back. Zero or negative values are returned exactly
     * as stored.
     */
    public Integer getExpire() {
        return expire == null ? DEFAULT_EXPIRE : expire;
    }

    public void setExpire(Integer expire) {
        this.expire = expire;
    }

    public Integer getFilterType() {
        return filterType;
    }

    public void setFilterType(Integer filterType) {
        this.filterType = filterType;
    }

    /**
     * Falls back to DEFAULT_FILTER_VALUE when unset, so a null filter reads as 0.1. The getter
     * does not look at filterType, so the same 0.1 is returned whether the type is 0 (constant) or
     * 1 (percentage). The rule that the value must exceed 0 is not enforced.
     */
    public Double getFilterValue() {
        return filterValue == null ?  DEFAULT_FILTER_VALUE : filterValue;
    }

    public void setFilterValue(Double filterValue) {
        this.filterValue = filterValue;
    }

    public Double getHighAlarm() {
        return highAlarm;
    }

    public void setHighAlarm(Double highAlarm) {
        this.highAlarm = highAlarm;
    }

    public Boolean getHighAlarmOn() {
        return highAlarmOn;
    }

    public void setHighAlarmOn(Boolean highAlarmOn) {
        this.highAlarmOn = highAlarmOn;
    }

    public Boolean getIdleAlarmOn() {
        return idleAlarmOn;
    }

    public void setIdleAlarmOn(Boolean idleAlarmOn) {
        this.idleAlarmOn = idleAlarmOn;
    }

    /**
     * There is no default, so null, meaning never set, is distinct from false, and callers
     * comparing with Boolean.TRUE treat both the same way.
     */
    public Boolean getIdleAlarmSent() {
        return idleAlarmSent;
    }

    public void setIdleAlarmSent(Boolean idleAlarmSent) {
        this.idleAlarmSent = idleAlarmSent;
    }

    public Integer getIdleSeconds() {
        return idleSeconds;
    }

    public void setIdleSeconds(Integer idleSeconds) {
        this.idleSeconds = idleSeconds;
    }

    public Boolean getInferLocation() {
        return inferLocation;
    }

    public void setInferLocation(Boolean inferLocation) {
        this.inferLocation = inferLocation;
    }

    public Double getLowAlarm() {
        return lowAlarm;
    }

    public void setLowAlarm(Double lowAlarm) {
        this.lowAlarm = lowAlarm;
    }

    public Boolean getLowAlarmOn() {
        return lowAlarmOn;
    }

    public void setLowAlarmOn(Boolean lowAlarmOn) {
        this.lowAlarmOn = lowAlarmOn;
    }

    /**
     * Returns the stored code unchecked, so values outside 0, 1 and 2, or null, pass through
     * unchanged.
     */
    public Integer getPointType() {
        return pointType;
    }

    public void setPointType(Integer pointType) {
        this.pointType = pointType;
    }

    /**
     * Only stores the number of decimal places, and no rounding of point values happens in this
     * class.
     */
    public Integer getPrecision() {
        return precision;
    }

    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored code without checking it against the listed node kinds 0, 1, 4, 5, 7 and
     * 9, so any integer or null passes through.
     */
    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    /**
     * Has no default, so an unset resend count is null, not zero.
     */
    public Integer getCommandResendTimes() {
        return commandResendTimes;
    }

    public void setCommandResendTimes(Integer commandResendTimes) {
        this.commandResendTimes = commandResendTimes;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    @Override
    public String toString() {
        // fastjson serializes through the getters, so the JSON shows the defaulted expire and
        // filterValue even when the fields themselves are null.
        return JSON.toJSONString(this);
    }
}
