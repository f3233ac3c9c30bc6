/*
 * Common server reply envelope: a success flag, a message, an error code, an untyped content field
 * and a typed result object.
 */
package com.talnolin.smartyt.common.entity;

/**
 * 服务器返回的统一报文
 */
public class NetBaseEntity<T> extends BaseEntity {
    /** 请求是否成功 */
    public boolean success;
    /** 提示信息 */
    public String msg;
    /** 错误码 */
    public String msgCode;
    public Object content;
    /** 返回对象 */
    public T retObj;
}
