/* Stand-in for the Yahoo (AppKit) ads SDK (ad service, not rebuilt here): why initialisation failed. */
package com.appkit.tech.yahoo.ads.domain.model

class InitializationError(val message: String)
