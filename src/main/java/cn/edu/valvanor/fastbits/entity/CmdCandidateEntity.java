/*
 * Serializable bean holding the text of a command that a point may be sent, keyed by a Long id. In
 * the tests, callers set only entityId and command and read the id back from query results.
 */
package cn.edu.valvanor.fastbits.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 候选命令
 */
public class CmdCandidateEntity implements Serializable {
    /**
     * 候选命令id
     */
    private Long id;
    /**
     * 点id
     */
    private String entityId;
    /**
     * 命令内容
     */
    private String command;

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

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
