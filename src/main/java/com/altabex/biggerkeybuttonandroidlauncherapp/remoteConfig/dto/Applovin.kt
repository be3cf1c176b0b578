/*
 * Holds one optional ad unit id, which Gson fills from the "adUnitId" JSON key, and carries it
 * between Android components as a Parcelable.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.remoteConfig.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Applovin(
    @SerializedName("adUnitId") val adUnitId: String? = null
): Parcelable {
    /**
     * Reads the single string in the same order writeToParcel writes it, so a null id comes back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adUnitId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Applovin> {
        override fun createFromParcel(parcel: Parcel): Applovin {
            return Applovin(parcel)
        }

        override fun newArray(size: Int): Array<Applovin?> {
            return arrayOfNulls(size)
        }
    }
}
