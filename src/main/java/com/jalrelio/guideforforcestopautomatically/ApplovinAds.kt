package com.jalrelio.guideforforcestopautomatically

import android.app.Activity
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk

/**
 * Requests AppLovin interstitials for [activity]. The activity is only kept here: it is handed in
 * before its base context is attached, so the SDK is reached on the first load.
 */
class ApplovinAds(private val activity: Activity) {
    /**
     * Asks the SDK for an interstitial and, when [action] is "show", shows it once it has loaded.
     */
    fun load_Applovin_Interstitial(action: String) {
        val sdk = AppLovinSdk.getInstance(activity)
        sdk.adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) {
                if (action == "show") AppLovinInterstitialAd.create(sdk, activity).showAndRender(ad)
            }

            override fun failedToReceiveAd(errorCode: Int) {}
        })
    }
}
