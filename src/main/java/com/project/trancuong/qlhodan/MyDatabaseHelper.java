/*
 * Stores household records in one SQLite table, HODAN, and maps each row to a hodan_info object.
 * SQLiteOpenHelper runs onCreate to build the table the first time the database is opened. After
 * that, add inserts one row, the getAll and getinfo methods run a query and copy each cursor row
 * into a new hodan_info, getNumber counts rows and deleteAll empties the table. Every reader and
 * the insert depend on the column order fixed in createtable_HODAN, because they address columns
 * by position 0 to 9 and not by name.
 */
package com.project.trancuong.qlhodan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

class MyDatabaseHelper extends SQLiteOpenHelper {
    //properties
    private static String DATABASE_NAME = "MyDB.db";
    /**
     * Passed to SQLiteOpenHelper; a database file that stores a lower version than this triggers
     * onUpgrade when it is opened.
     */
    private static int DATABASE_VERSION = 1;
    private static String TABLE_HODAN = "HODAN";
    private static String COLUMN_TENHO = "TENHO";
    private static String COLUMN_NGAY = "NGAYBB";
    private static String COLUMN_BIENBAN = "BB_LINK";
    private static String COLUMN_DINHCHI = "BB_DINHCHI";
    private static String COLUMN_XUPHAT = "BB_XUPHAT";
    private static String COLUMN_CUONGCHE = "BB_CUONGCHE";
    /**
     * COLUMN_X holds the text TOADO_Y and COLUMN_Y holds TOADO_X, and the table is built with
     * COLUMN_X first, so that order decides which stored column each cursor index reads.
     */
    private static String COLUMN_X = "TOADO_Y";
    private static String COLUMN_Y = "TOADO_X";
    private static String COLUMN_KHUCUM = "ID_KHUCUM";
    private static String COLUMN_ID = "ID";

    //constructor
    MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //SQLStatement for creating TABLE in Database

    private static String createtable_HODAN = "CREATE TABLE IF NOT EXISTS " + TABLE_HODAN + "(" +
            COLUMN_TENHO + " TEXT," +
            COLUMN_NGAY + " TEXT," +
            COLUMN_BIENBAN+ " TEXT," +
            COLUMN_DINHCHI + " TEXT," +
            COLUMN_XUPHAT+ " TEXT," +
            COLUMN_CUONGCHE + " TEXT," +
            COLUMN_X+ " TEXT," +
            COLUMN_Y+ " TEXT," +
            COLUMN_KHUCUM+ " TEXT," +
            COLUMN_ID+ " TEXT)";



    @Override
    public void onCreate(SQLiteDatabase db) {
        // All ten columns are TEXT with no key or constraint, so the same ID can be stored more
        // than once and the ID lookups below may return several rows.
        db.execSQL(createtable_HODAN);
    }

