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
 * (SearchRecordHelper creates one table per section). The helper keeps its database open: the screen
 * reads the history on a thread of its own while the user searches, so no call may close it under the other.
 */
public class SearchDao {

    private SearchRecordHelper helper;
    private String tableName;

    public SearchDao(Activity activity, String tableName) {
        this.helper = new SearchRecordHelper(activity);
        this.tableName = tableName;
    }

    public void add(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        db.insert(tableName, null, values);
    }

    public boolean find(String name) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(tableName, null, "name=?", new String[]{name}, null, null, null);
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    public List<String> findAll() {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(tableName, new String[]{"name"}, null, null, null, null, "id asc");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public void delete(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(tableName, "name=?", new String[]{name});
    }

    public void deleteData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(tableName, null, null);
    }
}
