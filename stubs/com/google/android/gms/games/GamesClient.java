// Stand-in for Play Games' GamesClient (com.google.android.gms.games): popups have nowhere to show
// here, so the view is only kept.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    private View viewForPopups;

    public void setViewForPopups(View view) {
        viewForPopups = view;
    }
}
