package com.elveza.commonlib.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elveza.commonlib.db.SearchRecordHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history of one section: the rows of the table named tableName in search.db
 * (SearchRecordHelper creates one table per section). Each call opens and closes the database, so calls
 * from the screen and from its history-reading thread take turns.
 */
public class SearchDao {

    private SearchRecordHelper helper;
    private String tableName;

    public SearchDao(Activity activity, String tableName) {
        this.helper = new SearchRecordHelper(activity);
        this.tableName = tableName;
    }

    public synchronized void add(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        db.insert(tableName, null, values);
        db.close();
    }

    public synchronized boolean find(String name) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(tableName, null, "name=?", new String[]{name}, null, null, null);
        boolean found = cursor.moveToNext();
        cursor.close();
        db.close();
        return found;
    }

    public synchronized List<String> findAll() {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(tableName, new String[]{"name"}, null, null, null, null, "id asc");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return list;
    }

    public synchronized void delete(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(tableName, "name=?", new String[]{name});
        db.close();
    }

    public synchronized void deleteData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(tableName, null, null);
        db.close();
    }
}
