/*
 * Stores favorite entries in a local SQLite table, each row holding an auto-assigned ID, a name, a
 * title and a CID number. The helper creates the table on first open and rebuilds it empty on any
 * schema version change. Callers insert rows, update a name by ID, delete by name and query by
 * name, title or CID, and must close the cursors they receive.
 */
package com.sellarix.nt.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHalper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "Favorite.db";
    public static final String TABLE_NAME = "favorite_table";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "NAME";
    public static final String COL_3 = "TITLE";
    public static final String COL_4 = "CID";
    public DataBaseHalper(Context context) {
        // Schema version 1; raising this number makes the platform run onUpgrade on the next open,
        // which discards every stored favorite.
        super(context, DATABASE_NAME, null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL( "create table " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME TEXT,TITLE TEXT,CID INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table must be dropped before onCreate runs, because its plain create table statement
        // fails when the table already exists.
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db);
    }

    public boolean insertData(String name, String title, int id ) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2,name);
        contentValues.put(COL_3,title);
        contentValues.put(COL_4,id);
        long result = db.insert(TABLE_NAME, null, contentValues);
        // SQLiteDatabase.insert returns the new row ID, or -1 on error, so only -1 maps to false.
        if(result == -1)
            return false;
        else
            return true;
    }

    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+ TABLE_NAME, null);
        return res;
    }

    /**
     * Finds the row whose ID equals id and rewrites its NAME; the ID column is written back with
     * the same id value.
     */
    public boolean updateData(String id,String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_1, id);
        contentValues.put(COL_2,name);
        db.update(TABLE_NAME, contentValues, "ID = ?",new String[] { id });
        return true;
    }

    /**
     * Removes every row whose NAME equals name and returns how many were deleted, so zero means
     * nothing matched.
     */
    public Integer deleteData (String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME, "NAME= ?", new String[] {name});
    }

    public Cursor getName(String name){
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf keeps a null name matching the text "null" instead of failing the bind
        Cursor res =db.rawQuery("select * from "+ TABLE_NAME +" WHERE "+ COL_2 +"=?", new String[] {String.valueOf(name)});

        return res;
    }
    public Cursor getTitle(String title){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =db.rawQuery("select * from "+ TABLE_NAME +" WHERE "+ COL_3 +"=?", new String[] {String.valueOf(title)});

        return res;
    }

    public Cursor getCID(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        // The int is quoted as a text literal, but the INTEGER affinity of CID converts it back to
        // a number, so 5 still matches a stored 5.
        Cursor res =db.rawQuery("select * from "+ TABLE_NAME +" WHERE "+ COL_4 +"="+"'"+id+"'",null);

        return res;
    }

}
