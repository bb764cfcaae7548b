/*
 * Exposes an "AddressModule" to React Native JavaScript. sethost passes a host string to NetUtil.
 * show builds a BottomDialog for an area id, tints its check image, sets the window type and
 * registers this module as the selection listener. When a choice arrives, onAddressSelected closes
 * the dialog and sends the id and joined names to the callback saved by show. The dialog lives in
 * a static field so the static AddressDialogReceiver can close it on an "AddressDialog" broadcast.
 */
package com.bellenix.react_native_chrosslocation.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.bellenix.react_native_chrosslocation.address.BottomDialog;
import com.bellenix.react_native_chrosslocation.bean.City;
import com.bellenix.react_native_chrosslocation.bean.County;
import com.bellenix.react_native_chrosslocation.bean.Province;
import com.bellenix.react_native_chrosslocation.interfacer.OnAddressSelectedListener;
import com.bellenix.react_native_chrosslocation.util.NetUtil;

public class AddressModule extends ReactContextBaseJavaModule implements OnAddressSelectedListener {

    private ReactApplicationContext reactContext;
    /**
     * Only the callback from the latest show call is kept, so a second show replaces the first.
     */
    private Callback callback;
    /**
     * Static so the nested receiver, which has no module instance, can reach it; each show
     * replaces it.
     */
    private static BottomDialog dialog;

    public AddressModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "AddressModule";
    }

    @ReactMethod
    public void sethost(String host){
        NetUtil.setHost(host);
    }

    @ReactMethod
    public void show(String areaId, int color, Callback callback) {
        this.callback = callback;
        dialog = new BottomDialog(reactContext, areaId);
        dialog.setCheckImageColor(color);
        // From Android O on, TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ALERT for app windows;
        // the type is set before show.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setOnAddressSelectedListener(AddressModule.this);
        dialog.show();
    }

    @Override
    public void onAddressSelected(int id, Province province, City city, County county) {
        dialog.dismiss();
        // The id becomes a string and the names are joined with "-", leaving out the county when
        // it is null; e.g. id 12, province "A", city "B", no county gives "12" and "A-B".
        callback.invoke(id + "", province.name + "-" + city.name + (county == null ? "" : "-" + county.name));
    }

    public static class AddressDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("AddressDialogReceiver", "onReceive");
            // A constant-first equals returns false for a null action; dialog is null until show
            // has run.
            if ("AddressDialog".equals(intent.getAction()) && null != dialog) {
                dialog.dismiss();
            }
        }
    }
}
