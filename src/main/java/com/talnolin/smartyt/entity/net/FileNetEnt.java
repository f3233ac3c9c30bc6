package com.talnolin.smartyt.entity.net;

import com.talnolin.smartyt.common.entity.NetBaseEntity;
import com.talnolin.smartyt.entity.UploadFileEnt;

import java.util.List;

/**
 * 上传文件返回实体
 */
public class FileNetEnt extends NetBaseEntity<List<UploadFileEnt>> {
}
