// Stand-in for Play Games' EventsClient (com.google.android.gms.games): keeps each event's count.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class EventsClient {
    private static final Map<GoogleSignInAccount, EventsClient> CLIENTS = new WeakHashMap<>();

    private final Map<String, Long> counts = new HashMap<>();

    static synchronized EventsClient forAccount(GoogleSignInAccount account) {
        EventsClient client = CLIENTS.get(account);
        if (client == null) {
            client = new EventsClient();
            CLIENTS.put(account, client);
        }
        return client;
    }

    /**
     * Counts stay in memory and never reach Play Games, unlike the real client.
     */
    public void increment(String eventId, int incrementAmount) {
        Long count = counts.get(eventId);
        counts.put(eventId, (count == null ? 0 : count) + incrementAmount);
    }
}
