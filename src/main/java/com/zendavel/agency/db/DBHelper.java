/*
 * An ORMLite SQLite helper for cached objects that creates each class's table on demand rather
 * than in onCreate. createOrUpdate and queryForAll both make sure the table exists before using
 * the DAO. removeAll drops the table, and the next read or write recreates it empty. SQL errors
 * are printed and swallowed, so a failed write shows nothing to the caller and a failed read
 * returns null.
 */
package com.zendavel.agency.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zendavel.agency.AgenceApplication;

import java.sql.SQLException;
import java.util.List;

/**
 * The app's ORMLite cache database. A class's table is made the first time it is written or read;
 * removeAll drops it with all of its rows.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "cache.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper() {
        super(AgenceApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @SuppressWarnings("unchecked")
    public void createOrUpdate(Object data) {
        try {
            // The table follows the object's runtime class, so a subclass gets its own table.
            TableUtils.createTableIfNotExists(getConnectionSource(), data.getClass());
            getDao((Class<Object>) data.getClass()).createOrUpdate(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void removeAll(Class type) {
        try {
            // Passing true ignores errors, so dropping a table that was never made does not throw.
            TableUtils.dropTable(getConnectionSource(), type, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public <T> List<T> queryForAll(Class<T> type) {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), type);
            return getDao(type).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
