package com.talnolin.smartyt.common.entity;

/**
 * 实体基类，不含字段（SharePrefrenceUtils只反射子类自己的字段）。
 * 需要序列化的实体自己实现Serializable或Parcelable（两者都实现时putExtra会有歧义）
 */
public class BaseEntity {
}
