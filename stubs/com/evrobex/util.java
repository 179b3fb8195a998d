// Stand-in for the wallet SDK's util (com.evrobex), whose startPOA starts the wallet's proof of
// attention; the wallet is a payment service that can't be had here, so there is nothing to start.
package com.evrobex;

import android.content.Context;
import android.util.Log;

public class util {
    public static void startPOA(Context context, Context applicationContext) {
        Log.i("WalletStandIn", "No wallet here: proof of attention not started");
    }
}
