/*
 * Turns a per-item key function into an index-based one by applying it to items[index]; the index
 * must lie within items.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

class ItemKeyByIndex(
    private val key: kotlin.jvm.functions.Function1<Any?, Any>,
    private val items: kotlin.collections.List<Any?>
) : kotlin.jvm.functions.Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(items[index])

}
