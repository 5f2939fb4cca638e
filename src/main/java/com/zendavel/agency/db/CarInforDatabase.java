/*
 * Reads car reference data from a SQLite database that ships with the app and is copied into place
 * by SQLiteAssetHelper. Car types come from the cartype table, filtered by type and optionally by
 * parent. A row's attris column holds JSON, which getCarAttris parses into CarAttriesModel before
 * getEquipments turns its equipment ids into names from the equipment table. Each public method
 * opens the readable database, walks a cursor, and closes both before it returns.
 */
package com.zendavel.agency.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.zendavel.agency.model.CarAttriesModel;
import com.nortevia.carbase.model.CarType;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.zendavel.agency.utils.JacksonUtil;

import java.util.ArrayList;

public class CarInforDatabase extends SQLiteAssetHelper {

	private static final String DATABASE_NAME = "local.db";
	private static final int DATABASE_VERSION = 3;

	public CarInforDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// With forced upgrade set to this version, a device copy older than 3 is overwritten by
		// the bundled local.db rather than migrated. Raise DATABASE_VERSION whenever the asset
		// changes, or devices keep their old copy.
		setForcedUpgrade(DATABASE_VERSION);
	}
	
     /**
     * 获取车型信息
     */
    public ArrayList<CarType> getCarTypes(int type) {
    	ArrayList<CarType> array = new ArrayList<CarType>();
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("cartype");
        Cursor cursor = qb.query(db, null, "type=?", new String[]{String.valueOf(type)}, null, null, null);
        while (cursor.moveToNext()) {
        	CarType carType = new CarType();
        	carType.name = cursor.getString(cursor.getColumnIndex("name"));
        	carType.parent = cursor.getInt(cursor.getColumnIndex("parent"));
        	carType.type = cursor.getInt(cursor.getColumnIndex("type"));
        	carType.id = cursor.getInt(cursor.getColumnIndex("id"));
        	carType.attris = cursor.getString(cursor.getColumnIndex("attris"));
        	// Only rows carrying attribute JSON are listed here, while getChildCarTypes keeps
        	// rows whose attris is empty.
        	if (!TextUtils.isEmpty(carType.attris)) {
        		array.add(carType);
        	}
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Returns every row that has both the given parent and the given type, including rows whose
     * attris is empty, in the order SQLite yields them.
     */
    public ArrayList<CarType> getChildCarTypes(int parent, int type) {
    	ArrayList<CarType> array = new ArrayList<CarType>();
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("cartype");
        Cursor cursor = qb.query(db, null, "parent=? and type=?", new String[]{String.valueOf(parent), String.valueOf(type)}, null, null, null);
        while (cursor.moveToNext()) {
        	CarType carType = new CarType();
        	carType.name = cursor.getString(cursor.getColumnIndex("name"));
        	carType.parent = cursor.getInt(cursor.getColumnIndex("parent"));
        	carType.type = cursor.getInt(cursor.getColumnIndex("type"));
        	carType.id = cursor.getInt(cursor.getColumnIndex("id"));
        	carType.attris = cursor.getString(cursor.getColumnIndex("attris"));
        	array.add(carType);
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Uses only the first cartype row whose name matches exactly. A null or empty name returns
     * null without opening the database, and so does no match or a null from json2Obj. The parsed
     * standard is copied into the emission-standard field, and at most 100 equipment ids are
     * turned into names.
     */
    public CarAttriesModel getCarAttris(String name) {
    	CarAttriesModel model = null;
    	if (!TextUtils.isEmpty(name)) {
    		SQLiteDatabase db = getReadableDatabase();
    		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    		qb.setTables("cartype");
    		Cursor cursor = qb.query(db, null, "name=?", new String[]{name}, null, null, null);
    		if (cursor.moveToNext()) {
    			String attrisString = cursor.getString(cursor.getColumnIndex("attris"));
    			model = JacksonUtil.json2Obj(attrisString, CarAttriesModel.class);
    			if (model != null) {
    				model.setEmmissionStandard(model.standard);
    				String[] equips = getEquipments(model.equipmentIds, 100);
    				model.setEquipments(equips);
    			}
    		}
    		cursor.close();
    		db.close();
    	}
    	return model;
    }

    /**
     * Runs one query per id and stores the name at the same index, so an id with no row leaves
     * null in its slot. Only the first maxNumber ids are read: ids {4, 9, 12} with maxNumber 2
     * give a two-slot array for 4 and 9. Null ids return null, and an empty array returns an empty
     * array.
     */
    public String[] getEquipments(int[] ids, int maxNumber) {
    	String[] equipments = null;
    	if (ids != null) {
    		SQLiteDatabase db = getReadableDatabase();
    		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    		qb.setTables("equipment");
    		int length = (ids.length > maxNumber) ? maxNumber : ids.length;
    		equipments = new String[length];
    		for (int i = 0; i < length; i++) {
    			Cursor cursor = qb.query(db, null, "id=?", new String[]{String.valueOf(ids[i])}, null, null, null);
    			if (cursor.moveToNext()) {
    				equipments[i] = cursor.getString(cursor.getColumnIndex("name"));
    			}
    			cursor.close();
    		}
    		db.close();
    	}
    	return equipments;
    }
}
