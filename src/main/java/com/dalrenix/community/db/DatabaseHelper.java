/*
 * Opens the dabai.db SQLite database through ORMLite and maintains its single DabaiMessage table.
 * onCreate creates the table if it is absent, and onUpgrade drops and recreates it, so any version
 * increase discards every stored message.
 */
package com.dalrenix.community.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.dalrenix.community.entity.DabaiMessage;
import com.dalrenix.community.utils.AppLog;

import java.sql.SQLException;

/**
 * 数据的初始化工具类
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // 数据库的名称
    private static final String DATABASE_NAME = "dabai.db";

    /**
     * Assigned only inside onCreate, so it stays null when the database already existed at the
     * requested version.
     */
    public DatabaseConnection conn;

    public DatabaseHelper(Context context, int dataBaseVesion) {
        // onUpgrade runs when dataBaseVesion is higher than the stored database's version.
        super(context, DATABASE_NAME, null, dataBaseVesion);
        AppLog.d("create dabai db success!");
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
        try {
            AppLog.d("create  table");
            conn = connectionSource.getSpecialConnection();
            TableUtils.createTableIfNotExists(connectionSource, DabaiMessage.class);
        } catch (SQLException e) {
            AppLog.d("Can't create database:%s" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connect, int oldVer, int newVer) {
        try {
            AppLog.d("update table");
            // With ignoreErrors set to true, the drop goes on even when the table is missing;
            // onCreate then rebuilds it empty.
            TableUtils.dropTable(connect, DabaiMessage.class, true);
            onCreate(db, connect);
        } catch (Exception e) {
            AppLog.d("Can't drop databases");
        }
    }

}
