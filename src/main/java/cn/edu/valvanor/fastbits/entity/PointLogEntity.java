/*
 * Builds audit records for point lifecycle and command events. Each event method fills entityId
 * and an event text, then returns the same instance so that creation and setup can be chained. The
 * methods overwrite earlier values, so one instance holds only the last event recorded on it, and
 * id and createTime are left to the caller.
 */
package cn.edu.valvanor.fastbits.entity;

import com.alibaba.fastjson.JSON;

import java.sql.Timestamp;

public class PointLogEntity {
    private Long id;
    /**
     * 事件描述
     */
    private String event;
    /**
     * 点id
     */
    private String entityId;
    /**
     * 创建时间
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    /**
     * Embeds the whole point as fastjson JSON, so the text reflects getter values, including the
     * defaulted expire and filterValue.
     */
    public PointLogEntity addNewPointEvent(PointEntity entity){
        this.entityId = entity.getUniqueId();
        this.event = "添加新节点："+ JSON.toJSONString(entity);
        return this;
    }

    public PointLogEntity updatePointEvent(PointEntity entity){
        this.entityId = entity.getUniqueId();
        this.event = "修改节点："+ JSON.toJSONString(entity);
        return this;
    }

    /**
     * The id goes through JSON.toJSONString, so a string id appears wrapped in double quotes in
     * the text, unlike the other methods, which concatenate it raw.
     */
    public PointLogEntity deletePointEvent(String uniqueId){
        this.entityId = uniqueId;
        this.event = "删除节点："+ JSON.toJSONString(uniqueId);
        return this;
    }

    public PointLogEntity receivedCommand(String uniqueId , CommandEntity commandEntity){
        this.entityId = uniqueId;
        this.event = "节点[" + uniqueId + "]收到命令："+ JSON.toJSONString(commandEntity);
        return this;
    }

    public PointLogEntity executeCommandSuccess(String uniqueId , CommandEntity commandEntity){
        this.entityId = uniqueId;
        this.event = "节点[" + uniqueId + "]执行命令成功："+ JSON.toJSONString(commandEntity);
        return this;
    }

    public PointLogEntity executeCommandFailed(String uniqueId , CommandEntity commandEntity){
        this.entityId = uniqueId;
        this.event = "节点[" + uniqueId + "]执行命令失败："+ JSON.toJSONString(commandEntity);
        return this;
    }

    /**
     * uniqueId is concatenated directly, so a null id yields the text 节点[null]上线 along with a null
     * entityId.
     */
    public PointLogEntity pointOnline(String uniqueId){
        this.entityId = uniqueId;
        this.event = "节点[" + uniqueId + "]上线";
        return this;
    }

    public PointLogEntity pointOfflineNormal(String uniqueId){
        this.entityId = uniqueId;
        this.event = "节点[" + uniqueId + "]正常下线";
        return this;
    }

    public PointLogEntity pointOfflineAbnormal(String uniqueId){
        this.entityId = uniqueId;
        this.event = "节点[" + uniqueId + "]异常掉线";
        return this;
    }

}
