/*
 * Holds the home screen's feature, secondary, extra and search widget slots as Compose state and
 * works out how many grid rows they occupy. The widget order and both row counts read the picker's
 * global mode, and in clear-screen mode only the feature and search widgets count. The companion
 * functions turn the device profile's grid size into row counts, keeping the feature widget
 * between one row and the grid's rows minus one. A composition local supplies a default instance.
 */
package tech.drasator.home

import analytics.Analytics
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.math.ceil
import tech.drasator.deviceprofile.DeviceProfile
import tech.drasator.home.picker.PickerMode
import tech.drasator.home.picker.PickerState
import tech.drasator.widgets.FeatureWidget
import tech.drasator.widgets.SearchWidget
import tech.drasator.widgets.SecondaryWidget
import tech.drasator.widgets.Widget
import tech.drasator.widgets.WidgetInfo

/**
 * By default the feature slot is empty and the search slot holds a new SearchWidget.
 */
class HomeWidgetsInfo(featureWidget: FeatureWidget? = null, searchWidget: SearchWidget? = SearchWidget()) {

    /**
     * Each slot is backed by mutableStateOf, so composables reading it recompose when it is
     * reassigned.
     */
    var featureWidget: FeatureWidget? by mutableStateOf(featureWidget)
        internal set

    var secondaryWidget: SecondaryWidget? by mutableStateOf(null)
        internal set

    var extraWidget: WidgetInfo? by mutableStateOf(null)
        internal set

    var searchWidget: SearchWidget? by mutableStateOf(searchWidget)

    /**
     * These flags are written only in init, so they record which slots were null at construction
     * and do not change if a slot is filled later.
     */
    var searchWidgetMissing by mutableStateOf(false)
        private set

    var featureWidgetMissing by mutableStateOf(false)
        private set

    var extraWidgetMissing by mutableStateOf(false)
        private set

    var secondaryWidgetMissing by mutableStateOf(false)
        private set

    /** Set once the recent apps widget has started showing its list. */
    val isRecentAppsWidgetLoaded = mutableStateOf(false)

    /** Set once the search widget shows, the provider's or the in-app bar. */
    val isSearchWidgetLoaded = mutableStateOf(false)

    fun searchWidgetSetupComplete() {
        isSearchWidgetLoaded.value = true
    }

    /**
     * The secondary and extra properties are initialised to null above, so their missing flags are
     * set on every construction.
     */
    init {
        if (featureWidget == null) {
            featureWidgetMissing = true
        }

        if (searchWidget == null) {
            searchWidgetMissing = true
        }

        if (extraWidget == null) {
            extraWidgetMissing = true
        }

        if (secondaryWidget == null) {
            secondaryWidgetMissing = true
        }

        if (searchWidget != null) {
            Analytics.logEvent("appkit_search_widget_flag_show_real_widget_off")
        }
    }

    fun isClearScreenMode(): Boolean {
        return PickerState.mode.value == PickerMode.CLEAR_SCREEN
    }

    /**
     * listOfNotNull drops empty slots, and the stable sort keeps the listed order among widgets of
     * equal priority.
     */
    fun getWidgetsByOrder(): List<Widget> {
        return if (isClearScreenMode()) {
            listOfNotNull(featureWidget, searchWidget).sortedByDescending { it.priority() }
        } else {
            listOfNotNull(featureWidget, extraWidget, searchWidget, secondaryWidget).sortedByDescending {
                it.priority()
            }
        }
    }

