package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;
import com.talnolin.smartyt.common.utils.SharePrefrenceUtils;

public class CommunityEnt extends BaseEntity implements SharePrefrenceUtils.IPreservable {
    public int id;
    public String name; // `NAME` varchar(50) NOT NULL COMMENT '名称',
    public String number; // `NUMBER` varchar(50) NOT NULL COMMENT '编号',
    public String addr; //  `ADDR` varchar(50) DEFAULT NULL COMMENT '地址',
    public String phoneNum;
    public String admin; //  `ADMIN` varchar(50) DEFAULT NULL COMMENT '管理员',
    public String postCode;  //`POST_CODE` varchar(10) DEFAULT NULL COMMENT '邮政编码',
    /**
     * Equality uses id alone, so two instances with the same id match even if their names differ.
     * All unset ids (0) compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommunityEnt that = (CommunityEnt) o;

        if (id != that.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Returns id so the hash stays consistent with equals.
        return id;
    }
}
