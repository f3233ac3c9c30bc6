/*
 * Plain data holder for one ad record. It has an id, title and content, date strings, image and
 * address URLs, communityId, and int release, count and configCount fields, with no logic of its
 * own.
 */
package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class AdEnt extends BaseEntity{
	public int id;
	public String title;
	public String content;
	public String createDate;
	public String updateDate;
	public int acid;
	public String homeImg;
	public String imgUrl;
	public String addressUrl;
	public String adId;
	public int release;
	public String num;
	public String communityId;
	public int count;
	public int configCount;

}
