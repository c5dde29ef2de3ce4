// Stand-in for the AppLovin ad SDK: only what the app calls. It contacts no server and puts
// nothing on screen; a load answers at once with a blank ad once the SDK is initialised.
package com.applovin.sdk

import android.content.Context

interface AppLovinAd

interface AppLovinAdLoadListener {
    fun adReceived(ad: AppLovinAd)
    fun failedToReceiveAd(errorCode: Int)
}

class AppLovinAdSize private constructor() {
    companion object {
        @JvmField val INTERSTITIAL = AppLovinAdSize()
    }
}

class AppLovinAdService internal constructor(private val sdk: AppLovinSdk) {
    fun loadNextAd(size: AppLovinAdSize, listener: AppLovinAdLoadListener) {
        if (sdk.initialized) listener.adReceived(object : AppLovinAd {}) else listener.failedToReceiveAd(-1)
    }
}

class AppLovinSdk private constructor() {
    internal var initialized = false
    val adService = AppLovinAdService(this)

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic fun getInstance(context: Context) = instance

        @JvmStatic fun initializeSdk(context: Context) {
            instance.initialized = true
        }
    }
}
