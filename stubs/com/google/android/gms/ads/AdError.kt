/* Stand-in for the Google Mobile Ads SDK (see MobileAds.kt): ad errors; every stand-in ad fills and shows, so none is built. */
package com.google.android.gms.ads

/**
 * Unlike the SDK's AdError, this one carries no code, message or domain.
 */
open class AdError

class LoadAdError : AdError()
