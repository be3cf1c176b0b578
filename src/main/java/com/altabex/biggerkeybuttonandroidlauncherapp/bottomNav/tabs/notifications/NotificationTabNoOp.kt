/*
 * A callback that does nothing, for parameters that need a () -> Unit but no action.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

internal object NotificationTabNoOp : kotlin.jvm.functions.Function0<kotlin.Unit> {

    override fun invoke(): kotlin.Unit {}

}
