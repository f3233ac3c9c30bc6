/*
 * Data holder with an encryptNum string and an int communityId, and nothing more.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class CommunityredRequstEnt extends BaseEntity{
	public String encryptNum;
	public int communityId;

}
