/*
 * Adapts a per-item content-type function to an index-based one by applying it to items[index]; an
 * index outside the list throws.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

class ItemContentTypeByIndex(
    private val contentType: kotlin.jvm.functions.Function1<Any?, Any?>,
    private val items: kotlin.collections.List<Any?>
) : kotlin.jvm.functions.Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType(items[index])

}
