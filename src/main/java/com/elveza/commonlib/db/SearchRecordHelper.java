/*
 * Creates and versions the SQLite file search.db, which holds fourteen tables that share one
 * schema: an autoincrement integer id and a name of up to 200 characters. SQLiteOpenHelper calls
 * onCreate when the file does not yet exist, and calls onUpgrade when the stored version is lower
 * than the one passed to the constructor. The upgrade drops every table and rebuilds them, so all
 * saved rows are discarded.
 */
package com.elveza.commonlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchRecordHelper extends SQLiteOpenHelper {
    private static String name = "search.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on devices that hold an older file,
     * and that wipes all tables.
     */
    private static Integer version = 2;

    public SearchRecordHelper(Context context) {
        //CursorFactory：游标工厂，就创建为null
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table keeps one kind of entry and callers pick the table by name, so a new table
        // has to be added both here and to onUpgrade's drop list.
        db.execSQL("create table video (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table community (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table infomation (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table venue (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table nearby (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table virtuosity (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table course (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table recruit (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table subscribe (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table club (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table collect (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table home (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table live (id integer primary key autoincrement,name varchar(200))");
        db.execSQL("create table vr (id integer primary key autoincrement,name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists video");
        db.execSQL("drop table if exists community");
        db.execSQL("drop table if exists infomation");
        db.execSQL("drop table if exists venue");
        db.execSQL("drop table if exists nearby");
        db.execSQL("drop table if exists virtuosity");
        db.execSQL("drop table if exists course");
        db.execSQL("drop table if exists recruit");
        db.execSQL("drop table if exists subscribe");
        db.execSQL("drop table if exists club");
        db.execSQL("drop table if exists collect");
        db.execSQL("drop table if exists home");
        db.execSQL("drop table if exists live");
        db.execSQL("drop table if exists vr");
        // Recreates the now empty tables. The drop list must cover every table onCreate makes, or
        // the matching create statement fails because that table still exists.
        onCreate(db);
    }
}
