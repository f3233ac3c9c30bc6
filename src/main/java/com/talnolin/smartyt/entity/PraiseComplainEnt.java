/*
 * Serializable record of one praise or complaint entry, with its details, image URLs and a list of
 * Trace log steps. Equality and hashing use only orderId, so two objects with the same orderId
 * count as one in sets and maps, whatever their other fields hold. Category and State are groups
 * of int constants; the nine State values match RepairEnt.RepairState name for name.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class PraiseComplainEnt  extends BaseEntity implements Serializable {
	public String orderId;
	public int cateGory;
	public int typeId; //投诉类型（id）
	public String names; //投诉类型
	public String content;
	public String roomAddr;
	public String remark; //私人订制 标记
	public String createDate;
	public int state;
	public int grade;
	public int id;
	public String phoneNum; 
	public List<String> url; //多张图片用｜分隔，需要解析
	//回显的时候 后台需要付的参数
	public String name; //类型名称
	public String room; //房间ID
	public int userId; //接报修单用户id
	public String areaName; //房间名称
	public String updateDate;//操作时间
    
	public List<Trace> logs;

	public static class Category {
		public static final int PRAISE = 1; //表扬
		public static final int COMPLAIN = 2; //投诉
	}

	public static class State {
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
	 * Null-safe on orderId: two entries whose orderId is null are equal, and a null orderId never
	 * equals a non-null one. The getClass check keeps subclass instances unequal to this class.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PraiseComplainEnt that = (PraiseComplainEnt) o;

		if (orderId != null ? !orderId.equals(that.orderId) : that.orderId != null) return false;

		return true;
	}

	/**
	 * Kept consistent with equals: a null orderId hashes to 0, otherwise the hash is the string's
	 * own hash.
	 */
	@Override
	public int hashCode() {
		return orderId != null ? orderId.hashCode() : 0;
	}

	public static class Trace implements Serializable {
	public String createDate;
	public int state;//跟SERVICE_INFO的state字段的值范围一致，意思也是一样的
	public String describr;//对操作进行描述
	public int keyId;//跟SERVICE_INFO的id关联
	public String updateDate;//操作时间
	public int id;//主键id
	}
}
