package com.mivorio.dev439549.app456342;

import android.view.View;
import android.view.ViewParent;

final class BannerViewUtils {

    /**
     * From a view inside a banner, finds the view into which the banner layout was inflated: the
     * nearest one, the view itself included, tagged with the layout's name.
     *
     * @return that view, or null
     */
    static View getBannerView(final View view, final int layoutId) {
        // An unknown layout id throws Resources.NotFoundException.
        final String layoutName = view.getResources().getResourceEntryName(layoutId);
        View current = view;
        while (current != null) {
            if (layoutName.equals(current.getTag())) {
                return current;
            }
            final ViewParent parent = current.getParent();
            // The walk stops at a parent that is not a View, such as the window's root, or at a
            // detached view's null parent.
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
