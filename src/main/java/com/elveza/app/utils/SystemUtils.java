package com.elveza.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.ACache;

import com.elveza.commonlib.common.Constants;

/**
 * Phone and device helpers: dial a number, the device's identity, the number of a picked contact.
 */
public class SystemUtils {

    /**
     * Opens the dialer with the number filled in (the user still presses call).
     */
    public static void diallPhone(Activity activity, String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(activity, "暂无联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        activity.startActivity(intent);
    }

    /**
     * The device id that StartActivity stores under "androidID" (ANDROID_ID + serial).
     */
    public static String getUniqueId(Activity activity) {
        return ACache.get(activity).getAsString("androidID");
    }

    /**
     * The first phone number of the contact returned by the contact picker (data is its result).
     */
    public static String getContactPhone(Activity activity, Intent data) {
        String phone = "";
        Uri contactUri = data.getData();
        if (contactUri == null) {
            return phone;
        }
        Cursor cursor = activity.getContentResolver().query(contactUri, null, null, null, null);
        if (cursor == null) {
            return phone;
        }
        if (cursor.moveToFirst()) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            if (phones != null) {
                if (phones.moveToFirst()) {
                    phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phones.close();
            }
        }
        cursor.close();
        return phone;
    }

    /**
     * Shows an html body in the WebView; relative image paths resolve against Constants.IMG_URL.
     */
    public static void loadWebData(WebView webView, String html) {
        webView.loadDataWithBaseURL(Constants.IMG_URL, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
