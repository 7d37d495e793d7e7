/*
 * Describes a saved speech project: its text, output file path, voice settings and a timestamp. It
 * can write itself to a Parcel so it can be passed between Android components. writeToParcel and
 * Creator.createFromParcel must handle the same thirteen fields in the same order, because a
 * Parcel carries values by position and not by name. The secondary constructor maps the
 * repository's argument names onto the primary fields, with id last and defaulting to 0.
 */
package com.belradex.texttospeech.data.models

import android.os.Parcel
import android.os.Parcelable

data class Project(
    val id: Long = 0,
    val name: String,
    val mode: String,
    val language: String,
    val voice: String,
    val gender: String,
    val displayIndex: Int,
    var content: String,
    var filePath: String,
    val pitch: Float,
    val speed: Float,
    val volume: Float,
    val time: Long,
):Parcelable {

    /**
     * The repository builds projects under its own argument names: method = mode, speaker =
     * language, actor = voice, language = gender, src = displayIndex, text = content and
     * mp3Path = filePath.
     */
    constructor(
        name: String, method: String, speaker: String, actor: String, language: String, src: Int,
        text: String, mp3Path: String, pitch: Float, speed: Float, volume: Float, time: Long, id: Long = 0
    ) : this(id, name, method, speaker, actor, language, src, text, mp3Path, pitch, speed, volume, time)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(mode)
        parcel.writeString(language)
        parcel.writeString(voice)
        parcel.writeString(gender)
        parcel.writeInt(displayIndex)
        parcel.writeString(content)
        parcel.writeString(filePath)
        parcel.writeFloat(pitch)
        parcel.writeFloat(speed)
        parcel.writeFloat(volume)
        parcel.writeLong(time)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Project> {
        override fun createFromParcel(parcel: Parcel): Project {
            // Each string read is asserted non-null, so a parcel with a null in any string slot
            // throws a NullPointerException.
            return Project(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readLong())
        }

        override fun newArray(size: Int): Array<Project?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Project> = Creator()
    }
}
