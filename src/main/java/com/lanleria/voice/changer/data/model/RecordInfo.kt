/*
 * Carries a recording's name, MIME type, duration, size and creation time, and flattens them to a
 * Parcel. The Parcel constructor reads them back in the same fixed order.
 */
package com.lanleria.voice.changer.data.model

import android.os.Parcel
import android.os.Parcelable

open class RecordInfo(
    val name: String,
    val mimeType: String,
    val durationMillis: Long,
    val size: Long,
    val created: Long,
) : Parcelable {

    /**
     * The read order must mirror writeToParcel: two strings, then duration, size and created. A
     * null string read here throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(mimeType)
        dest.writeLong(durationMillis)
        dest.writeLong(size)
        dest.writeLong(created)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordInfo> {
            override fun createFromParcel(parcel: Parcel): RecordInfo {
                return RecordInfo(parcel)
            }

            override fun newArray(size: Int): Array<RecordInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
