/*
 * Opens one SQLite database file at schema version 1 and declares the table and column names that
 * the other sql helpers use to read and write it. getInstance lazily builds a single shared helper
 * on the application context, and doExit closes and clears it so that the next getInstance call
 * builds a new one. createTable issues create-if-not-exists statements for four tables, each keyed
 * by an autoincrement _id. onCreate runs it on a fresh database, while onUpgrade drops all four
 * tables and recreates them, so any version bump discards every stored row.
 */
package com.dalrolix.furong.commen.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrolix.furong.commen.control.ApplicationControl;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Two distinct integer codes for favorite categories, 0 and 1.
     */
    public final static int BUS_FAVORITES_HOME = 0;
    public final static int BUS_FAVORTIES_COMPANY = 1;

    public final static String DB_NAME = "dalrolix.db";

    /**
     * Shared helper returned by getInstance; it is null until the first getInstance call and again
     * after doExit.
     */
    private static DBHelper instance = null;

    public static final String TABLE_BUS_ROUTE = "route";
    public static final String CLOUMN_BUS_ROUTE_FROM_NAME = "from_name";
    public static final String CLOUMN_BUS_ROUTE_FROM_ADDRESS = "from_address";
    public static final String CLOUMN_BUS_ROUTE_FROM_LAT = "from_lat";
    public static final String CLOUMN_BUS_ROUTE_FROM_LNG = "from_lng";
    public static final String CLOUMN_BUS_ROUTE_TO_NAME = "to_name";
    public static final String CLOUMN_BUS_ROUTE_TO_ADDRESS = "to_address";
    public static final String CLOUMN_BUS_ROUTE_TO_LAT = "to_lat";
    public static final String CLOUMN_BUS_ROUTE_TO_LNG = "to_lng";

    public static final String TABLE_BUS_ROUTE_POI = "route_poi";
    public static final String CLOUMN_BUS_ROUTE_POI_NAME = "poi_name";
    public static final String CLOUMN_BUS_ROUTE_POI_ADDRESS = "poi_address";
    public static final String CLOUMN_BUS_ROUTE_POI_LAT = "poi_lat";
    public static final String CLOUMN_BUS_ROUTE_POI_LNG = "poi_lng";

    public static final String TABLE_BUS_FAVORITES = "bus_favorites";
    public static final String CLOUMN_BUS_FAVORTIES_ID = "favorties_id";
    public static final String CLOUMN_BUS_FAVORTIES_NAME = "favorties_name";
    public static final String CLOUMN_BUS_FAVORTIES_INFO = "favorties_info";
    public static final String CLOUMN_BUS_FAVORTIES_TYPE = "favorties_type";
    public static final String CLOUMN_BUS_FAVORTIES_FLAG = "favorties_flag";

    public static final String TABLE_TAXI_HISTORY_POI = "history_poi";
    public static final String CLOUMN_ADDRESS_ID = "addressId";
    public static final String CLOUMN_ADDRESS_NAME = "name";
    public static final String CLOUMN_ADDRESS_ADDR = "address";
    public static final String CLOUMN_ADDRESS_TITLE = "title";
    public static final String CLOUMN_ADDRESS_LAT = "lat";
    public static final String CLOUMN_ADDRESS_LNG = "lng";

    /**
     * These hold the same strings as the address column names above ("name", "address", "lat",
     * "lng"), so either set of constants refers to the same columns of history_poi.
     */
    public static final String CLOUMN_TAXI_POI_NAME = "name";
    public static final String CLOUMN_TAXI_POI_ADDR = "address";
    public static final String CLOUMN_TAXI_POI_LAT = "lat";
    public static final String CLOUMN_TAXI_POI_LNG = "lng";



    public DBHelper(Context context) {
        // Version 1 is passed to SQLiteOpenHelper; raising it makes an existing database go
        // through onUpgrade, which here drops and recreates every table.
        super(context, DB_NAME, null, 1);
    }

    public static DBHelper getInstance() {
        // The helper is created from the application context on first use and then reused by every
        // caller until doExit.
        if (instance == null) {
            instance = new DBHelper(ApplicationControl.getInstance().getAppliction());
        }
        return instance;
    }

    public static void doExit() {
        if (instance != null) {
            // Closing releases the open database, and clearing the field makes a later getInstance
            // build a fresh helper instead of returning the closed one.
            instance.close();
            instance = null;
        }
    }


    /**
     * Every statement uses "if not exists", so running it over tables that already exist leaves
     * them and their rows untouched. Name columns are "not null", so inserts without a name fail,
     * and lat/lng columns fall back to 0 when an insert omits them.
     */
    private void createTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + TABLE_BUS_ROUTE + "(_id integer primary key autoincrement,"
                + CLOUMN_BUS_ROUTE_FROM_NAME + " text not null,"
                + CLOUMN_BUS_ROUTE_FROM_ADDRESS + " text,"
                + CLOUMN_BUS_ROUTE_FROM_LAT + " double default 0,"
                + CLOUMN_BUS_ROUTE_FROM_LNG + " double default 0,"
                + CLOUMN_BUS_ROUTE_TO_NAME + " text not null,"
                + CLOUMN_BUS_ROUTE_TO_ADDRESS + " text,"
                + CLOUMN_BUS_ROUTE_TO_LAT + " double default 0,"
                + CLOUMN_BUS_ROUTE_TO_LNG + " double default 0);");

        db.execSQL("create table if not exists " + TABLE_BUS_ROUTE_POI + "(_id integer primary key autoincrement,"
                + CLOUMN_BUS_ROUTE_POI_NAME + " text not null,"
                + CLOUMN_BUS_ROUTE_POI_ADDRESS + " text,"
                + CLOUMN_BUS_ROUTE_POI_LAT + " double default 0,"
                + CLOUMN_BUS_ROUTE_POI_LNG + " double default 0);");

        // Favorites keep a text id and info, an integer type and flag, and a required name.
        db.execSQL("create table if not exists " + TABLE_BUS_FAVORITES + "(_id integer primary key autoincrement,"
                + CLOUMN_BUS_FAVORTIES_ID + " text,"
                + CLOUMN_BUS_FAVORTIES_NAME + " text not null,"
                + CLOUMN_BUS_FAVORTIES_INFO + " text ,"
                + CLOUMN_BUS_FAVORTIES_TYPE + " integer,"
                + CLOUMN_BUS_FAVORTIES_FLAG + " integer);");

        // Besides _id this table has only name, address, lat and lng; these are exactly the
        // columns HistoryPoiDBHelper reads and writes.
        db.execSQL("create table if not exists " + TABLE_TAXI_HISTORY_POI + "(_id integer primary key autoincrement,"
                + CLOUMN_ADDRESS_NAME + " text not null,"
                + CLOUMN_ADDRESS_ADDR + " text,"
                + CLOUMN_ADDRESS_LAT + " double default 0,"
                + CLOUMN_ADDRESS_LNG + " double default 0);");

    }

    /**
     * IF EXISTS makes dropping a table that is not there a no-op, so the upgrade does not fail on
     * a database missing some tables.
     */
    private String getDeleteSql(String tableName) {
        return "DROP TABLE IF EXISTS " + tableName;
    }

    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL(getDeleteSql(TABLE_BUS_ROUTE));
        db.execSQL(getDeleteSql(TABLE_BUS_ROUTE_POI));
        db.execSQL(getDeleteSql(TABLE_BUS_FAVORITES));
        db.execSQL(getDeleteSql(TABLE_TAXI_HISTORY_POI));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables are dropped before createTable runs because its "if not exists" statements would
        // otherwise keep the old tables with their old columns and rows.
        dropAllTables(db);
        createTable(db);
    }
}
