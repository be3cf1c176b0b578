/*
 * Holds one app package's notifications, an optional group and a list of detail entries, and
 * carries them across a Parcel. writeToParcel writes the package name, the group, a count and then
 * each detail in turn. CREATOR reads these back in the same order, so both sides must change
 * together.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.os.Parcel
import android.os.Parcelable

import com.solrenex.common.FeedItem

import annotations.KeepAnnotation

@KeepAnnotation
data class AccessNotification (
    var packageName: String,
    var group : String?,
    var dataList : List<AccessNotificationDetail>
) : FeedItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(packageName)
        out.writeString(group)

        // The count tells createFromParcel how many detail records follow. Each detail is written
        // inline with no marker of its own.
        out.writeInt(dataList.size)
        dataList.forEach { item ->
            item.writeToParcel(out, flags)
        }

    }

    companion object CREATOR : Parcelable.Creator<AccessNotification> {
        override fun createFromParcel(parcel: Parcel): AccessNotification {


            val packageName = parcel.readString()!!
            val group = parcel.readString()
            var size = parcel.readInt()
            val list = ArrayList<AccessNotificationDetail>(size)
            // The loop counts down from the count that was written. A count of 0 gives an empty
            // list.
            while (size != 0) {
                list.add(AccessNotificationDetail.createFromParcel(parcel))
                size--

            }



            return AccessNotification(packageName,group,list)
        }


        override fun newArray(size: Int): Array<AccessNotification?> {
            return arrayOfNulls(size)
        }
    }


}
