/*
 * Opens a fixed web or store address, chosen by the id of the view clicked in the About dialog.
 */
package com.mivorio.dev439549.app456342;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the author's page or the store's list of the author's apps from the About dialog.
 */
final class DialogClickListener implements View.OnClickListener {
    private final Context context;

    DialogClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        // Stays null for any other view, so nothing is started.
        String url = null;
        if (view.getId() == R.id.author_website) {
            url = "http://www.mivorio.com/profiles/sampleauthor";
        } else if (view.getId() == R.id.more_apps_button) {
            url = "market://search?q=pub:sampleauthor";
        }
        if (url != null) {
            // ACTION_VIEW leaves the choice of app to the system, based on the URI's scheme.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
