/*
 * Forwards its invocation unchanged to the wrapped continue action.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

internal class ContinueCallback(
    private val onContinueClicked: () -> Unit
) : () -> Unit {
    override fun invoke() { onContinueClicked() }
}
