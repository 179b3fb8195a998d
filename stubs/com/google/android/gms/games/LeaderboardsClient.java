// Stand-in for Play Games' LeaderboardsClient (com.google.android.gms.games): keeps each
// leaderboard's best submitted score, and its leaderboard intent carries that score.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    public static final String EXTRA_BEST_SCORE = "best_score";

    private static final Map<GoogleSignInAccount, LeaderboardsClient> CLIENTS = new WeakHashMap<>();

    private final Map<String, Long> bestScores = new HashMap<>();

    static synchronized LeaderboardsClient forAccount(GoogleSignInAccount account) {
        LeaderboardsClient client = CLIENTS.get(account);
        if (client == null) {
            client = new LeaderboardsClient();
            CLIENTS.put(account, client);
        }
        return client;
    }

    /**
     * Always keeps the higher score, in memory only; Play Games keeps scores on its server and
     * honours lower-is-better leaderboards.
     */
    public void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        Long best = bestScores.get(leaderboardId);
        if (best != null) {
            intent.putExtra(EXTRA_BEST_SCORE, best.longValue());
        }
        return Task.forResult(intent);
    }
}
