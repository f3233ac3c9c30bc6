package com.talnolin.smartyt.entity.update;

import com.talnolin.smartyt.common.entity.BaseEntity;

/**
 * Request parameters; paging values are strings, so numbers are sent as text.
 */
public class DemandEnt extends BaseEntity {
    //    1二手物品    2物业服务    3家事服务
    public String type;
    //    平台
    public String platform;
    // 页码下标
    public String pageIdx;
    //区数据数量
    public String pageSize;
    //标识码
    public String identificationCode;
    //车牌号
    public String carNo;
}
