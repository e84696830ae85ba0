/*
 * Reads and writes the phone's address book through the ContactsContract provider with one shared
 * ContentResolver taken from the application context. It can check whether a number already
 * belongs to a contact, create a contact from a name and a mobile number, and count or delete raw
 * contacts whose display name contains a marker. It can also reduce a list of ContactsModel
 * entries to those whose numbers are not yet in the address book. Each call queries the provider
 * directly on the calling thread.
 */
package com.telbelia.database;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录操作 (ContactsContract through the ContentResolver)
 */
public class ContactsHander {
    /**
     * Created on first use. Because getInstance is synchronized, concurrent first calls still
     * build only one, and later calls ignore their context argument.
     */
    private static ContactsHander instance;
    private ContentResolver resolver;

    private ContactsHander(Context context) {
        // Taking the application context keeps the long-lived singleton from holding on to an
        // activity.
        resolver = context.getApplicationContext().getContentResolver();
    }

    public static synchronized ContactsHander getInstance(Context context) {
        if (instance == null) {
            instance = new ContactsHander(context);
        }
        return instance;
    }

    //号码是否已在通讯录中
    public boolean testContactNameByNumber(String number, ContentResolver resolver) {
        // Uri.encode keeps characters such as a leading + from breaking the appended path segment.
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = resolver.query(uri, new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        // A null cursor counts as no match, so the number is reported as absent.
        if (cursor == null) {
            return false;
        }
        boolean exist = cursor.getCount() > 0;
        cursor.close();
        return exist;
    }

    //添加联系人: a raw contact with its name and mobile number rows
    public void addContact(String name, String phone) {
        // Inserting an empty row creates the raw contact; the returned id ties the name row and
        // the phone row inserted next to that same contact.
        long rawContactId = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);
        values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, phone);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(Data.CONTENT_URI, values);
    }

    //删除名字中含有marker的联系人
    public void deleteContactByName(String marker) {
        // Matches the marker anywhere in the primary display name: with marker "Tel", both
        // "Tel-01" and "MyTel" are deleted.
        resolver.delete(RawContacts.CONTENT_URI, RawContacts.DISPLAY_NAME_PRIMARY + " LIKE ?",
                new String[]{"%" + marker + "%"});
    }

    //名字中含有marker的联系人数量
    public int getExistNum(String marker) {
        // DELETED=0 leaves out raw contacts the provider has only marked as deleted, so they are
        // not counted as existing.
        Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
                RawContacts.DISPLAY_NAME_PRIMARY + " LIKE ? AND " + RawContacts.DELETED + "=0",
                new String[]{"%" + marker + "%"}, null);
        if (cursor == null) {
            return 0;
        }
        int num = cursor.getCount();
        cursor.close();
        return num;
    }

    //还不在通讯录中的联系人
    public List<ContactsModel> getCanInputContactsData(List<ContactsModel> list) {
        List<ContactsModel> canInput = new ArrayList<>();
        for (ContactsModel cm : list) {
            // This runs one provider query per entry, so the cost grows with the list; an empty
            // list returns an empty list.
            if (!testContactNameByNumber(cm.getContacts_phone(), resolver)) {
                canInput.add(cm);
            }
        }
        return canInput;
    }
}
