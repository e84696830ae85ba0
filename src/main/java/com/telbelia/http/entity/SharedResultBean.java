/*
 * Holds the result of a share action: a path to the stored share image and two increase amounts.
 * All three are Strings, and no constructor is declared, so each starts null until set.
 */
package com.telbelia.http.entity;

public class SharedResultBean {
    private String share_img_path;                          //服务端已经分享默认图片到BmobCdn上的路径；
    /**
     * The amount is text, so adding it to an int count needs parsing first; a null or non-numeric
     * value would fail at that step, not here.
     */
    private String contacts_can_inoput_num_increase;        //需要更新增加的可以导入的通讯录的数量
    private String free_to_up_point_increase;               //需要更新增加的剩余可以免费顶的数量

    @Override
    public String toString() {
        // Prints the two increase values first and the image path last, the reverse of the
        // declaration order.
        return "SharedResultBean{" +
                "contacts_can_inoput_num_increase='" + contacts_can_inoput_num_increase + '\'' +
                ", free_to_up_point_increase='" + free_to_up_point_increase + '\'' +
                ", share_img_path='" + share_img_path + '\'' +
                '}';
    }

    public String getShare_img_path() {
        return share_img_path;
    }

    public void setShare_img_path(String share_img_path) {
        this.share_img_path = share_img_path;
    }

    public String getContacts_can_inoput_num_increase() {
        return contacts_can_inoput_num_increase;
    }

    public void setContacts_can_inoput_num_increase(String contacts_can_inoput_num_increase) {
        this.contacts_can_inoput_num_increase = contacts_can_inoput_num_increase;
    }

    public String getFree_to_up_point_increase() {
        return free_to_up_point_increase;
    }

    public void setFree_to_up_point_increase(String free_to_up_point_increase) {
        this.free_to_up_point_increase = free_to_up_point_increase;
    }
}