    companion object {
        /**
         * Example: maxSpan 6 on a 4-column, 5-row grid gives ceil(1.5) = 2 feature rows, and
         * secondary, search and extra add 1 each, for 5 rows. In clear-screen mode the same setup
         * gives 2 + 1 = 3.
         */
        fun calculateTotalWidgetRows(
            homeWidgetsInfo: HomeWidgetsInfo,
            deviceProfile: DeviceProfile
        ): Int {
            val featureWidgetRows =
                calculateFeatureWidgetRowSize(homeWidgetsInfo.featureWidget, deviceProfile)
            val secondaryWidgetRows =
                calculateFeatureSecondaryWidgetRowSize(
                    homeWidgetsInfo.secondaryWidget,
                    deviceProfile
                )
            val searchWidgetRow = 1.takeIf { homeWidgetsInfo.searchWidget != null } ?: 0
            val extraWidgetRow = 1.takeIf { homeWidgetsInfo.extraWidget != null } ?: 0

            return if (homeWidgetsInfo.isClearScreenMode()) {
                featureWidgetRows + searchWidgetRow
            } else {
                featureWidgetRows + secondaryWidgetRows + searchWidgetRow + extraWidgetRow
            }
        }

        /**
         * Only the feature and search widgets flagged showOnAllScreens are counted. Secondary and
         * extra add nothing, so both branches return the same sum.
         */
        fun calculateWidgetRowsShowAllScreens(
            homeWidgetsInfo: HomeWidgetsInfo,
            deviceProfile: DeviceProfile
        ): Int {
            val featureWidgetRows =
                if (homeWidgetsInfo.featureWidget != null && homeWidgetsInfo.featureWidget?.showOnAllScreens == true) {
                    calculateFeatureWidgetRowSize(
                        homeWidgetsInfo.featureWidget,
                        deviceProfile
                    )
                } else {
                    0
                }
            homeWidgetsInfo.secondaryWidget

            val searchWidgetRow =
                1.takeIf { homeWidgetsInfo.searchWidget != null && homeWidgetsInfo.searchWidget?.showOnAllScreens == true }
                    ?: 0

            homeWidgetsInfo.extraWidget

            return if (homeWidgetsInfo.isClearScreenMode()) {
                featureWidgetRows + searchWidgetRow
            } else {
                featureWidgetRows + searchWidgetRow
            }
        }

        // Rows covered by the feature widget's span, clamped to the grid's rows minus one
        private fun calculateFeatureWidgetRowSize(
            featureWidget: FeatureWidget?,
            deviceProfile: DeviceProfile
        ): Int {
            var maxSpanFeatureSlot = 0
            if (featureWidget != null) {
                maxSpanFeatureSlot = featureWidget.maxSpan ?: 0
                val gridSize = deviceProfile.gridInfo
                // A null or non-positive maxSpan counts as one row. Otherwise the span is divided
                // by the column count and rounded up.
                val rows = (if (maxSpanFeatureSlot > 0) ceil(
                    maxSpanFeatureSlot.toDouble() / gridSize.columns.toInt()
                ) else 1.0).toInt()
                // The clamp to 1..rows-1 applies only when the grid has more than two rows.
                // Smaller grids always give 1.
                maxSpanFeatureSlot =
                    if (gridSize.rows - 1 > 1) rows.coerceIn(1, gridSize.rows - 1) else 1
            }
            return maxSpanFeatureSlot
        }

        /**
         * A present secondary widget always takes exactly one row. The clamp cannot change it,
         * because rows-1 is at least 2 in that branch.
         */
        private fun calculateFeatureSecondaryWidgetRowSize(
            secondaryWidget: SecondaryWidget?,
            deviceProfile: DeviceProfile
        ): Int {
            var maxSpanFeatureSlot = 0
            if (secondaryWidget != null) {
                maxSpanFeatureSlot = 1
                val gridSize = deviceProfile.gridInfo
                maxSpanFeatureSlot =
                    if (gridSize.rows - 1 > 1) maxSpanFeatureSlot.coerceIn(1, gridSize.rows - 1) else 1
            }
            return maxSpanFeatureSlot
        }
    }
}

/**
 * Used when no provider is present: a fresh instance with no feature widget and a new search
 * widget.
 */
val LocalHomeWidgetsInfo = compositionLocalOf { HomeWidgetsInfo() }
