/*
 * Plain bean for one row of the monthly statistics that StatisticsInfo holds in its list; values
 * are only set and read through the accessors.
 */
package com.meldavel.cms.entity;

/**
 *  对应统计信息中月份的
 *  newAdds   月份 增加的人数
 *  date      具体日期
 *  unBinds   月份 未绑定数
 */
public class Month {
    private int newAdds;
    /**
     * Any string is accepted; no date format is checked.
     */
    private String date;
    private int unBinds;

    public int getNewAdds() {
        return newAdds;
    }

    public void setNewAdds(int newAdds) {
        this.newAdds = newAdds;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUnBinds() {
        return unBinds;
    }

    public void setUnBinds(int unBinds) {
        this.unBinds = unBinds;
    }
}
