/*
 * A NetworkEntry whose createHelper builds a new AppLovinInterstitialHelper on every call and
 * keeps no reference to it.
 */
package com.mivorio.dev439549.app456342;

final class AppLovinNetworkEntry extends NetworkEntry {
    AppLovinNetworkEntry(int index, String label) {
        super(index, label);
    }

    @Override
    final InterstitialHelperBase createHelper() {
        return new AppLovinInterstitialHelper("YOUR_APPLOVIN_SDK_KEY");
    }
}
