/*
 * Describes one notification entry and flattens it to a Parcel field by field. The fields are the
 * package, launch intent, app name, title, content, key, custom view, post time and two flags.
 * createFromParcel reads them back in the same order that writeToParcel writes them, so adding or
 * reordering a property needs matching edits on both sides.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import android.widget.RemoteViews

import annotations.KeepAnnotation

@KeepAnnotation
data class AccessNotificationDetail(
    var packageName: String,
    var contentIntent: PendingIntent?,
    var isCancellable: Boolean,
    var applicationName: String,
    var title : String?,
    var content : String?,
    var key : String,
    var contentView : RemoteViews? ,
    var postTime: Long,
    var isImportant : Boolean = false
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(packageName)
        out.writeParcelable(contentIntent, flags)
        // Booleans are stored as ints, 1 for true and 0 for false. On read, any non-zero value
        // becomes true.
        out.writeInt(if (isCancellable) 1 else 0)
        out.writeString(applicationName)
        out.writeString(title)
        out.writeString(content)
        out.writeString(key)
        out.writeParcelable(contentView, flags)
        out.writeLong(postTime)
        out.writeInt(if (isImportant) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessNotificationDetail> {
        override fun createFromParcel(parcel: Parcel): AccessNotificationDetail {
            // Arguments are evaluated left to right, which matches the write order. The !! reads
            // throw if packageName, applicationName or key comes back null. The title, content,
            // intent and view may be null.
            return AccessNotificationDetail(parcel.readString()!!,parcel.readParcelable(AccessNotificationDetail::class.java.classLoader),
                parcel.readInt() != 0,parcel.readString()!!,parcel.readString(),parcel.readString(), parcel.readString()!!, parcel.readParcelable(AccessNotificationDetail::class.java.classLoader), parcel.readLong(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AccessNotificationDetail?> {
            return arrayOfNulls(size)
        }
    }
}
