package com.talnolin.smartyt.entity;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * 上传文件返回实体类
 */
public class UploadFileEnt extends BaseEntity {
	/**
	 * 文件的相对路径，只有上传完成之后才会产生
	 */
	public String path;
	/**
	 * 文件的绝对路径，只有上传完成之后才会产生
	 */
	public String url;
}
