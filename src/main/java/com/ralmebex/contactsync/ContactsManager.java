/*
 * Writes contacts for the app's single account into the Android contacts provider as
 * ContentProviderOperation batches, keyed by the account name and type from AuthenticatorActivity.
 * addContact deletes every raw contact of that account type and rebuilds one with name, phone,
 * email and a custom-kind row. updateMyContact finds a raw contact by phone number and appends two
 * rows to it. Both methods use the MIMETYPE constant for their custom rows, and both print batch
 * failures rather than throw them.
 */
package com.ralmebex.contactsync;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactsManager {

    /**
     * Custom data-row MIME type shared by both write methods; only this string tells these rows
     * apart from the name, phone and email rows.
     */
    private static String MIMETYPE = "vnd.android.cursor.item/com.sample.profile";

    /**
     * Replaces all raw contacts of this account type with one raw contact built from myContact.
     * The delete runs in the same batch, so a failed batch leaves the earlier contacts in place.
     */
    public static void addContact(Context context, MyContact myContact)
    {
        ContentResolver resolver = context.getContentResolver();
        // Order matters: every data row refers back to the raw contact at index 1 of this list, so
        // the delete must stay first and the raw contact insert second.
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<ContentProviderOperation>();

        contentProviderOperations.add(ContentProviderOperation.newDelete(addCallerIsSyncAdapterParameter(ContactsContract.RawContacts.CONTENT_URI, true))
                .withSelection(ContactsContract.RawContacts.ACCOUNT_TYPE + " = ?",
                        new String[] {AuthenticatorActivity.ACCOUNT_TYPE})
                .build());

		contentProviderOperations.add(ContentProviderOperation.newInsert(addCallerIsSyncAdapterParameter(ContactsContract.RawContacts.CONTENT_URI, true))
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, AuthenticatorActivity.USERNAME)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, AuthenticatorActivity.ACCOUNT_TYPE)
				.build());

        // Marks contacts of this account that belong to no group as visible (UNGROUPED_VISIBLE 1).
        contentProviderOperations.add(ContentProviderOperation.newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Settings.CONTENT_URI, true))
                .withValue(ContactsContract.Settings.ACCOUNT_NAME, AuthenticatorActivity.USERNAME)
                .withValue(ContactsContract.Settings.ACCOUNT_TYPE, AuthenticatorActivity.ACCOUNT_TYPE)
                .withValue(ContactsContract.Settings.UNGROUPED_VISIBLE, 1)
                .build());

        // Name
		contentProviderOperations.add(ContentProviderOperation.newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 1)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, myContact.name)
				.build());

//        Phone
        contentProviderOperations.add(ContentProviderOperation.newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 1)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, myContact.phone)
                .build());

        // Email
        contentProviderOperations.add(ContentProviderOperation.newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 1)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Email.DATA, myContact.emailid)
                .build());

        // App-specific row holding myContact.id in DATA1 and the fixed text "KDAH" in DATA2 and
        // DATA3.
        contentProviderOperations.add(ContentProviderOperation.newInsert(addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI, true))
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 1)
                .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE)
                .withValue(ContactsContract.Data.DATA1, myContact.id)
                .withValue(ContactsContract.Data.DATA2, "KDAH")
                .withValue(ContactsContract.Data.DATA3, "KDAH")
                .build());

        // applyBatch runs the list as one batch. Any exception is printed and dropped, so the
        // caller gets no sign that the contact was not written.
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, contentProviderOperations);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends caller_is_syncadapter=true when isSyncOperation is set and otherwise returns uri
     * unchanged; every call in addContact passes true. With this flag the provider removes deleted
     * raw contacts outright instead of only marking them deleted.
     */
    private static Uri addCallerIsSyncAdapterParameter(Uri uri, boolean isSyncOperation) {
        if (isSyncOperation) {
            return uri.buildUpon()
                    .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                    .build();
        }
        return uri;
    }

    /**
     * The selection filters only on the NUMBER column, which is the shared DATA1 column, and does
     * not restrict the MIME type. So any data row whose DATA1 equals myPhoneNumber matches. These
     * URIs carry no sync-adapter flag, unlike those in addContact.
     */
    public static void updateMyContact(Context context, String myPhoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(ContactsContract.Data.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTACT_ID},
                ContactsContract.CommonDataKinds.Phone.NUMBER + "= ?",
                new String[] { myPhoneNumber }, null);

        int contactID = -1;
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    // Each row overwrites contactID, so the last match wins: rows with raw contact
                    // ids 4 then 9 leave 9. Column 0 is RAW_CONTACT_ID.
                    contactID = cur.getInt(0);
                } while (cur.moveToNext());
            }
            cur.close();
        }

        // A value of -1 means a null cursor or no matching row; nothing is written then.
        if (contactID != -1) {
            ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<ContentProviderOperation>();

            // Adds an email-kind row on that raw contact whose DATA1 column, set through the
            // Phone.NUMBER key, is an empty string.
            contentProviderOperations.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            contactID)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, "")
                    .build());


            // Custom-kind row. The StructuredName keys map to DATA1, DATA2 and DATA3, so all three
            // hold "profile".
            contentProviderOperations.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID,
                            contactID)
                    .withValue(ContactsContract.Data.MIMETYPE, MIMETYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "profile")
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "profile")
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, "profile")
                    .build());

            try {
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, contentProviderOperations);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static List<MyContact> getMyContacts() {
        return null;
    }

}
