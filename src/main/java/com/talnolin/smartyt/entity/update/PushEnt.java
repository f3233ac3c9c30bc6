/*
 * Holds push switch settings as string fields, with "0" for off and "1" for on where marked. It
 * implements SharePrefrenceUtils.IPreservable and Serializable.
 */
package com.talnolin.smartyt.entity.update;

import com.talnolin.smartyt.common.entity.BaseEntity;
import com.talnolin.smartyt.common.utils.SharePrefrenceUtils;

import java.io.Serializable;

public class PushEnt extends BaseEntity implements SharePrefrenceUtils.IPreservable, Serializable {
    public String room;//”0”:关闭，”1”:开启
    /**
     * 活动通知
     */
    public String complaint;//”0”:关闭，”1”:开启
    /**
     * 公告
     */
    public String repairs;
    /**
     * 账单
     */
    public String avaiable;
    /**
     * 车位
     */
    public String park;

}
