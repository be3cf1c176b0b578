package com.altabex.biggerkeybuttonandroidlauncherapp

import android.os.Looper
import backendstub.BackendServer
import com.altabex.biggerkeybuttonandroidlauncherapp.di.AppModule
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.google.gson.JsonObject
import java.io.File
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf

/* The back-end stand-in for the tests, started once on a free port, with the app pointed at it. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(File("../stubs/backend/data"))
    }

    fun events(name: String): List<JsonObject> = server.events().filter { it["eventName"].asString == name }

    fun awaitEvent(name: String): JsonObject {
        idleUntil { events(name).isNotEmpty() }
        return events(name).last()
    }
}

/*
 * A test class whose app talks to the back-end stand-in: it starts before the app does. Each of
 * Robolectric's sandboxes (one per graphics mode) has its own, so each class points the app at its own.
 */
abstract class WithBackend {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty("backend.url", TestBackend.server.url())
        }
    }
}

/* Runs the main looper until the condition holds; background work goes on meanwhile. */
fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMillis ms")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/* The app's event tracker, built as AppModule builds it. */
fun appEventTracker(app: EasyLauncherApplication): EventTracker {
    val module = AppModule()
    val helper = app.dataStoreHelper
    val firebase = module.provideFirebaseAnalyticsManager(helper, module.provideFirebaseAnalytics(app))
    val meta = module.provideMetaAnalyticsManager(app)
    return module.provideEventTracker(
        app, helper, module.provideEventTrackerApi(module.provideOkHttpClient()), firebase, meta,
        module.provideRetentionTrackingManager(helper, firebase, meta)
    )
}
