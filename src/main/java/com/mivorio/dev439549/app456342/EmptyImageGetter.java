/*
 * Supplies the shared transparent drawable for every image that Html.fromHtml asks for, so
 * embedded images render as nothing visible.
 */
package com.mivorio.dev439549.app456342;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class EmptyImageGetter implements Html.ImageGetter {
    @Override
    public Drawable getDrawable(final String source) {
        return YouTubeCursorAdapter.emptyDrawable;
    }
}
