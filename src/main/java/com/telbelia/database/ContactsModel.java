/*
 * Immutable pair of a contact name and a phone number, both set only in the constructor;
 * ContactsHander reads the phone to decide whether an entry can be imported.
 */
package com.telbelia.database;

/**
 * 通讯录联系人: name and phone
 */
public class ContactsModel {
    private String contacts_name;
    private String contacts_phone;

    public ContactsModel(String contacts_name, String contacts_phone) {
        this.contacts_name = contacts_name;
        this.contacts_phone = contacts_phone;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }
}
