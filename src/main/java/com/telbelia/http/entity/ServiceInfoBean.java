/*
 * Holds one service option: record id, period and total price as Strings, plus a selection flag.
 * The flag is not part of the stored data shown by the getters for price or period; it only marks
 * whether this option is currently chosen. It is Serializable, and with no constructor every
 * String starts null.
 */
package com.telbelia.http.entity;

import java.io.Serializable;

public class ServiceInfoBean implements Serializable {
    private String mysql_id;
    private String service_cycle;
    private String service_total_money;
    /**
     * Defaults to false, so a new option is unselected until setSelected(true) is called.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The field is named isSelected while the accessors are isSelected and setSelected; keep those
     * names paired if the field is renamed.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "ServiceInfoBean{" +
                "mysql_id='" + mysql_id + '\'' +
                ", service_cycle='" + service_cycle + '\'' +
                ", service_total_money='" + service_total_money + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    public String getMysql_id() {
        return mysql_id;
    }

    public void setMysql_id(String mysql_id) {
        this.mysql_id = mysql_id;
    }

    public String getService_cycle() {
        return service_cycle;
    }

    public void setService_cycle(String service_cycle) {
        this.service_cycle = service_cycle;
    }

    public String getService_total_money() {
        return service_total_money;
    }

    public void setService_total_money(String service_total_money) {
        this.service_total_money = service_total_money;
    }
}
