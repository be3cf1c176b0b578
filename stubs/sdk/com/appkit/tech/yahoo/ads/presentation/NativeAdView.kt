/* Stand-in for the Yahoo (AppKit) ads SDK (ad service, not rebuilt here): the view told of ad clicks. */
package com.appkit.tech.yahoo.ads.presentation

class NativeAdView
