/*
 * Sends ORMLite writes and deletes through one shared instance, and those methods are synchronized
 * so calls made through it run one at a time. Each call builds a fresh DBHelper. List and
 * single-object syncs run createOrUpdate inside a DAO batch, and exceptions there are printed, not
 * thrown.
 */
package com.zendavel.agency.db;

import android.annotation.SuppressLint;

import com.zendavel.agency.model.ImageUrlModel;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressLint("NewApi")
public class DBCache {
    private static DBCache mInstance = null;

    private DBCache() {
    }

    public static DBCache getInstance() {
        if (mInstance == null) {
            mInstance = new DBCache();
        }
        return mInstance;
    }

    /**
     * Delete the table and all of its data
     */
    public synchronized void deleteTable(Class type) {
        final DBHelper dbHelper = new DBHelper();
        dbHelper.removeAll(type);
    }

    /**
     * A null or empty list is ignored. The batch is opened on the DAO for the first element's
     * class, and every element then goes through createOrUpdate, so existing rows are updated and
     * new ones inserted.
     */
    public synchronized void syncObjects(final List data) {
        if (data == null || data.size() == 0) {
            return;
        }
        final DBHelper dbHelper = new DBHelper();
            try {
                dbHelper.getDao(data.get(0).getClass()).callBatchTasks(new Callable<Void>() {
                    public Void call() throws Exception {
                        doBatchSyncObject( dbHelper, data);
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    /**
     * A null data fails at getClass inside the try, so the exception is only printed.
     */
    public synchronized void syncObject(final Object data) {
        final DBHelper dbHelper = new DBHelper();
            try {
                dbHelper.getDao(data.getClass()).callBatchTasks(new Callable<Void>() {
                    public Void call() throws Exception {
                        dbHelper.createOrUpdate(data);
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    
    private void doBatchSyncObject( DBHelper dbHelper, List data){
    	for(Object obj : data){
    		dbHelper.createOrUpdate(obj);
    	}
    }

    public synchronized void removeAll(Class type) {
        final DBHelper dbHelper = new DBHelper();
            dbHelper.removeAll(type);
    }
    
    public List<ImageUrlModel> getUserImage(){
    	final DBHelper dbHelper = new DBHelper();
    	return dbHelper.queryForAll(ImageUrlModel.class);
    }
}
