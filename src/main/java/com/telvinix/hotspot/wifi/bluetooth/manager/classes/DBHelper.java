/*
 * Keeps Bluetooth device rows (id, name, rename_name, address, fav) in the SQLite table
 * Available_BT and offers insert, read, update and delete helpers. Most helpers match rows by
 * address, and get_fav_device matches on the fav text. Write helpers that close the database rely
 * on SQLiteOpenHelper reopening it on the next get…Database call. Methods that return a Cursor
 * leave it open for the caller to close.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "DB_Bluetooth.db";

    public DBHelper(Context context)
    {
        // This is schema version 1. Raising the version runs onUpgrade, which drops the table and
        // all its rows before recreating it.
        super(context, DATABASE_NAME , null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an integer primary key, so SQLite assigns it on insert. address has no unique
        // constraint, so one address can be stored more than once, and address-based updates and
        // deletes then hit every such row.
        db.execSQL(
                "create table Available_BT " +
                        "(id integer primary key, name text, rename_name text, address text, fav text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Available_BT");
        onCreate(db);
    }

    /**
     * Returns an open cursor over every row, which the caller must close.
     */
    public Cursor getAll() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "select * from  Available_BT", null );

    }
    public long insert(String bluetooth_name,String rename_name, String Address, String fav) {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("name",bluetooth_name );
        values.put("rename_name",rename_name );
        values.put("address",Address );
        values.put("fav",fav );
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        long rowid=db.insert("Available_BT", null, values);
        db.close();
        return rowid;
    }

    /**
     * Flattens every row into five strings in column order. For example, two rows give ten
     * entries, and row i's id sits at index 5·i. An empty table makes moveToFirst leave the cursor
     * after the last row, so the list comes back empty.
     */
    public ArrayList<String> getAllData() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from Available_BT", null );
        res.moveToFirst();

        while(res.isAfterLast() == false){
            array_list.add(res.getString(res.getColumnIndex("id")));
            array_list.add(res.getString(res.getColumnIndex("name")));
            array_list.add(res.getString(res.getColumnIndex("rename_name")));
            array_list.add(res.getString(res.getColumnIndex("address")));
            array_list.add(res.getString(res.getColumnIndex("fav")));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * The id is parsed as an int first, so "07" matches id 7 and a non-numeric id throws
     * NumberFormatException. Returns the number of rows removed.
     */
    public Integer delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Available_BT",
                "id = ? ",
                new String[] { Integer.toString(Integer.parseInt(id)) });
    }

    /**
     * Sets rename_name on every row with this address and writes the same address back unchanged.
     * Returns the count of rows changed, which is 0 when the address is not stored.
     */
    public int update(String rename_name , String Address) {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("rename_name", rename_name );
        values.put("address",Address );
        int row=db.update("Available_BT", values, "address=?", new String[] { String.valueOf(Address) });
        db.close();
        return row;
    }

    /**
     * Works like update but sets fav instead, with the same address matching and the same count
     * result.
     */
    public int update_fav(String fav , String Address) {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("fav", fav );
        values.put("address",Address );
        int row=db.update("Available_BT", values, "address=?", new String[] { String.valueOf(Address) });
        db.close();
        return row;
    }

    /**
     * Removes every row but keeps the table.
     */
    public void deleteAll() {
        SQLiteDatabase data=this.getWritableDatabase();
        data.delete("Available_BT", null, null);
        data.close();

    }

    /**
     * Removes all rows with this address and returns how many were removed.
     */
    public Integer delete_row(String Address) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Available_BT",
                "address = ? ",
                new String[] { Address });
    }

    /**
     * Returns how many rows hold this address, so 0 means the device is not stored.
     */
    public  int get_data_value(String Address){

        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from  Available_BT where address=?";
        Cursor cursor  = db.rawQuery(sql, new String[] { String.valueOf(Address) });
        int rowCount = cursor.getCount();
        cursor.close();
        db.close();
        return rowCount;
    }

    public Cursor get_scan_address() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "select * from Available_BT" , null );
    }

    /**
     * Runs the same query as get_fav_value. Callers read whichever column they need from the
     * returned cursor.
     */
    public Cursor get_device_name(String Address) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "select * from Available_BT where address=?" , new String[] { String.valueOf(Address) } );
    }

    public Cursor get_fav_value(String Address) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "select * from Available_BT where address=?" , new String[] { String.valueOf(Address) } );

    }

    /**
     * fav is stored as text, so only rows whose fav string equals the argument exactly are
     * returned.
     */
    public Cursor get_fav_device(String fav) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "select * from Available_BT where fav=?" , new String[] { String.valueOf(fav) } );

    }

    /**
     * Uses the same condition as delete_row.
     */
    public Integer delete_null(String Address) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Available_BT",
                "address = ? ",
                new String[] { Address });
    }
}
