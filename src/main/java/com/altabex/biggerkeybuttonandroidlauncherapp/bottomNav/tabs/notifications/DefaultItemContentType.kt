package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

object NotificationTabScreenNotificationTabScreenInvokeInlinedItemsDefaultClosure5x1x1x1 : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