    /**
     * Called when DATABASE_VERSION is higher than the version stored in the file; the body is
     * empty, so the existing table and rows are left as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //Method for Getting all data(every record) from Database
    public ArrayList<hodan_info> getAll_hodan() {
        ArrayList<hodan_info> list = new ArrayList<hodan_info>();
        // NGAYBB is TEXT, so DESC orders rows by string comparison of the stored dates, not by
        // date value.
        String select = "SELECT  * FROM " + TABLE_HODAN + " ORDER BY "+ COLUMN_NGAY + " DESC";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(select, null);
        // moveToFirst returns false on an empty result, so the loop is skipped and an empty list
        // is returned.
        if (cursor.moveToFirst()){
            do{
                hodan_info contact = new hodan_info();
                contact.setTEN_HO(cursor.getString(0));
                contact.setNGAY_BB(cursor.getString(1));
                contact.setBB_LINK(cursor.getString(2));
                contact.setQDDINHCHI_LINK(cursor.getString(3));
                contact.setQDXUPHAT_LINK(cursor.getString(4));
                contact.setQDCUONGCHE_LINK(cursor.getString(5));
                // Index 6 is the seventh created column, named by COLUMN_X (TOADO_Y), and its
                // value goes to setTOADO_X; index 7 goes to setTOADO_Y in the same way.
                contact.setTOADO_X(cursor.getString(6));
                contact.setTOADO_Y(cursor.getString(7));
                contact.setID_KHUCUM(cursor.getString(8));
                contact.setID(cursor.getString(9));
                list.add(contact);
            }while (cursor.moveToNext());
        }
        // Closing the cursor releases its window; the list already holds copies of every value
        // read.
        cursor.close();
        return list;
    }

    //Method for getting data(records with the given ID)

    public ArrayList<hodan_info> getinfo_hodan(int position) {
        ArrayList<hodan_info> list = new ArrayList<hodan_info>();
        // The int is concatenated inside quotes, so it is compared as text with the TEXT ID
        // column; for example, 7 becomes ID='7' and does not match a stored "07".
        String select = "SELECT  * FROM " + TABLE_HODAN + "  WHERE " + COLUMN_ID +"='" + position + "'";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(select, null);
        if (cursor.moveToFirst()){
            do{
                hodan_info contact = new hodan_info();
                contact.setTEN_HO(cursor.getString(0));
                contact.setNGAY_BB(cursor.getString(1));
                contact.setBB_LINK(cursor.getString(2));
                contact.setQDDINHCHI_LINK(cursor.getString(3));
                contact.setQDXUPHAT_LINK(cursor.getString(4));
                contact.setQDCUONGCHE_LINK(cursor.getString(5));
                contact.setTOADO_X(cursor.getString(6));
                contact.setTOADO_Y(cursor.getString(7));
                contact.setID_KHUCUM(cursor.getString(8));
                contact.setID(cursor.getString(9));
                list.add(contact);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    //Method for getting data by ID

    public ArrayList<hodan_info> getinfo_theoMS(int position) {
        ArrayList<hodan_info> list = new ArrayList<hodan_info>();
        // Builds the same query and returns the same rows as getinfo_hodan for the same argument.
        String select = "SELECT  * FROM " + TABLE_HODAN + "  WHERE " + COLUMN_ID +"='" + position + "'";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(select, null);
        if (cursor.moveToFirst()){
            do{
                hodan_info contact = new hodan_info();
                contact.setTEN_HO(cursor.getString(0));
                contact.setNGAY_BB(cursor.getString(1));
                contact.setBB_LINK(cursor.getString(2));
                contact.setQDDINHCHI_LINK(cursor.getString(3));
                contact.setQDXUPHAT_LINK(cursor.getString(4));
                contact.setQDCUONGCHE_LINK(cursor.getString(5));
                contact.setTOADO_X(cursor.getString(6));
                contact.setTOADO_Y(cursor.getString(7));
                contact.setID_KHUCUM(cursor.getString(8));
                contact.setID(cursor.getString(9));
                list.add(contact);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    //Method for insert data to Database

    public void add(hodan_info data) {
        // VALUES lists no column names, so the ten placeholders fill the columns in creation order
        // and the bind indexes below must follow that order.
        String sqlInsert = "INSERT INTO " + TABLE_HODAN + " VALUES(?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement stt = this.getWritableDatabase().compileStatement(sqlInsert);
        stt.clearBindings();
        // bindString throws IllegalArgumentException for a null value, so every getter on data
        // must return a non-null string or the insert fails before it runs.
        stt.bindString(1, data.getTEN_HO());
        stt.bindString(2, data.getNGAY_BB());
        stt.bindString(3, data.getBB_LINK());
        stt.bindString(4, data.getQDDINHCHI_LINK());
        stt.bindString(5, data.getQDXUPHAT_LINK());
        stt.bindString(6, data.getQDCUONGCHE_LINK());
        stt.bindString(7, data.getTOADO_X());
        stt.bindString(8, data.getTOADO_Y());
        stt.bindString(9, data.getID_KHUCUM());
        stt.bindString(10, data.getID());
        // The row ID returned by executeInsert is discarded.
        stt.executeInsert();
    }

    //Method for getting Quantity of Ho dan

    public int getNumber() {
        // Counts by loading every row and reading the cursor's row count, so the cost grows with
        // the size of the table.
        String countQuery = "SELECT  * FROM " + TABLE_HODAN;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        int counter = 0;
        Cursor cursor = sqLiteDatabase.rawQuery(countQuery, null);
        counter = cursor.getCount();
        cursor.close();
        return counter;
    }

    //Method for deleting all records

    public void deleteAll() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Removes every row but keeps the table, so add works straight away afterwards.
        db.execSQL("DELETE FROM " + TABLE_HODAN);

    }

    //Method for search

    public  ArrayList<hodan_info> getinfo_search (String search) {
        ArrayList<hodan_info> list = new ArrayList<hodan_info>();
        // A row matches when any one of ID, ID_KHUCUM or TENHO contains the search text.
        String select = "SELECT * FROM " + TABLE_HODAN + " WHERE "+ COLUMN_ID + " LIKE ?" +" OR "+ COLUMN_KHUCUM + " LIKE ?"+" OR "+ COLUMN_TENHO + " LIKE ?";
        // Wrapping the text in % finds it anywhere in the value; with an empty search the pattern
        // is "%%", which matches every non-null value, and any % or _ typed by the user also acts
        // as a wildcard.
        String pattern = "%" + search + "%";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The three arguments fill the three ? placeholders in order, so the search text is bound
        // as data rather than spliced into the SQL.
        Cursor cursor = sqLiteDatabase.rawQuery(select, new String[]{pattern, pattern, pattern});
        if (cursor.moveToFirst()){
            do{
                hodan_info contact = new hodan_info();
                contact.setTEN_HO(cursor.getString(0));
                contact.setNGAY_BB(cursor.getString(1));
                contact.setBB_LINK(cursor.getString(2));
                contact.setQDDINHCHI_LINK(cursor.getString(3));
                contact.setQDXUPHAT_LINK(cursor.getString(4));
                contact.setQDCUONGCHE_LINK(cursor.getString(5));
                contact.setTOADO_X(cursor.getString(6));
                contact.setTOADO_Y(cursor.getString(7));
                contact.setID_KHUCUM(cursor.getString(8));
                contact.setID(cursor.getString(9));
                list.add(contact);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }



}
