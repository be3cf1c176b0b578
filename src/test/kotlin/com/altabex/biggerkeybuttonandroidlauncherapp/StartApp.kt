package com.altabex.biggerkeybuttonandroidlauncherapp

import android.app.Service
import com.applovin.adview.AppLovinFullscreenActivity
import android.content.ComponentName
import android.content.Intent
import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.solrenex.common.battery.BatterySaverDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Looper
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications.NotificationListener
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/*
 * The README's start command (./start.sh), not a test: it starts the back-end stand-in, then runs
 * the app as its host would, from its launcher intent, or from the activity class or intent action
 * in -Dstart.target; a launcher start finds apps installed, as a phone has them. It clicks
 * the texts (or content descriptions) in -Dstart.clicks (comma-separated; "swipe up", "swipe right" and "swipe left" swipe; "keyboard enabled",
 * "keyboard switched" and "keyboard disabled" make the app's input method enabled, then the default one, or disabled, as the system's
 * settings would; "keyboard search: …" searches from the keyboard's search box) in turn, following the activities they start (a full-screen ad is watched and closed) and running the app's services they start, then saves a screenshot to target/start.png, prints the texts on the
 * screen and the events the back end recorded. The normal test run leaves it out (app/pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : WithBackend() {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<EasyLauncherApplication>()
        // "Class key=value …": the intent carries these string extras
        val target = System.getProperty("start.target").orEmpty().substringBefore(' ')
        val extras = System.getProperty("start.target").orEmpty().split(' ').drop(1).map { it.substringBefore('=') to it.substringAfter('=') }
        // the battery saver dialog is shown by its host, as the README's example does
        val battery = target == BatterySaverDialog::class.java.name
        if (battery) shadowOf(context.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = FragmentActivity::class.java.name; packageName = context.packageName })
        val intent = when {
            battery -> Intent(context, FragmentActivity::class.java)
            target.isEmpty() -> context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            target.contains('.') && runCatching { Class.forName(target) }.isSuccess ->
                Intent(context, Class.forName(target))
            else -> Intent(target).setPackage(context.packageName)
        }.apply { extras.forEach { (key, value) -> putExtra(key, value) } }
        // apps as a phone has them, some of them among those the first start recommends
        installApps(context, "Phone" to "com.android.dialer", "Messages" to "com.google.android.apps.messaging",
            "Camera" to "com.android.camera2", "Chrome" to "com.android.chrome",
            "Notes" to "org.example.notes", "Weather" to "org.example.weather", "Radio" to "org.example.radio")
        // -Dstart.notificationAccess=true: the user has granted the app's listener notification access in the system's settings
        if (System.getProperty("start.notificationAccess") == "true") Settings.Secure.putString(context.contentResolver,
            "enabled_notification_listeners", ComponentName(context, NotificationListener::class.java).flattenToString())
        // -Dstart.speech="…": a speech recogniser is installed, and answers with this text
        val speech = System.getProperty("start.speech")
        if (speech != null) installActivityFor(context, RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speechRecogniser)
        // -Dstart.battery=15: the battery's charge in percent
        System.getProperty("start.battery")?.let { shadowOf(context.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, it.toInt()) }
        // -Dstart.camera=true: the phone has a camera with a flash, and the user has granted the app the camera
        if (System.getProperty("start.camera") == "true") {
            shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
            shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        }
        var scenario = ActivityScenario.launch<android.app.Activity>(intent)
        if (battery) scenario.onActivity { host ->
            BatterySaverDialog.newInstance(intent.getStringExtra("product_id")).show((host as FragmentActivity).supportFragmentManager, BatterySaverDialog.TAG) }
        if (target.isEmpty()) {
            lateinit var home: ComponentActivity
            scenario.onActivity { home = it as ComponentActivity }
            idleUntil { homeViewModel(home).gridItemsState.value.isNotEmpty() }
        }
        System.getProperty("start.clicks").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .forEach { text ->
                println("click: $text")
                if (text == "swipe up") rule.onAllNodes(isRoot()).onFirst().performTouchInput { swipeUp() }
                else if (text == "swipe right") rule.onAllNodes(isRoot()).onFirst().performTouchInput { swipeRight() }
                else if (text == "swipe left") rule.onAllNodes(isRoot()).onFirst().performTouchInput { swipeLeft() }
                else if (text == "keyboard enabled") enableAppKeyboard(context)
                else if (text == "keyboard switched") switchKeyboard(context)
                else if (text == "keyboard disabled") disableAppKeyboard(context).also { Thread.sleep(500) } // a watcher service acts on it
                else if (text.startsWith("keyboard search: ")) keyboardSearch(context, text.removePrefix("keyboard search: "))
                else {
                    val matcher = (hasText(text) or hasContentDescription(text)) and hasClickAction()
                    fun composeNodes() = runCatching { rule.onAllNodes(matcher).fetchSemanticsNodes() }.getOrDefault(emptyList())
                    // what loads from the network
                    rule.waitUntil(5000) { composeNodes().isNotEmpty() || shownViews().any { viewHas(it, text) } }
                    if (composeNodes().isNotEmpty()) rule.onAllNodes(matcher).onFirst().also { scrollIntoView(it) }.performClick()
                    // a user's taps on views come a second apart, after their animations
                    else shownViews().first { viewHas(it, text) }.let { view -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                        // the tap lands on the view or on the clickable one it lies in
                        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick() }
                }
                rule.waitForIdle()
                var next = shadowOf(context).nextStartedActivity
                if (next?.action == RecognizerIntent.ACTION_RECOGNIZE_SPEECH && speech != null) {
                    println("started: $next, answered: $speech")
                    val recognition: Intent = next
                    scenario.onActivity { shadowOf(it).receiveResult(recognition, android.app.Activity.RESULT_OK,
                        Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(speech))) }
                    rule.waitForIdle()
                    next = shadowOf(context).nextStartedActivity
                }
                // a full-screen ad is watched to its end and closed, as a user would
                while (next?.component?.className == AppLovinFullscreenActivity::class.java.name) {
                    println("started: $next, watched and closed")
                    Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, next).setup().pause().stop().destroy()
                    rule.waitForIdle()
                    next = shadowOf(context).nextStartedActivity
                }
                shadowOf(context).nextStartedService?.takeIf { it.component?.packageName == context.packageName }?.let { service ->
                    println("started: $service")
                    @Suppress("UNCHECKED_CAST")
                    Robolectric.buildService(Class.forName(service.component!!.className) as Class<Service>, service).create().startCommand(0, 1)
                }
                ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
                next?.let { started ->
                    println("started: $started")
                    // another app's activity has nothing to run here
                    if (started.component?.packageName != context.packageName) return@let
                    scenario.close()
                    scenario = ActivityScenario.launch(started)
                }
            }
        Thread.sleep(1_000) // work on background threads (the network) runs in real time
        rule.mainClock.advanceTimeBy(1_500)
        rule.waitForIdle()
        var finished = false
        scenario.onActivity { finished = it.isFinishing }
        if (finished) {
            println("the activity finished")
            return
        }
        scenario.use { scenario ->
            rule.waitForIdle()
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                // the views as their animations end (a drawing here has no frame time to run them by)
                shownViews().forEach { (it as? ViewGroup)?.layoutAnimation = null; it.clearAnimation() }
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val file = File("target/start.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screen of ${activity.javaClass.name} saved to ${file.absolutePath}")
                println("texts on the screen:")
                rootViews().flatMap { viewTexts(it) }.forEach { println("  $it") }
            }
            // a screen of plain views has no compose hierarchy
            runCatching { rule.onAllNodes(isRoot()).fetchSemanticsNodes() }.getOrDefault(emptyList()).forEach { node ->
                composeTexts(node).forEach { println("  $it") }
            }
        }
        Thread.sleep(500)
        println("events the back end recorded:")
        TestBackend.server.events().forEach { println("  ${it["eventName"].asString} ${it["eventSource"].asString}") }
    }

    /** The app's keyboard shown for a text field: the user taps its search box, types the text on its keys and taps search. */
    private fun keyboardSearch(context: EasyLauncherApplication, query: String) {
        val (keyboard, view) = showAppKeyboard(context.packageName)
        view.findViewById<EditText>(R.id.et_yhs_search)!!.requestFocus()
        query.forEach { keyboard.onCodeInput(it.code, 0, 0, false) }
        view.findViewById<View>(R.id.search)!!.performClick()
        println("opened: ${shadowOf(context).peekNextStartedActivity()?.dataString}")
    }

    /** Scrolls each scrolling parent, inner first, until the node is above its parent's bottom, as a user would. */
    private fun scrollIntoView(node: SemanticsNodeInteraction) {
        var parent = node.fetchSemanticsNode().parent
        while (parent != null) {
            val scrollBy = parent.config.getOrNull(SemanticsActions.ScrollBy)?.action
            val below = node.fetchSemanticsNode().let { it.positionInRoot.y + it.size.height } - parent.boundsInRoot.bottom
            if (scrollBy != null && below > 0) rule.runOnIdle { scrollBy(0f, below) }
            parent = parent.parent
        }
    }

    /** The windows' views on the screen (the activities' and the dialogs'), as the window manager holds them. */
    @Suppress("UNCHECKED_CAST")
    private fun rootViews(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { global ->
        (global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    private fun shownViews(): List<View> {
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
        return rootViews().flatMap { all(it) }.filter { it.isShown }
    }

    private fun viewHas(view: View, text: String) = (view as? TextView)?.text?.toString() == text || view.contentDescription?.toString() == text

    private fun viewTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is WebView -> listOf("web page: ${shadowOf(view).lastLoadedUrl}")
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { composeTexts(it) }
}
