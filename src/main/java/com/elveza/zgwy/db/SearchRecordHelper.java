/*
 * Creates and versions a local SQLite file holding twelve tables of identical shape, each an
 * autoincrement id plus a name column of up to 200 characters, named video, community, course,
 * club and so on. SQLiteOpenHelper runs onCreate the first time the file is opened and onUpgrade
 * when the stored version is lower than the one passed to the constructor. An upgrade drops every
 * table and rebuilds the empty schema, so no stored rows survive a version bump.
 */
package com.elveza.zgwy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchRecordHelper extends SQLiteOpenHelper {

    private static String name = "search.db";
    /**
     * Raising this number makes existing installs run onUpgrade, which deletes all saved records.
     */
    private static Integer version = 1;

    public SearchRecordHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table created here must also be dropped in onUpgrade, because onUpgrade reruns
        // this method and a plain create table fails on a table that still exists.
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
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Uses if exists so the upgrade still works when a table is already gone.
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
        // Recreates all twelve tables, empty, after the drops.
        onCreate(db);
    }
}
