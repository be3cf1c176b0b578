/*
 * Keeps a widget's list of recent app icons in step with stored package names. setup starts one
 * collector on a stored list chosen by an integer type. Each emission is turned into icon data and
 * published to the state flow. An emission that yields no icons instead runs a callback that can
 * seed storage once with up to five installed apps from a fixed package list. Two flags make setup
 * and seeding run at most once per view model instance.
 */
package tech.drasator.widgets

import analytics.logEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tech.drasator.appscenter.AppIconData
import tech.drasator.appscenter.AppsRepository
import tech.drasator.sharedprefs.TinyDbRepository
import tech.drasator.utils.PackageNames

@HiltViewModel
class RecentAppsWidgetViewModel
@Inject
constructor(
    private val repository: AppsRepository,
    private val tinyDbRepository: TinyDbRepository,
) : ViewModel() {
    // Starts empty and is written only on the main dispatcher, from the collector.
    private val _recentAppsResults = MutableStateFlow<List<AppIconData>>(emptyList())
    val recentAppsResults: StateFlow<List<AppIconData>> = _recentAppsResults

    // Set as soon as the seeding coroutine is launched, so later empty emissions do not launch
    // another one.
    private var isInitialPopulationDone = false
    private var isSetupFinished = false

    // Types 1, 2 and 3 pick different stored lists; any other value falls back to the same list as
    // type 1.
    private suspend fun calculateObservationCall(displayDataType: Int): Flow<List<String>> =
        when (displayDataType) {
            1 -> tinyDbRepository.observeRecentApps()
            2 -> tinyDbRepository.observeRecentAppsByUsage()
            3 -> tinyDbRepository.observeRecentAppsByLaunchTime()
            else -> tinyDbRepository.observeRecentApps()
        }

    /**
     * Fills the recent apps list once with up to five installed apps whose
     * package is in a predefined package list.
     *
     * @param displayDataType selects which recent app entries get removed and/or added
     */
    private fun initiallyPopulateApps(displayDataType: Int) {
        if (isInitialPopulationDone) return

        viewModelScope.launch(Dispatchers.IO) {
            val mostUsedApps =
                repository.allAppsInfo.getInstalledApps(null)
                    .filter { it.packageName in PackageNames.initialRecentPackages }
                    .take(5)

            // If no installed app is in the package list, nothing is written.
            if (mostUsedApps.isEmpty()) return@launch

            for (app in mostUsedApps) {
                // Types 1 and 3 remove each entry before adding it, while type 2 only adds. Any
                // other type writes nothing, though the event is still logged.
                when (displayDataType) {
                    1 -> {
                        tinyDbRepository.removeRecentAppEntry(app.packageName, app.activityName)
                        tinyDbRepository.addRecentAppEntry(app.packageName, app.activityName)
                    }
                    2 -> {
                        tinyDbRepository.addRecentAppEntry(app.packageName, app.activityName)
                    }
                    3 -> {
                        tinyDbRepository.removeRecentAppEntry(app.packageName, app.activityName)
                        tinyDbRepository.addRecentAppEntry(app.packageName, app.activityName)
                    }
                }
            }
        }

        // Runs right after the launch, before any writes finish and even when no apps match.
        logEvent("appkit_home_screen_recent_apps_widget_initially_populated")
        isInitialPopulationDone = true
    }

    private fun observeRecentApps(displayDataType: Int, onInitialSetup: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            calculateObservationCall(displayDataType).collect {
                try {
                    // An empty list skips the repository lookup.
                    val displayableItems = if (it.isEmpty()) {
                        emptyList<AppIconData>()
                    } else {
                        tinyDbRepository.recentAppsFor(*it.toTypedArray(), repository = repository)
                    }
                    // A result with no icons keeps the previous published value and calls
                    // onInitialSetup instead.
                    if (displayableItems.isNotEmpty()) {
                        withContext(Dispatchers.Main) {
                            _recentAppsResults.value = displayableItems
                        }
                    } else {
                        // Default Callback For Initial Setup
                        onInitialSetup()
                    }
                } catch (e: Exception) {
                    // The exception is only printed, so collection goes on with the next emission.
                    e.printStackTrace()
                }
            }
        }
    }

    // Only the first call has any effect; later calls are ignored even if their arguments differ.
    fun setup(displayDataType: Int, shouldPopulateApps: Boolean) {
        if (isSetupFinished) return

        observeRecentApps(displayDataType) {
            if (shouldPopulateApps) {
                initiallyPopulateApps(displayDataType)
            }
        }

        isSetupFinished = true
    }
}
