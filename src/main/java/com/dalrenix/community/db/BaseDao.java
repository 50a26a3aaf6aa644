package com.dalrenix.community.db;

import com.dalrenix.community.utils.AppLog;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.List;

/**
 * Data access for the table of T, the type argument of the subclass.
 */
public class BaseDao<T> {

    @SuppressWarnings("unchecked")
    private Class<T> entityClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Every row of the table, or null when it can't be read.
     */
    public List<T> queryAll() {
        try {
            return DatabaseManager.getHelper().getDao(entityClass()).queryForAll();
        } catch (SQLException e) {
            AppLog.e(e, "can't read " + entityClass().getSimpleName());
            return null;
        }
    }
}
