package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

/** Pairs the "should show ads" and "right swipe visible" flags. */
internal class AdFlagsPairing :
    suspend (Boolean, Boolean) -> Pair<Boolean, Boolean> {
  override suspend fun invoke(
      shouldDisplayAds: Boolean,
      rightSwipeVisible: Boolean
  ): Pair<Boolean, Boolean> = Pair(shouldDisplayAds, rightSwipeVisible)
}
