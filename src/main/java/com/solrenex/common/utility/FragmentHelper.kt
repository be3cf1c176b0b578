package com.solrenex.common.utility

import android.content.Context

/** The context (the activity) that the wallpaper screens show their fragments in. */
class FragmentHelper(val context: Context)
