/*
 * Serializable record of one repair order. It holds order and room details, image URLs, startDate
 * and endDate, category, grade, type, operationName and a list of RepairTrace log steps. Equality
 * and hashing use only the int id, so two objects with the same id act as one set member or map
 * key even if orderId or state differ. RepairState lists nine int values that are identical to
 * PraiseComplainEnt.State, so keep both in step when changing one.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class RepairEnt extends BaseEntity implements Serializable {

    public String orderId;
    public String roomAddr;
    public String remark; //私人订制 标记
    public int state;
    public int id;
    public String phoneNum;
    public List<String> url; //多张图片用｜分隔，需要解析
    //回显的时候 后台需要付的参数
    public String name; //类型名称
    public String room; //房间ID
    public String areaName; //房间名称
    public String createDate;
    public String updateDate;//操作时间

    //回显添加的字段
    public int keyId;
    public String startDate;//预计开始时间
    public String endDate;//预计结束时间
    public String content;//回显内容
    public int cateGory;
    public String logcreateDate;
    public int grade;
    public int typeId; //投诉类型（id）
    public String names; //投诉类型
    public String describr; //回显描述
    public String num;    //报修
    public String communityId;
    public String operationName; //工单分配人名称
    public int userId;
    public List<RepairTrace> logs;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepairEnt repairEnt = (RepairEnt) o;

        // Compares id alone; a new object whose id is still the default 0 equals every other
        // object whose id is also 0.
        if (id != repairEnt.id) return false;

        return true;
    }

    /**
     * Returns id directly, which is consistent with equals: id 42 hashes to 42.
     */
    @Override
    public int hashCode() {
        return id;
    }


    public static class RepairState {
        public static final int APPLY = 1; //申请
        public static final int ALREADY_ACCEPT = 2; //已受理,等待排单
        public static final int ALREADY_SEND_ORDER = 3; //已排单
        public static final int FINISHED = 4; //已完成
        public static final int ALREADY_COMMENT = 5; //已评价
        public static final int DELETED = 6; //已删除
        public static final int CANCELED = 7; //已取消
        public static final int NOT_ACCEPT = 8; //拒绝受理
        public static final int CLOSED = 9; //已关闭
    }


    /**
     * Matches PraiseComplainEnt.Trace field for field.
     */
    public static class RepairTrace {
        public String createDate;
        public int state;//跟SERVICE_INFO的state字段的值范围一致，意思也是一样的
        public String describr;//对操作进行描述
        public int keyId;//跟SERVICE_INFO的id关联
        public String updateDate;//操作时间
        public int id;//主键id
    }
}
