/*
 * Implements the generic CRUD contract on an Android SQLiteDatabase and leaves the table-specific
 * details to subclasses through abstract hooks. Reads build a cursor from getTableName plus
 * getSelection/getSelectionArgs, then map each row with setEntityData. Writes turn an entity into
 * ContentValues with createEntityParams and pick target rows with getWhereClause/getWhereArgs.
 * Every method shares the database handle given to the constructor and returns null or false when
 * it is null.
 */
package com.talnolin.mis.mmsdk.common.intf.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A subclass supplies the table name, the column mapping and separate filters for reads and for
 * updates or deletes.
 */
public abstract class BaseDaoImpl<E> implements BaseDao<E> {
    protected SQLiteDatabase db;

    /**
     * 构造方法
     * @param db SQLiteDatabase实例
     */
    public BaseDaoImpl(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public List<E> queryAll() {
        // A null database yields null, while a table with no rows yields an empty list, so callers
        // can tell the two apart.
        if (db != null) {
            List<E> entitys = new ArrayList<>();
            Cursor cs = null;
            try {
                String tableName = getTableName();
                // The all-null arguments select every column of every row, with no filter,
                // grouping or ordering.
                cs = db.query(tableName, null, null, null, null, null, null);
                if (cs.getCount() > 0) {
                    while (cs.moveToNext()) {
                        E e = setEntityData(cs);
                        entitys.add(e);
                    }
                }
            } catch (Exception e) {
            } finally {
                // Any exception, for example from setEntityData, is swallowed, so the list keeps
                // only the rows mapped before it. The finally block still closes the cursor.
                if (cs != null) {
                    cs.close();
                }
            }
            return entitys;
        }
        return null;
    }


    /**
     * Like queryAll() but filtered by the subclass selection, with arguments taken from the probe
     * entity e. It returns every matching row, not only the first.
     */
    public List<E> queryAll(E e) {
        // The selection and its arguments are built before the null-database check, so these hooks
        // run even when db is null.
        String sql = getSelection();
        String[] params = getSelectionArgs(e);
        if (db != null) {
            List<E> entitys = new ArrayList<>();
            Cursor cs = null;
            try {
                String tableName = getTableName();
                cs = db.query(tableName, null, sql, params, null, null, null);

                if (cs.getCount() > 0) {
                    while (cs.moveToNext()) {
                        E obj = setEntityData(cs);
                        entitys.add(obj);
                    }
                }
                db.rawQuery("select * from stop_car_table where ACCOUNT = ? order by TIME desc limit 0,10", params).close();
            } catch (Exception e1) {
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
            return entitys;
        }
        return null;
    }


    @Override
    public E query(E e) {
        // Only the first matching row is mapped and further matches are ignored. No match, or any
        // exception, leaves null.
        E data = null;
        if (db != null) {
            Cursor cs = null;
            try {
                String sql = getSelection();
                String[] params = getSelectionArgs(e);
                cs = db.query(getTableName(), null, sql, params, null, null, null);
                if (cs.getCount() > 0) {
                    if (cs.moveToFirst()) {
                        data = setEntityData(cs);
                    }
                }
            } catch (Exception ex) {
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }
        return data;
    }

    @Override
    public boolean insert(E e) {
        if (db != null) {
            ContentValues values = createEntityParams(e);
            long bl = db.insert(getTableName(), null, values);
            // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails.
            if (bl != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean insert(List<E> entitys) {
        if (db != null) {
            // All single inserts share one transaction so that they commit together.
            db.beginTransaction();
            try {
                for (E e : entitys) {
                    boolean insertFlag = insert(e);
                    // Returning here skips setTransactionSuccessful, so endTransaction rolls back
                    // every row inserted so far. For example, with three entities where the second
                    // fails, none of them is kept.
                    if (!insertFlag) {
                        return false;
                    }
                }
                db.setTransactionSuccessful();
                // An empty list commits nothing and still reports true.
                return true;
            } finally {
                db.endTransaction();
            }
        }
        return false;
    }

    @Override
    public boolean update(E e) {
        if (db != null) {
            ContentValues values = createEntityParams(e);
            String sql = getWhereClause();
            String[] params = getWhereArgs(e);
            int updateRow = db.update(getTableName(), values, sql, params);
            // Success needs at least one row matching the where clause, so zero matched rows gives
            // false even though no error occurred.
            if (updateRow > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean delete(E e) {
        if (db != null) {
            String sql = getWhereClause();
            String[] params = getWhereArgs(e);
            int deleteRow = db.delete(getTableName(), sql, params);
            // Same rule as update: the result is false when no row matched.
            if (deleteRow > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean deleteDataAll() {
        if (db != null) {
            // A null where clause deletes every row, and an already empty table returns false.
            int row = db.delete(getTableName(), null, null);
            if (row > 0) {
                return true;
            }
        }
        return false;
    }


    protected abstract ContentValues createEntityParams(E e);


    protected abstract String getTableName();


    protected abstract String getSelection();


    protected abstract String[] getSelectionArgs(E e);


    protected abstract String getWhereClause();


    protected abstract String[] getWhereArgs(E e);

    /**
     * Called once for each row while the cursor is positioned on it; moving the cursor here would
     * make the read loops skip rows.
     */
    protected abstract E setEntityData(Cursor cs);
}
