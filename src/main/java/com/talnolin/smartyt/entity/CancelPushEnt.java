package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * type is a string code, so compare it with equals, not ==.
 */
public class CancelPushEnt extends BaseEntity{

	public String type; //推送类型 1个人　2社区　３门禁　４物业
	public String accountId;
}
