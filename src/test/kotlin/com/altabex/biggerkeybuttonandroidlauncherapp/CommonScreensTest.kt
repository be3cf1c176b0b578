/*
 * Starts the older, view-based screens of the shared library as a host would, with a product_id
 * extra, and checks their behaviour through real views under native graphics. The wallpaper screen
 * is driven tap by tap, with the main looper idled between steps so that list loads, animations
 * and dialogs settle. The wallpaper repository is also called directly, without a screen. Several
 * tests end by reading an event and checking that it carries the same product_id the intent set,
 * which ties the extra to what the screens report.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import android.Manifest
import androidx.appcompat.app.AlertDialog
import android.app.WallpaperManager
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solrenex.common.R
import com.solrenex.common.appSettings.HiddenSettings
import com.solrenex.common.arithmetic.ArithmeticActivity
import com.solrenex.common.battery.BatterySaverDialog
import com.solrenex.common.easyScreen.EasyKeyboardApiService
import com.solrenex.common.easyScreen.EasyScreen
import com.solrenex.common.easyScreen.EasyScreenActivity
import com.solrenex.common.easyScreen.EasyScreenRepository
import com.solrenex.common.magnifier.MagnifierActivity
import com.solrenex.common.utility.LoadState
import com.solrenex.common.utility.Result
import java.time.Duration
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The older, view-based screens of com.solrenex.common, started as their hosts start them: with a product id. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommonScreensTest : WithBackend() {
    /**
     * Launching is left to each test's own scenario. In this class, only the hidden-settings test
     * queries Compose nodes through this rule.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()

    /**
     * The events checked later are compared against this same literal, so the two must stay equal.
     */
    private fun withProduct(activity: Class<*>) = Intent(app, activity).putExtra("product_id", "20050")

    /* A user's taps come a second apart, after the screen's animations. */
    private fun tap(view: View) {
        // idleFor moves Robolectric's main-looper clock forward one second and runs whatever falls
        // due, so delayed animation steps finish before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun theArithmeticCalculatorEvaluatesTheExpressionOrShowsErrorInRed() {
        val intent = withProduct(ArithmeticActivity::class.java)
        ActivityScenario.launch<ArithmeticActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                fun text(id: Int) = activity.findViewById<TextView>(id)!!
                // Views are clicked by id in the order given; a missing id fails on the !! in
                // text().
                fun press(vararg ids: Int) = ids.forEach { text(it).performClick() }
                val output = text(R.id.showoutput)
                // 7×6 must show the typed expression "7×6" and the result 42.
                press(R.id.b_7, R.id.b_multiply, R.id.b_6, R.id.b_equals)
                assertEquals("7×6", text(R.id.typeinput).text.toString())
                assertEquals("42", output.text.toString())

                // Clearing first leaves only "(", and = on that unbalanced input must show Error,
                // drawn in the red colour resource.
                press(R.id.b_clear, R.id.b_bracket_left, R.id.b_equals)
                assertEquals("Error", output.text.toString())
                assertEquals(ContextCompat.getColor(activity, R.color.red), output.currentTextColor)
            }
        }
        // The equals click's event must carry the product id from the intent.
        assertEquals("20050", TestBackend.awaitEvent("calculator_screen_equals_button_click")["eventData"].asJsonObject["product_id"].asString)
    }

    @Test
    fun easyScreenListsFiltersAndSetsTheTappedWallpaperOnTheHomeScreen() {
        ActivityScenario.launch<EasyScreenActivity>(withProduct(EasyScreenActivity::class.java)).use { scenario ->
            lateinit var activity: EasyScreenActivity
            scenario.onActivity { activity = it }
            val grid = activity.findViewById<RecyclerView>(R.id.easy_screen_rv)!!
            // Unfiltered, the list holds six wallpapers; tapping the nature filter narrows it to
            // three, which matches the ids 1, 2 and 4 the repository test expects.
            idleUntil { grid.adapter?.itemCount == 6 }
            tap(activity.findViewById<View>(R.id.nature)!!)
            idleUntil { grid.adapter?.itemCount == 3 }
            // A view holder exists only after the RecyclerView has laid out the new items. Without
            // this wait, the !! on the next line can fail.
            idleUntil { grid.findViewHolderForAdapterPosition(0) != null }
            tap(grid.findViewHolderForAdapterPosition(0)!!.itemView)
            idleUntil { activity.findViewById<View>(R.id.btn_set_wallpaper) != null }
            tap(activity.findViewById<View>(R.id.btn_set_wallpaper)!!)
            // The set button opens a dialog fragment of options. single() fails if none or more
            // than one is present.
            idleUntil { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
            val options = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            // tv_home sets the home-screen wallpaper, which is the FLAG_SYSTEM bitmap read below.
            // The bitmap is set asynchronously, so it is awaited.
            tap(options.requireView().findViewById<View>(R.id.tv_home)!!)
            // the first nature wallpaper is plain green (stubs/backend/data/images/1.png)
            val wallpapers = shadowOf(WallpaperManager.getInstance(app))
            idleUntil { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
            assertEquals(0xFF2E7D32.toInt(), wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.getPixel(0, 0))
            // the animals' wallpaper has its thumbnail at the host's root: its preview opens as well
            tap(activity.findViewById<View>(R.id.animals)!!)
            // The animals filter holds exactly one wallpaper. Reaching the preview's set button
            // proves its thumbnail loaded.
            idleUntil { grid.adapter?.itemCount == 1 && grid.findViewHolderForAdapterPosition(0) != null }
            tap(grid.findViewHolderForAdapterPosition(0)!!.itemView)
            idleUntil { activity.findViewById<View>(R.id.btn_set_wallpaper) != null }
        }
        // Setting the wallpaper must have sent an event with the intent's product id.
        assertEquals("20050", TestBackend.awaitEvent("wallpaper_set_completed_click")["eventData"].asJsonObject["product_id"].asString)
    }

    @Test
    fun theWallpaperRepositoryPagesFiltersByTagAndReportsAFailedRequest() = runBlocking {
        // The test uses the real API service rather than a fake. It reuses this one repository
        // after backend.url changes and still expects a failure, so the address must be read for
        // each request.
        val repository = EasyScreenRepository(EasyKeyboardApiService.create())
        // The cast to Success throws if the flow ended in an error, which fails the test with a
        // clear type.
        fun ids(result: Result<List<EasyScreen>>) = (result as Result.Success).data.map { it.id }
        // last() takes the flow's final value, after any loading states. With six wallpapers and
        // pages of 4, page 1 holds ids 1–4 and page 2 holds 5 and 6.
        assertEquals(listOf(5, 6), ids(repository.getEasyScreens(2, 4).last()))
        // Page 3 at size 4 starts after the sixth item, so it succeeds with state EMPTY rather
        // than failing.
        assertEquals(LoadState.EMPTY, (repository.getEasyScreens(3, 4).last() as Result.Success).state)
        assertEquals(listOf(1, 2, 4), ids(repository.getEasyScreens("nature", 1, 10).last()))
        // The current address is kept so the finally block can restore it for later tests.
        val backend = System.getProperty("backend.url")
        try {
            // Nothing listens on this port, so the request must fail and the flow must end in
            // Result.Error.
            System.setProperty("backend.url", "http://localhost:1")
            assertTrue(repository.getEasyScreens(1, 10).last() is Result.Error)
        } finally {
            System.setProperty("backend.url", backend)
        }
    }

    @Test
    fun theMagnifierZoomsWithTheBarAndTurnsTheTorchOn() {
        // The camera permission and the flash feature must be granted before launch, so the
        // magnifier can open the camera and offer the torch.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        ActivityScenario.launch<MagnifierActivity>(withProduct(MagnifierActivity::class.java)).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            // The screen starts at half zoom.
            val camera = ProcessCameraProvider.getInstance(app).get().camera!!
            assertEquals(0.5f, camera.cameraControl.linearZoom)
            // A progress of 80 on the bar gives a linear zoom of 0.8.
            scenario.onActivity { it.findViewById<SeekBar>(R.id.zoomBar)!!.progress = 80 }
            assertEquals(0.8f, camera.cameraControl.linearZoom)
            scenario.onActivity { it.findViewById<View>(R.id.flashlight_btn)!!.performClick() }
            assertTrue(camera.cameraControl.torchOn)
        }
    }

    @Test
    fun theMagnifierDeniedTheCameraTwiceOffersTheAppsSettings() {
        // setup() runs the activity through create, start and resume, then the test feeds it a
        // denied camera result directly.
        fun startDenied(): MagnifierActivity {
            val activity = Robolectric.buildActivity(MagnifierActivity::class.java, withProduct(MagnifierActivity::class.java)).setup().get()
            activity.onRequestPermissionsResult(20, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
            return activity
        }
        // The first denial only finishes the screen and shows no dialog.
        assertTrue(startDenied().isFinishing)
        assertEquals(null, ShadowDialog.getLatestDialog())

        // The second denial comes from a fresh activity and shows the settings dialog, so the
        // count of denials must outlive a single activity.
        val activity = startDenied()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button must open the app-details settings and send an event with the
        // product id.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals("20050", TestBackend.awaitEvent("camera_permission_open_setting_click")["eventData"].asJsonObject["product_id"].asString)
    }

    @Test
    fun theBatterySaverDialogShowsTheTimeLeftAndTheLevelsStateAndOpensTheBatterySaver() {
        // A bare FragmentActivity hosts the dialog, so only the dialog's own code is under test.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        lateinit var dialog: BatterySaverDialog
        // Each call sets the battery capacity on the shadow BatteryManager, then shows a new
        // dialog. showNow adds it synchronously, so requireView() works at once.
        fun show(capacity: Int, remaining: String, color: Int, info: Int, productId: String? = "20050") {
            shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, capacity)
            dialog = BatterySaverDialog.newInstance(productId)
            dialog.showNow(host.supportFragmentManager, BatterySaverDialog.TAG)
            val view = dialog.requireView()
            assertEquals(remaining, view.findViewById<TextView>(R.id.battery_time_info)!!.text.toString())
            assertEquals(app.getColor(color), view.findViewById<TextView>(R.id.battery_percent)!!.currentTextColor)
            assertEquals(app.getString(info), view.findViewById<TextView>(R.id.info_text)!!.text.toString())
        }
        // The estimate is six minutes per percent: 90% gives 540 min (9 h 00 m), 45% gives 270 min
        // (4 h 30 m), and 15% gives 90 min (1 h 30 m). Each level also picks its own colour and
        // info text.
        show(90, "09h 00m Remaining", R.color.battery_high_color, R.string.battery_center_high_info)
        // The dialog is dismissed before the next one is shown, so only one carries the tag at a
        // time.
        dialog.dismissNow()
        show(45, "04h 30m Remaining", R.color.battery_mid_color, R.string.battery_center_mid_info)
        dialog.dismissNow()
        show(15, "01h 30m Remaining", R.color.battery_low_color, R.string.battery_center_low_info)
        // At the low level, the optimise button must open the system battery saver settings.
        dialog.requireView().findViewById<View>(R.id.btn_optimize)!!.performClick()
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(host).nextStartedActivity.action)
        // a host with no product id shows it too
        dialog.dismissNow()
        // A null product id must still show the same high-level content.
        show(90, "09h 00m Remaining", R.color.battery_high_color, R.string.battery_center_high_info, null)
    }

    @Test
    fun hiddenSettingsShowTheAppsUuidAndVersionsAndCopyOneOnATap() {
        // The UUID is read before launch so the screen's text can be matched against it.
        val uuid = app.dataStoreHelper.userUUID
        ActivityScenario.launch(HiddenSettings::class.java).use {
            // The hidden settings screen must show the version text "1.0".
            rule.onNodeWithText("1.0").assertExists()
            // Tapping the UUID text must put it on the clipboard as the first clip item.
            rule.onNodeWithText(uuid).performClick()
            assertEquals(uuid, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        }
    }
}
