// Stand-in for the AppLovin SDK's interstitial view: it shows nothing and logs each show.
package com.applovin.adview

import android.content.Context
import android.util.Log
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk

class AppLovinInterstitialAdDialog internal constructor() {
    fun showAndRender(ad: AppLovinAd) {
        Log.i("AppLovinSdk", "interstitial shown")
    }
}

object AppLovinInterstitialAd {
    @JvmStatic fun create(sdk: AppLovinSdk, context: Context) = AppLovinInterstitialAdDialog()
}
