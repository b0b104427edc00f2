/*
 * write is an extension on T, called as value.write(parcel, flags) inside an implementation.
 */
package sqip.internal

import android.os.Parcel

/**
 * Writes a type to a Parcel and reads it back; create() must read in the order write() writes.
 */
internal interface Parceler<T> {
  fun create(parcel: Parcel): T

  fun T.write(parcel: Parcel, flags: Int)
}
