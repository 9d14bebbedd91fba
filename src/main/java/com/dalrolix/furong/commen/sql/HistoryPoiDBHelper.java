/*
 * Stores and lists taxi history locations in the history_poi table through the shared DBHelper.
 * insert removes any row with the same name before adding the new one, so each name is kept once
 * and a reused place moves to the newest _id. getPoiInfos returns rows newest first, and deleteAll
 * empties the table. Each method gets the database, does its single job and closes it before
 * returning.
 */
package com.dalrolix.furong.commen.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrolix.furong.commen.model.PoiInfoVo;

import java.util.ArrayList;

/**
 * 打车历史位置
 */
public class HistoryPoiDBHelper {

    public static ArrayList<PoiInfoVo> getPoiInfos() {
        ArrayList<PoiInfoVo> poiInfos = new ArrayList<>();

        SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
        // Ordering by _id DESC lists the most recently inserted row first, because the
        // autoincrement _id grows with every insert; an empty table yields an empty list.
        Cursor cursor = db.query(DBHelper.TABLE_TAXI_HISTORY_POI, null, null, null, null, null, "_id DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(DBHelper.CLOUMN_ADDRESS_NAME));
                String address = cursor.getString(cursor.getColumnIndex(DBHelper.CLOUMN_ADDRESS_ADDR));
                double lat = cursor.getDouble(cursor.getColumnIndex(DBHelper.CLOUMN_ADDRESS_LAT));
                double lng = cursor.getDouble(cursor.getColumnIndex(DBHelper.CLOUMN_ADDRESS_LNG));

                PoiInfoVo infoVo = new PoiInfoVo(name, address, lat, lng);
                poiInfos.add(infoVo);
            }
            cursor.close();
        }
        db.close();
        return poiInfos;
    }

    public static void deleteAll() {
        SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
        db.delete(DBHelper.TABLE_TAXI_HISTORY_POI, null, null);
        db.close();
    }

    public static void insert(PoiInfoVo info) {
        SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBHelper.CLOUMN_ADDRESS_NAME, info.getName());
        values.put(DBHelper.CLOUMN_ADDRESS_ADDR, info.getAddress());
        values.put(DBHelper.CLOUMN_ADDRESS_LAT, info.getLat());
        values.put(DBHelper.CLOUMN_ADDRESS_LNG, info.getLng());

        // Delete then insert: saving "A" when an "A" row exists leaves one "A" row with a new,
        // larger _id, so it moves to the top of getPoiInfos. Names are compared exactly.
        db.delete(DBHelper.TABLE_TAXI_HISTORY_POI, "name = ?", new String[]{info.getName()});
        db.insert(DBHelper.TABLE_TAXI_HISTORY_POI, null, values);
        db.close();
    }
}
