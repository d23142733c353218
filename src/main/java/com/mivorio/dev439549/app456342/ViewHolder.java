/*
 * Caches a row's title, description, date and thumbnail views plus the bound row id, and is stored
 * as the row view's tag.
 */
package com.mivorio.dev439549.app456342;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {

    protected ViewHolder() {
    }

    TextView titleView = null;
    TextView descriptionView = null;
    TextView dateView = null;
    ImageView thumbView = null;
    int itemId = 0;
}
