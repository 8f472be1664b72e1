/*
 * Carries a version, a tag and a two-level map from section name to entry key to EventSource
 * across an Android Parcel in the SafeParcelable layout. The constructor builds the maps from a
 * list of SectionEntry, then sets each EventSource's owner to the new instance. writeToParcel
 * rebuilds such a list and writes version, list and tag as fields 1, 2 and 3, and reading back
 * goes through the shared CREATOR.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import creator.ParcelCreatorFactory

class NestedMapParcelable(
    @JvmField val version: Int,
    _tag: String?,
    list: ArrayList<SectionEntry>
) : AbstractSafeParcelable() {

    @JvmField
    val sections: HashMap<String, Map<String, EventSource>>

    @JvmField
    val _tag: String

    init {
        val map = HashMap<String, Map<String, EventSource>>()
        val size = list.size
        // If two SectionEntry items share a key, the later one replaces the earlier one; the same
        // holds for duplicate entry keys within one section.
        for (i in 0 until size) {
            val section = list[i]
            val key = section.key
            val entryMap = HashMap<String, EventSource>()
            // A section whose entries are null throws a NullPointerException here, and so does a
            // null tag at the assignment below.
            val entries = section.entries!!
            val entryCount = entries.size
            for (j in 0 until entryCount) {
                val entry = entries[j]
                entryMap[entry.key] = entry.value
            }
            map[key] = entryMap
        }
        sections = map
        this._tag = _tag!!
        // Every value points back at the mapping that holds it.
        for (s in sections.keys) {
            val fields = sections[s]!!
            for (s1 in fields.keys) {
                fields[s1]!!.owner = this
            }
        }
    }

    override fun toString(): String {
        val builder = StringBuilder()
        for (s in sections.keys) {
            builder.append(s)
            builder.append(":\n")
            val fields = sections[s]!!
            for (s1 in fields.keys) {
                builder.append("  ")
                builder.append(s1)
                builder.append(": ")
                builder.append(fields[s1])
            }
        }
        return builder.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val i = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeInt(dest, 1, version)
        val list = ArrayList<SectionEntry>()
        for (s in sections.keys) {
            // The HashMap's iteration order decides the order of sections in the parcel, so it
            // need not match the order of the list the object was built from.
            list.add(SectionEntry(s, sections[s]))
        }
        SafeParcelWriter.writeTypedList(dest, 2, list, false)
        SafeParcelWriter.writeString(dest, 3, _tag, false)
        SafeParcelWriter.finishObjectHeader(dest, i)
    }

    companion object {
        // The shared creator is told by its id which type to build.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<NestedMapParcelable> =
            ParcelCreatorFactory(26) as Parcelable.Creator<NestedMapParcelable>
    }
}
