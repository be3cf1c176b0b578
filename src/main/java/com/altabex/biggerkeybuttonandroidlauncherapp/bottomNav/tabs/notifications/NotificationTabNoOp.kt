package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

internal object NotificationTabScreenNotificationTabScreenClosure4x2 : kotlin.jvm.functions.Function0<kotlin.Unit> {

    override fun invoke(): kotlin.Unit {}

}
