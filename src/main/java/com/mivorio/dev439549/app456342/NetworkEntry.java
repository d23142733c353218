/*
 * Pairs an index and a label with a factory for the matching interstitial helper.
 */
package com.mivorio.dev439549.app456342;

abstract class NetworkEntry {
    final int index;
    final String label;

    public NetworkEntry(int index, String label) {
        this.index = index;
        this.label = label;
    }

    abstract InterstitialHelperBase createHelper();
}
