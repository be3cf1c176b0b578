/*
 * Robolectric tests, with native graphics, that drive the launcher's Compose wallpaper screens.
 * The empty compose rule attaches to whichever activity ActivityScenario launches. The first test
 * goes from the launch activity to the tools' wallpaper list, filters it with category chips, and
 * sets the first card on each screen choice. It checks the shadow WallpaperManager's bitmaps by
 * one pixel and the events that TestBackend recorded. The other two tests open the right swipe's
 * wallpapers and check that a pro card's preview opens only after the rewarded ad's screen is
 * gone, and that with no fill nothing starts. The @After hook resets the ad state each test leaves
 * behind.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.app.Activity
import android.app.WallpaperManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.WallpaperActivity
import com.altabex.biggerkeybuttonandroidlauncherapp.rightswipe.wallpaper.WallpaperActivity as ProWallpapersActivity
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.mediation.ads.MaxRewardedAd
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpapersTest : WithBackend() {
    /**
     * This rule launches nothing itself; it finds the Compose content of the activities the tests
     * launch.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * These are getters, so each use looks up the current application and its shadow
     * WallpaperManager, which keeps the bitmap set for each flag.
     */
    private val app get() = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()
    private val wallpapers get() = shadowOf(WallpaperManager.getInstance(app))

    /* The wallpaper cards: clickable, unlike the header, and not toggles, unlike the chips. */
    private val cards = hasClickAction() and !SemanticsMatcher.keyIsDefined(SemanticsProperties.ToggleableState)

    /**
     * The count is taken at this moment, so the callers poll it with waitUntil until the list has
     * loaded.
     */
    private fun cardCount() = rule.onAllNodes(cards).fetchSemanticsNodes().size

    /* Opens the first card's preview and sets it on the screens the sheet's row names. */
    private fun setFirstOn(row: String) {
        rule.waitUntil(10_000) { cardCount() > 0 }
        rule.onAllNodes(cards)[0].performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("SET WALLPAPER")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("SET WALLPAPER").performClick()
        rule.onNodeWithText(row).performClick()
        // The toast is reset after the check, because otherwise the next call's wait would see
        // this call's toast at once.
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // the sheet hides, then the preview closes half a second later (the main looper's clock)
        rule.waitUntil(10_000) {
            // Each poll moves the paused main looper's clock 100 ms, so the half-second delayed
            // close runs after about five polls; without this the delay never elapses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.onAllNodes(hasText("SET WALLPAPER")).fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun toolsWallpapersListsFiltersAndSetsTheChosenWallpaper() {
        // use closes the launcher's scenario, and nextStartedActivity then gives the intent it
        // tried to start; Robolectric records that intent but does not launch it, so it is
        // launched explicitly.
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            rule.onNodeWithContentDescription("Slide down").performClick()
            rule.onNodeWithText("Wallpapers").performClick()
        }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WallpaperActivity::class.java.name, started.component?.className)
        ActivityScenario.launch<WallpaperActivity>(started).use {
            // More than three cards before filtering and exactly three after "NATURE" show that
            // the chip filtered the list.
            rule.waitUntil(10_000) { cardCount() > 3 }
            rule.onNodeWithText("NATURE").performClick()
            rule.waitUntil(10_000) { cardCount() == 3 }
            assertEquals("Click", TestBackend.awaitEvent("wallpaper_filter_selection_click")["eventType"].asString)

            // the first nature wallpaper is plain green (stubs/backend/data/images/1.png)
            setFirstOn("Home Screen")
            // 0xFF2E7D32 is a Long literal; toInt() gives the ARGB Int with alpha FF, the form
            // getPixel returns. The lock bitmap still being null shows that "Home Screen" set only
            // FLAG_SYSTEM.
            assertEquals(0xFF2E7D32.toInt(), wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.getPixel(0, 0))
            assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))

            setFirstOn("Lock Screen")
            assertEquals(0xFF2E7D32.toInt(), wallpapers.getBitmap(WallpaperManager.FLAG_LOCK)!!.getPixel(0, 0))

            rule.onNodeWithText("ANIMALS").performClick()
            rule.waitUntil(10_000) { cardCount() == 1 }
            // "Both Screens" overwrites the green on both flags with the one animal card's colour.
            setFirstOn("Both Screens")
            assertEquals(0xFF6D4C41.toInt(), wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.getPixel(0, 0))
            assertEquals(0xFF6D4C41.toInt(), wallpapers.getBitmap(WallpaperManager.FLAG_LOCK)!!.getPixel(0, 0))
            assertEquals("wallpaper", TestBackend.awaitEvent("wallpaper_set_completed_click")["eventSource"].asString)
        }
    }

    @After
    fun fill() {
        // The no-fill test sets this property; clearing it after every test, even a failed one,
        // lets later tests load ads.
        System.clearProperty("ads.noFill")
        // the SDK keeps one rewarded ad per ad unit for the process, which here outlives the test's app
        MaxRewardedAd.getInstance(ApplovinUtil.RewardedAdPlacement.WALLPAPER.adId).destroy()
    }

    /* The right swipe's wallpapers: a pro one (tagged "pro" in the back end's data) opens only after the ad's reward. */
    @Test
    fun aProWallpaperOpensOnlyOnceTheRewardedAdHasPaidOut() {
        ActivityScenario.launch(ProWallpapersActivity::class.java).use {
            // Both locked cards show their buttons before one is clicked.
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("Watch ad")).fetchSemanticsNodes().size == 2 }
            // The test waits for the load so that the click has an ad to show.
            TestBackend.awaitEvent("applovin_rewarded_ad_loaded")
            rule.onAllNodes(hasText("Watch ad"))[0].performClick()
            val ad = shadowOf(app).nextStartedActivity
            assertEquals(AppLovinFullscreenActivity::class.java.name, ad.component?.className)
            rule.onNodeWithText("SET WALLPAPER").assertDoesNotExist()

            // The ad screen is run from creation to destruction, as if shown and closed; only then
            // may the preview's SET WALLPAPER appear.
            Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, ad).setup().pause().stop().destroy()
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("SET WALLPAPER")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun withNoAdToShowAProWallpaperStaysLocked() {
        System.setProperty("ads.noFill", "true")
        ActivityScenario.launch(ProWallpapersActivity::class.java).use {
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("Watch ad")).fetchSemanticsNodes().size == 2 }
            rule.onAllNodes(hasText("Watch ad"))[0].performClick()
            rule.waitForIdle()
            // After the click's work has settled, a null intent means that no ad screen was
            // started.
            assertNull(shadowOf(app).nextStartedActivity)
            rule.onNodeWithText("SET WALLPAPER").assertDoesNotExist()
        }
    }
}
