/*
 * Bundles the full notification list, a list of important notifications and a separate size value
 * into one Parcelable. Each list is written as a count followed by its AccessNotification entries,
 * and the size int is written last. createFromParcel reads in exactly this order.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.os.Parcel
import android.os.Parcelable

import annotations.KeepAnnotation

@KeepAnnotation
data class AccessNotificationItem (
    var totalNotificationList :  List<AccessNotification>,
    var importantNotificationList :  List<AccessNotification>,
    var notificationListSize : Int
) : Parcelable {

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(totalNotificationList.size)
        totalNotificationList.forEach { item ->
            item.writeToParcel(out, flags)
        }

        out.writeInt(importantNotificationList.size)
        importantNotificationList.forEach { item ->
            item.writeToParcel(out, flags)
        }

        // notificationListSize is stored as its own value and is not recomputed from either list.
        // It survives the round trip even if it differs from totalNotificationList.size.
        out.writeInt(notificationListSize)
    }

    companion object CREATOR : Parcelable.Creator<AccessNotificationItem> {
        override fun createFromParcel(parcel: Parcel): AccessNotificationItem {

            // With a written size of 3, three AccessNotification records are consumed before the
            // important-list count is read.
            var size = parcel.readInt()
            val notificationList = ArrayList<AccessNotification>(size)
            while (size != 0) {
                notificationList.add(AccessNotification.createFromParcel(parcel))
                size--
            }

            var size1 = parcel.readInt()
            val importantNotification = ArrayList<AccessNotification>(size1)
            while (size1 != 0) {
                importantNotification.add(AccessNotification.createFromParcel(parcel))
                size1--
            }

            val notificationListSize = parcel.readInt()

            return AccessNotificationItem(notificationList, importantNotification, notificationListSize)
        }
        override fun newArray(size: Int): Array<AccessNotificationItem?> {
            return arrayOfNulls(size)
        }

    }
}
