package com.talnolin.mis.mmsdk.common.intf.dao;

import java.util.List;

/**
 * Data access operations for one entity type; the entity passed in also supplies the criteria for
 * query, update and delete.
 */
public interface BaseDao<E> {
    /**
     * 数据查询，返回多条数据
     * @return 返回每条数据
     */
    List<E> queryAll();

    /**
     * 查询一条数据
     * @param e 查询条件
     * @return 返回一条数据
     */
    E query(E e);

    /**
     * 添加一条数据
     * @param e 添加的数据实体
     * @return true:成功 false:失败
     */
    boolean insert(E e);

    /**
     * 批量添加数据
     * @param entitys 要添加的数据实体的集合
     * @return true:成功 false:失败
     */
    boolean insert(List<E> entitys);

    /**
     * 根据数据实体更新数据
     * @param e 更新的数据实体
     * @return true:成功 false:失败
     */
    boolean update(E e);

    /**
     * 删除数据
     * @param e 删除的数据实体
     * @return true:成功 false:失败
     */
    boolean delete(E e);

}
