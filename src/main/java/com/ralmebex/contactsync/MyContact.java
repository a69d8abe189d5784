package com.ralmebex.contactsync;

/**
 * A contact that ContactsManager writes for the app's account: name, phone, e-mail and the app's
 * own id (stored in the row of the app's MIME type).
 */
public class MyContact {

    public String name;
    public String phone;
    public String emailid;
    public String id;

    public MyContact(String name, String phone, String emailid) {
        this.name = name;
        this.phone = phone;
        this.emailid = emailid;
    }
}
