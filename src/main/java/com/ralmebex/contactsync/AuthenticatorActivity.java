/*
 * Creates the app's one contacts account as soon as the screen opens, then finishes at once. It
 * reports the account name, type and a fixed token back to the account manager.
 */
package com.ralmebex.contactsync;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

public class AuthenticatorActivity extends AccountAuthenticatorActivity {

    static final String USERNAME = "KDAH2016";
    /**
     * Shared with ContactsManager, which selects and inserts raw contacts by this type.
     */
    final static String ACCOUNT_TYPE = "com.ralmebex";

    private AccountManager mAccountManager;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // No real authentication: a fixed token is returned for the fixed account
        String password = "12345";

        final Intent intent = new Intent();
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, USERNAME);
        intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);
        intent.putExtra(AccountManager.KEY_AUTHTOKEN, password);

        final Account account = new Account(USERNAME, ACCOUNT_TYPE);
        mAccountManager = AccountManager.get(this);

        // Creating the account on the device
        mAccountManager.addAccountExplicitly(account, null, null);
        // Turns on automatic contacts sync for this account. The result of adding the account is
        // not checked, so this also runs when the account already exists.
        ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true);

        setAccountAuthenticatorResult(intent.getExtras());
        setResult(RESULT_OK, intent);

        finish();
    }


}
