/*
 * Bean for statistics data: a monitor data count, an online count and the list of Month rows.
 */
package com.meldavel.cms.entity;

import java.util.List;

/**
 *  数据统计 信息
 *  currentOnlineCount  当前在线人数
 */
public class StatisticsInfo {
    private int monitorDataCount;
    private int currentOnlineCount;
    /**
     * Null until setList is called; the getter hands back the same list object that was set.
     */
    private List<Month> list;


    public void setMonitorDataCount(int monitorDataCount) {
        this.monitorDataCount = monitorDataCount;
    }

    public int getMonitorDataCount() {
        return this.monitorDataCount;
    }

    public int getCurrentOnlineCount() {
        return currentOnlineCount;
    }

    public void setCurrentOnlineCount(int currentOnlineCount) {
        this.currentOnlineCount = currentOnlineCount;
    }

    public List<Month> getList() {
        return list;
    }

    public void setList(List<Month> list) {
        this.list = list;
    }
}
