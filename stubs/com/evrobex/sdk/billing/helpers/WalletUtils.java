// Stand-in for the wallet SDK's WalletUtils (com.evrobex.sdk.billing.helpers); the wallet SDK is a
// payment service that can't be had here: it only keeps the context it is given.
package com.evrobex.sdk.billing.helpers;

import android.content.Context;

public class WalletUtils {
    private static Context context;

    public static void setContext(Context context) {
        WalletUtils.context = context;
    }
}
