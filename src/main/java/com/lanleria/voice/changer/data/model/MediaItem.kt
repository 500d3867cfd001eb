/*
 * Holds one media record's metadata and content Uri, and flattens it to and from a Parcel. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the two
 * must always be changed together.
 */
package com.lanleria.voice.changer.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class MediaItem(
    var id: Long,
    var name: String,
    var durationMillis: Long,
    val created: Long,
    val mimeType: String,
    val size: Long,
    var uri: Uri,
    var bookmark: Boolean = false,
): Parcelable {
    /**
     * Name, MIME type and Uri are read with non-null assertions, so a parcel that carries null for
     * any of them throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeLong(durationMillis)
        parcel.writeLong(created)
        parcel.writeString(mimeType)
        parcel.writeLong(size)
        parcel.writeParcelable(uri, flags)
        parcel.writeByte(if (bookmark) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The text output leaves out uri and bookmark.
     */
    override fun toString(): String {
        val sb = StringBuilder("Record{")
        sb.append("id=")
        sb.append(id)
        sb.append(", name='")
        sb.append(name)
        sb.append("', duration=")
        sb.append(durationMillis)
        sb.append(", created=")
        sb.append(created)
        sb.append(", format='")
        sb.append(mimeType)
        sb.append("', size=")
        sb.append(size)
        sb.append("}")

        return sb.toString()
    }

    companion object {
        const val NO_ID = -1L

        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaItem> {
            override fun createFromParcel(parcel: Parcel): MediaItem {
                return MediaItem(parcel)
            }
            override fun newArray(size: Int): Array<MediaItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
