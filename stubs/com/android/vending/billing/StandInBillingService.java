// Stand-in for the Play billing service that Checkout binds (IInAppBillingService, version 3); the
// store can't be had here. It answers billing support, the details of the SKUs asked for from a
// small catalogue, the purchases owned (none), a purchase request with the unpaid answer (the
// buyer cancelled), and consumption of owned purchases only. The start command and the tests
// register it on Robolectric's bindService for Checkout's intent.
package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInBillingService extends IInAppBillingService.Stub {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private static final String TAG = "BillingStandIn";
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    /** SKU to title and price in micros of US dollars. */
    private final Map<String, Object[]> catalogue = new LinkedHashMap<>();
    /** Purchase token to SKU; nothing is ever paid here, so it stays empty. */
    private final Map<String, String> owned = new LinkedHashMap<>();

    public StandInBillingService() {
        product("accelerator_one_dollar", "2 accelerators", 990000);
        product("accelerator_two_dollars", "5 accelerators", 1990000);
        product("accelerator_three_dollars", "10 accelerators", 2990000);
        product("particle_one_dollar", "50 protons", 990000);
        product("particle_two_dollars", "125 protons", 1990000);
        product("particle_three_dollars", "250 protons", 2990000);
        product("particle_five_dollars", "500 protons", 4990000);
        product("remove_ads", "Remove ads", 1990000);
        product("pro_version", "Pro version", 4990000);
    }

    private void product(String sku, String title, long priceMicros) {
        catalogue.put(sku, new Object[]{title + " (Atom Fusion)", priceMicros});
    }

    private static boolean supported(int apiVersion, String type) {
        return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type));
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return supported(apiVersion, type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return isBillingSupported(apiVersion, packageName, type);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        if (!supported(apiVersion, type)) return response(RESULT_BILLING_UNAVAILABLE);
        ArrayList<String> details = new ArrayList<>();
        List<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        // Subscription SKUs get an empty DETAILS_LIST here, whereas Play's service lists them.
        if (skus != null && "inapp".equals(type)) {
            for (String sku : skus) {
                Object[] product = catalogue.get(sku);
                if (product == null) continue;
                long micros = (Long) product[1];
                try {
                    details.add(new JSONObject()
                            .put("productId", sku)
                            .put("type", type)
                            .put("title", product[0])
                            .put("description", product[0])
                            .put("price", String.format(java.util.Locale.US, "$%.2f", micros / 1e6))
                            .put("price_amount_micros", micros)
                            .put("price_currency_code", "USD")
                            .toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        if (!supported(apiVersion, type)) return response(RESULT_BILLING_UNAVAILABLE);
        Bundle bundle = response(RESULT_OK);
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Map.Entry<String, String> purchase : owned.entrySet()) {
            skus.add(purchase.getValue());
            data.add("{\"productId\":\"" + purchase.getValue() + "\",\"purchaseToken\":\"" + purchase.getKey() + "\"}");
            signatures.add("");
        }
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    /**
     * Play's service answers a known SKU with RESPONSE_CODE 0 and a BUY_INTENT PendingIntent. This
     * stub answers 1, user cancelled, with no intent, so no purchase screen ever opens.
     */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!catalogue.containsKey(sku)) return response(RESULT_ITEM_UNAVAILABLE);
        Log.i(TAG, "purchase of " + sku + " asked for: nothing can be paid here, answered unpaid");
        return response(RESULT_USER_CANCELED);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String developerPayload) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // Since owned stays empty, every token gets 8, item not owned, here.
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }
}
