/*
 * Bundles value entities and command entities for one sync exchange and turns them into JSON text
 * through JSONUtis.convertObjects2JsonArray. Every constructor except the two-list one starts from
 * two new ArrayLists and adds any given single items, so neither list is null after those
 * constructors.
 */
package cn.edu.valvanor.fastbits.entity;

import cn.edu.valvanor.fastbits.util.JSONUtis;

import java.util.ArrayList;
import java.util.List;

public class SyncData {
    private List<ValueEntity> valueEntities;
    private List<CommandEntity> commandEntities;
    public SyncData(){
        valueEntities = new ArrayList<>();
        commandEntities = new ArrayList<>();
    }
    /**
     * Keeps the caller's lists themselves rather than copies, so later changes by either side are
     * shared, and null arguments stay null.
     */
    public SyncData(List<ValueEntity> valueEntities , List<CommandEntity> commandEntities){
        this.valueEntities = valueEntities;
        this.commandEntities = commandEntities;
    }
    public SyncData(ValueEntity valueEntity){
        valueEntities = new ArrayList<>();
        commandEntities = new ArrayList<>();
        valueEntities.add(valueEntity);
    }
    public SyncData(CommandEntity commandEntity){
        valueEntities = new ArrayList<>();
        commandEntities = new ArrayList<>();
        commandEntities.add(commandEntity);
    }
    public SyncData(ValueEntity valueEntity , CommandEntity commandEntity){
        valueEntities = new ArrayList<>();
        commandEntities = new ArrayList<>();
        valueEntities.add(valueEntity);
        commandEntities.add(commandEntity);
    }
    public List<ValueEntity> getValueEntities() {
        return valueEntities;
    }

    public void setValueEntities(List<ValueEntity> valueEntities) {
        this.valueEntities = valueEntities;
    }

    public List<CommandEntity> getCommandEntities() {
        return commandEntities;
    }

    public void setCommandEntities(List<CommandEntity> commandEntities) {
        this.commandEntities = commandEntities;
    }
    /**
     * Passes the current lists to the helper, values first, and lists replaced through the setters
     * are used as they stand.
     */
    public String toJSONString(){
        return JSONUtis.convertObjects2JsonArray(valueEntities , commandEntities);
    }
}
