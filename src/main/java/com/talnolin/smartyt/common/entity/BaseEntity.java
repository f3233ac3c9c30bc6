package com.talnolin.smartyt.common.entity;

import java.io.Serializable;

/**
 * 实体基类，不含字段（SharePrefrenceUtils只反射子类自己的字段）
 */
public class BaseEntity implements Serializable {
}
