/*
 * Data holder for a titled url with image fields and date strings. Its only constructor takes a
 * Context, so there is no no-argument constructor.
 */
package com.talnolin.smartyt.entity;

import android.content.Context;

import com.talnolin.smartyt.common.entity.BaseEntity;

public class ServiceEnt extends BaseEntity {
	public int id;
	public String img;
	public String title;
	public String url;
	public String operationPerson;
	public String createDate;
	public String updateDate;
	public String   imgUrl;
	
	public ServiceEnt(Context context) {
	}
}
