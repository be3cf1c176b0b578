/*
 * Acts as a no-argument function that returns the Platform service by looking it up through the
 * context's ServiceLocator on each call.
 */
package com.vungle.ads

import android.content.Context
import com.vungle.ads.internal.platform.Platform

class VungleBannerViewWillPresentAdViewInlinedInjectClosure3(private val context: Context) : () -> Platform {
    override fun invoke(): Platform {
        return ServiceLocator.getInstance(context).getService(Platform::class.java)
    }
}
