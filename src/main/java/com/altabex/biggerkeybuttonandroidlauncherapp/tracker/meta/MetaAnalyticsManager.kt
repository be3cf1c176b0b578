/*
 * Keeps a Context as a private property and declares no members.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.tracker.meta

import android.content.Context

class MetaAnalyticsManager(private val context: Context)
