/*
 * Serializable bean for one command aimed at a point, carrying its id, target entityId, text and a
 * status code. The tests create it with entityId and command set. They then set status 2 or 3 on
 * the received copy and pass it back to report the outcome.
 */
package cn.edu.valvanor.fastbits.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 命令
 */
public class CommandEntity implements Serializable {
    /**
     * 命令id
     */
    private Long id;
    /**
     * 执行命令的点id
     */
    private String entityId;
    /**
     * 命令内容
     */
    private String command;
    /**
     * 命令状态
     * 0:等待
     * 1:已接收
     * 2:已执行
     * 3:执行失败
     */
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Boxed, so the status is null until set.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
