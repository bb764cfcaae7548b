/*
 * Registers the React Native module PhoneModule, whose getPone starts the platform contact picker
 * through the React context with request code 0; the module itself reads no result.
 */
package com.bellenix.react_native_phone_picker_android.module;

import android.content.Intent;
import android.provider.ContactsContract;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class PhoneModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mContext;

    public PhoneModule(ReactApplicationContext context){
        super(context);
        mContext =context;
    }

    @Override
    public String getName() {
        return "PhoneModule";
    }

    @ReactMethod
    public void getPone(){
        if (mContext!=null){
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Any listener for the picked contact has to match request code 0.
            mContext.startActivityForResult(intent,0,null);
        }
    }
}
