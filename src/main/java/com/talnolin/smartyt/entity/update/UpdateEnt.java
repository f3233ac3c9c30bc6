package com.talnolin.smartyt.entity.update;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * versioncode is a String, so comparing it numerically with an installed version needs parsing
 * first.
 */
public class UpdateEnt extends BaseEntity{
//    id
    public int id;
//    版本号
    public String versioncode;
//    版本名称
    public String versionname;
//    版本描述
    public String describe;
//    下载路径
    public String pathUrl;
//    时间
    public String createTime;
//    尺寸
    public long size;
//    下载地址
    public String url;
}
