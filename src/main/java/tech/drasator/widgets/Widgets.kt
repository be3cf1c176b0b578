package tech.drasator.widgets

/** A widget slot above the home screen's apps; the slots are laid out by [priority], highest first. */
abstract class Widget(private val priority: Int) {
    fun priority(): Int = priority
}

/** The feature slot: spans up to [maxSpan] cells; [showOnAllScreens] keeps it on every page. */
class FeatureWidget(val maxSpan: Int? = null, val showOnAllScreens: Boolean = false) : Widget(3)

/** The search bar slot. */
class SearchWidget(val showOnAllScreens: Boolean = true) : Widget(2)

/** The extra slot, and what a widget shown in a slot is told about it. */
class WidgetInfo : Widget(1)

/** The secondary slot, under the feature slot. */
class SecondaryWidget : Widget(0)
