package parcel

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewParent
import android.view.autofill.AutofillId

import androidx.appcompat.widget.TooltipCompat
import androidx.compose.foundation.lazy.layout.c1_2
import androidx.lifecycle.a0_2
import androidx.media.i_2
import androidx.recyclerview.widget.OrientationHelper

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener

import apiimpl.ConnectionListener

import autofill.AutofillIdWrapper

import callbacks.CallbackDispatcher

import kotlinx.coroutines.channels.BufferOverflow
import channels.BufferedChannel
import channels.ChannelDefaults
import channels.ConflatedChannel

import adconfig.AdConfigs
import com.google.android.gms.common.internal.ClientSettings

import com.google.android.gms.ads.internal.client.zzc
import com.google.android.gms.ads.internal.client.zzm
import com.google.android.gms.internal.ads.ew
import com.google.android.gms.internal.ads.fo0
import com.google.android.gms.internal.ads.jc0
import com.google.android.gms.internal.ads.rk
import com.google.android.gms.internal.ads.vk
import com.google.android.gms.internal.consent_sdk.a7_2
import com.google.android.gms.internal.consent_sdk.c6_2
import com.google.android.gms.internal.consent_sdk.x2_2
import com.google.android.gms.internal.play_billing.f1_2
import com.google.android.play.core.appupdate.b_2

import checks.Preconditions

import connection.ConnectionBlock

import actions.ConsentCallback

import coroutines.Builders

import database.Database
import database.TransactionElement

import dynamic.CameraUpdateStub

import app.util.ErrorWithDetails
import app.util.UtilFunctions

import c3.Completer
import c3.CompleterFuture

import helpers.AppHelpers

import items.Entry

import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.math.BigInteger
import java.util.ArrayList
import java.util.Queue
import java.util.concurrent.Executor

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import launch.FutureRunnable

import maps.GroupedCityAdapter
import maps.IBitmapDescriptorFactory
import maps.ParcelUtil

import model.BitmapDescriptor

import reflect.KClassRef

import reporting.EventRunnable

import safeparcel.ParcelParseException

import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

import strings.StringFormat

import checks.Asserts
import checks.Checks
import tasks.Task

import text.StringConcat

import transactions.BlockingPerformBlock
import transactions.CompatPerformBlock
import transactions.ContextPerformBlock

import typeinfo.ErrorLogger

import app.types.TypeDescriptor

import serial.Serializer

abstract class SafeParcelReader {
    open fun createClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        connected: ConnectionCallbacks?,
        disconnected: OnConnectionFailedListener?
    ): Api.Client {
        // Both callbacks are cast with as. A non-null callback that is not a ConnectionListener
        // throws here, while null passes through.
        return buildClient(context, looper, settings, options, connected as ConnectionListener?, disconnected as ConnectionListener?)
    }

    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        connectionCallbacks: ConnectionListener?,
        failedListener: ConnectionListener?
    ): Api.Client {
        // Unless a subclass overrides this, every createClient call fails.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun getSizeAt(
        i: Int
    ): Int

    abstract fun getItemCount(): Int

    abstract fun getItemAt(i: Int): Entry

    @Throws(ErrorWithDetails::class)
    abstract fun setLimit(i: Int)

    abstract fun getCapacity(): Int

    companion object {
        /**
         * The BitmapDescriptor methods below read this field, so it has to be set first.
         */
        @JvmField
        var bitmapDescriptorFactory: IBitmapDescriptorFactory? = null

        /**
         * Utility method to read a String[] out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The String[] that was read from the Parcel.
         */
        @JvmStatic
        fun readStringArray(parcel: Parcel, header: Int): Array<String>? {
            // The position is taken after readSize, so it points past any extended size int. A
            // size of zero means the field was written as null and has no payload, so there is
            // nothing to skip.
            val position = readSize(parcel, header)
            val end = parcel.dataPosition()
            if (position == 0) {
                return null
            }
            val array = parcel.createStringArray()
            // Seeking to start + size, instead of trusting where createStringArray stopped, keeps
            // the next header aligned. This holds even when the payload carries more bytes than
            // were consumed here. The same skip closes every size-prefixed reader below.
            parcel.setDataPosition(end + position)
            return array
        }

        /**
         * Utility method to read a List<String> out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The List<String> that was read from the Parcel.
         */
        @JvmStatic
        fun readStringArrayList(
            parcel: Parcel,
            header: Int
        ): ArrayList<String>? {
            val position = readSize(parcel, header)
            val end = parcel.dataPosition()
            if (position == 0) {
                return null
            }
            val array = parcel.createStringArrayList()
            parcel.setDataPosition(end + position)
            return array
        }

        /**
         * Utility method to read a List<T> out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @param creator The Parcelable.Creator to use to read the objects out of the
         * Parcel.
         * @return The List<T> that was read from the Parcel.
         */
        @JvmStatic
        fun <T> readTypedArrayList(
            parcel: Parcel, header: Int,
            creator: Parcelable.Creator<T>
        ): ArrayList<T>? {
            val position = readSize(parcel, header)
            val end = parcel.dataPosition()
            if (position == 0) {
                return null
            }
            val array = parcel.createTypedArrayList(creator)
            parcel.setDataPosition(end + position)
            return array
        }

        /**
         * Utility method to read a T[] out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @param creator The Parcelable.Creator to use to read the objects out of the
         * Parcel.
         * @return The T[] that was read from the Parcel.
         */
        @JvmStatic
        fun <T> readTypedArray(
            parcel: Parcel,
            header: Int,
            creator: Parcelable.Creator<T>
        ): Array<T>? {
            val position = readSize(parcel, header)
            val end = parcel.dataPosition()
            if (position == 0) {
                return null
            }
            val array = parcel.createTypedArray(creator)
            parcel.setDataPosition(end + position)
            return array
        }

        /**
         * Utility method to read a BigDecimal out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The object read from the Parcel or null, if the field has zero length.
         */
        @JvmStatic
        fun readBigDecimal(
            parcel: Parcel,
            header: Int
        ): BigDecimal? {
            val position = readSize(parcel, header)
            val end = parcel.dataPosition()
            if (position == 0) {
                return null
            }
            val bytes = parcel.createByteArray()
            // The bytes hold the unscaled value as big-endian two's complement, and the scale
            // follows them. Bytes {0x04, 0xD2} (1234) with scale 2 give 12.34, and a negative
            // scale multiplies by a power of ten.
            val scale = parcel.readInt()
            parcel.setDataPosition(end + position)
            return BigDecimal(BigInteger(bytes), scale)
        }

        /**
         * Gets the int to indicate the requester type, obtained from the request attributes.
         *
         * @param extras The bundle with request attributes.
         */
        @JvmStatic
        fun getRequesterTypeCode(extras: Bundle): Int {
            // The nested bundle is preferred when present. If it exists but lacks the key, the
            // top-level extras are not consulted.
            val admobBundle =
                extras.getBundle("com.google.ads.mediation.admob.AdMobAdapter")
            val metadata = (admobBundle ?: extras).getString("query_info_type")
            if (!TextUtils.isEmpty(metadata)) {
                when (metadata) {
                    "requester_type_0" -> return 1
                    "requester_type_1" -> return 3
                    "requester_type_2" -> return 4
                    "requester_type_3" -> return 5
                    "requester_type_4" -> return 6
                    "requester_type_5" -> return 7
                    "requester_type_6" -> return 8
                    "requester_type_7" -> return 9
                    "requester_type_8" -> return 10
                }
            }
            // Empty, missing and unknown values give 2, a code none of the listed strings map to.
            return 2
        }

        /**
         * Maps a requester type string to its number, or "unspecified" when empty.
         */
        @JvmStatic
        fun getRequesterType(type: String?): String? {
            if (TextUtils.isEmpty(type)) {
                return "unspecified"
            }
            when (type) {
                "requester_type_0" -> return "0"
                "requester_type_1" -> return "1"
                "requester_type_2" -> return "2"
                "requester_type_3" -> return "3"
                "requester_type_4" -> return "4"
                "requester_type_5" -> return "5"
                "requester_type_6" -> return "6"
                "requester_type_7" -> return "7"
                "requester_type_8" -> return "8"
            }
            // Unrecognized strings come back unchanged.
            return type
        }

        /**
         * Gets the requester type, obtained from the request attributes.
         *
         * @param adRequest The ad request parcel.
         * @return the stored query info type or "unspecified".
         */
        @JvmStatic
        fun getQueryInfoType(adRequest: zzm?): String? {
            if (adRequest != null) {
                val metadata = adRequest.A
                if (metadata != null) {
                    // If the bundle lacks the key this returns null, not "unspecified".
                    return metadata.getString("query_info_type")
                }
            }
            return "unspecified"
        }

        /**
         * Classifies an ad request by its flags and attached data.
         */
        @JvmStatic
        fun getRequestTypeCode(request: fo0): Int {
            // request.s takes priority, giving 2 whatever Q and V hold.
            if (request.s) {
                return 2
            }
            val params = request.d
            val info: zzc? = params.Q
            val queryId: String? = params.V
            // The remaining codes come from which of Q and V are set: neither gives 1, both 5,
            // only Q 3, only V 4.
            if (info == null && queryId == null) {
                return 1
            }
            if (info != null && queryId != null) {
                return 5
            }
            if (info != null) {
                return 3
            }
            return 4
        }

        /**
         * Runs the event report on the background executor when the flag is enabled.
         */
        @JvmStatic
        fun logEventIfEnabled(reporter: jc0, event: String, vararg pairs: Pair<*, *>) {
            val flag: rk = vk.K7
            // The flag is read on every call. When it is false, nothing is queued.
            if (!(AdConfigs.instance.flags.get(flag) as Boolean)) {
                return
            }
            // The report runs on ew.a, not on the calling thread.
            ew.a.execute(EventRunnable(reporter, event, pairs, 9))
        }

        /**
         * Utility method to read a Bundle out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The Bundle that was read from the Parcel. May be null.
         */
        @JvmStatic
        fun readBundle(parcel: Parcel, header: Int): Bundle? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val bundle = parcel.readBundle()
            parcel.setDataPosition(dataPosition + size)
            return bundle
        }

        /**
         * Utility method to read a byte[] out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The byte[] that was read from the Parcel.
         */
        @JvmStatic
        fun readByteArray(parcel: Parcel, header: Int): ByteArray? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val byteArray = parcel.createByteArray()
            parcel.setDataPosition(dataPosition + size)
            return byteArray
        }

        /**
         * Utility method to read an int[] out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The int[] that was read from the Parcel.
         */
        @JvmStatic
        fun readIntArray(parcel: Parcel, header: Int): IntArray? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val intArray = parcel.createIntArray()
            parcel.setDataPosition(dataPosition + size)
            return intArray
        }

        /**
         * Utility method to read a float out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The float that was read from the Parcel.
         */
        @JvmStatic
        fun readFloat(parcel: Parcel, header: Int): Float {
            enforceSize(parcel, header, 4)
            return parcel.readFloat()
        }

        /**
         * Utility method to read a int out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The int that was read from the Parcel.
         */
        @JvmStatic
        fun readInt(parcel: Parcel, header: Int): Int {
            enforceSize(parcel, header, 4)
            return parcel.readInt()
        }

        /**
         * Utility method to read an Integer out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The Integer that was read from the Parcel.
         */
        @JvmStatic
        fun readIntObject(
            parcel: Parcel,
            header: Int
        ): Int? {
            val size = readSize(parcel, header)
            if (size == 0) {
                return null
            }

            // No seek is needed here because validateSize accepts exactly 4 bytes, all of which
            // readInt consumes.
            validateSize(parcel, size, 4)
            return parcel.readInt()
        }

        /**
         * Utility method to read a long out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The long that was read from the Parcel.
         */
        @JvmStatic
        fun readLong(parcel: Parcel, header: Int): Long {
            enforceSize(parcel, header, 8)
            return parcel.readLong()
        }

        /**
         * Utility method to read a Long out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The Long that was read from the Parcel.
         */
        @JvmStatic
        fun readLongObject(
            parcel: Parcel,
            header: Int
        ): Long? {
            val size = readSize(parcel, header)
            if (size == 0) {
                return null
            }

            validateSize(parcel, size, 8)
            return parcel.readLong()
        }

        /**
         * Utility method to read an IBinder out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The IBinder that was read from the Parcel.
         */
        @JvmStatic
        fun readStrongBinder(parcel: Parcel, header: Int): IBinder? {
            val size = readSize(parcel, header)
            val datePosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val binder = parcel.readStrongBinder()
            parcel.setDataPosition(datePosition + size)
            return binder
        }

        /**
         * Utility method to read a string out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The String that was read from the Parcel.
         */
        @JvmStatic
        fun readString(parcel: Parcel, header: Int): String? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val string = parcel.readString()
            parcel.setDataPosition(dataPosition + size)
            return string
        }

        /**
         * Utility method to read a double out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The double that was read from the Parcel.
         */
        @JvmStatic
        fun readDouble(parcel: Parcel, header: Int): Double {
            enforceSize(parcel, header, 8)
            return parcel.readDouble()
        }

        /**
         * Utility method to read an Double out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The Double that was read from the Parcel.
         */
        @JvmStatic
        fun readDoubleObject(
            parcel: Parcel,
            header: Int
        ): Double? {
            val size = readSize(parcel, header)
            if (size == 0) {
                return null
            }

            validateSize(parcel, size, 8)
            return parcel.readDouble()
        }

        /**
         * Utility method to read an Float out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The Float that was read from the Parcel.
         */
        @JvmStatic
        fun readFloatObject(
            parcel: Parcel,
            header: Int
        ): Float? {
            val size = readSize(parcel, header)
            if (size == 0) {
                return null
            }

            validateSize(parcel, size, 4)
            return parcel.readFloat()
        }

        /**
         * Utility method to read an Byte out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The Byte that was read from the Parcel.
         */
        @JvmStatic
        fun readByte(parcel: Parcel, header: Int): Byte {
            // Bytes are stored as full 4-byte ints, and only the low 8 bits survive toByte, so a
            // stored 0x1FF reads as -1.
            enforceSize(parcel, header, 4)
            return parcel.readInt().toByte()
        }

        /**
         * Utility method to read a boolean out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @return The boolean that was read from the Parcel.
         */
        @JvmStatic
        fun readBoolean(parcel: Parcel, header: Int): Boolean {
            enforceSize(parcel, header, 4)
            // Any nonzero int reads as true, not just 1.
            return parcel.readInt() != 0
        }

        /**
         * Utility method to read a Parcelable out of the wrapping Parcel.
         *
         * @param parcel  The wrapping Parcel.
         * @param header The header containing the size of the following data.
         * @param creator The Parcelable.Creator to use to read the field out of the Parcel.
         * @return The field that was read from the Parcel.
         */
        @JvmStatic
        fun readParcelable(
            parcel: Parcel, header: Int,
            creator: Parcelable.Creator<*>
        ): Parcelable? {
            val position = readSize(parcel, header)
            val end = parcel.dataPosition()
            if (position == 0) {
                return null
            }
            // The creator reads straight from the shared parcel. Only the seek that follows bounds
            // the field to its declared size, so a creator that reads short or long does not shift
            // later fields.
            val parcelable = creator.createFromParcel(parcel) as Parcelable
            parcel.setDataPosition(end + position)
            return parcelable
        }

        // The upper 16 bits of the header hold the size; 0xFFFF there means the size follows as an int.
        @JvmStatic
        fun readSize(parcel: Parcel, header: Int): Int {
            // The low 16 bits of the header carry the field's type and the high 16 bits its size.
            // When the high half is all ones, the real size is stored in the next int, and this
            // call consumes it. Any dataPosition() read afterwards is therefore the start of the
            // payload. shr sign-extends, but toChar keeps only the low 16 bits, so an inline size
            // is always 0..65535. Header 0x00080003 gives 8, and 0x80000003 gives 32768 rather
            // than a negative value.
            return if (header and -0x10000 != -0x10000) (header shr 16).toChar().code else parcel.readInt()
        }

        /**
         * Skips the value designated by the header in the parcel.
         *
         * @param parcel  The wrapping parcel.
         * @param header The header for the value.
         */
        @JvmStatic
        fun skipField(parcel: Parcel, header: Int) {
            val size = readSize(parcel, header)
            // The size is read first, so an extended size int is consumed before the skip. A size
            // of 0 leaves the position just past the header.
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        /**
         * Throws if the parcel was not read up to exactly the given end position.
         */
        @JvmStatic
        fun ensureAtEnd(parcel: Parcel, end: Int) {
            if (parcel.dataPosition() != end) {
                // 26 is the length of "Overread allowed size end=". The check is for inequality,
                // so it throws when the reader stopped short as well as when it went past end.
                val capacity = end.toString().length + 26
                throw ParcelParseException(
                    StringConcat.concatInt(end, "Overread allowed size end=", StringBuilder(capacity)),
                    parcel
                )
            }
        }

        @JvmStatic
        fun enforceSize(
            parcel: Parcel,
            header: Int,
            expectedSize: Int
        ) {
            // enforceSize differs from validateSize only in taking the size from the header, which
            // may consume an extended size int.
            val size = readSize(parcel, header)
            if (size == expectedSize) {
                return
            }
            val hexSize = Integer.toHexString(size)
            // 19 is "Expected size " (14) plus " got " (5). The 4 and the 1 cover " (0x" and ")",
            // so the capacity matches the final message exactly.
            val capacity = hexSize.length + (expectedSize.toString().length + 19 + size.toString().length + 4) + 1
            val builder = StringBuilder(capacity)
            StringConcat.appendTwoInts(builder, "Expected size ", expectedSize, " got ", size)
            throw ParcelParseException(StringConcat.appendString(builder, " (0x", hexSize, ")"), parcel)
        }

        @JvmStatic
        fun validateSize(parcel: Parcel, size: Int, expectedSize: Int) {
            if (size == expectedSize) {
                return
            }
            val hexSize = Integer.toHexString(size)
            val capacity = hexSize.length + (expectedSize.toString().length + 19 + size.toString().length + 4) + 1
            val builder = StringBuilder(capacity)
            StringConcat.appendTwoInts(builder, "Expected size ", expectedSize, " got ", size)
            throw ParcelParseException(StringConcat.appendString(builder, " (0x", hexSize, ")"), parcel)
        }

        /**
         * Reads the header of an object that indicates the size of the payload.
         *
         * @return the position at which the object ends.
         */
        @JvmStatic
        fun readObjectHeader(parcel: Parcel): Int {
            // A valid object header has 20293 in its low 16 bits. The size is read before the type
            // is checked, so an extended size int is consumed even when the header is then
            // rejected.
            val header = parcel.readInt()
            val type = header and 65535
            val size = readSize(parcel, header)
            val start = parcel.dataPosition()
            if (type != 20293) {
                throw ParcelParseException(
                    "Expected object header. Got 0x" + Integer.toHexString(header),
                    parcel
                )
            }
            // The returned end is what callers later hand to ensureAtEnd. Example: start 100 with
            // size 40 gives 140, which is accepted only when dataSize() is at least 140.
            val end = start + size
            // end < start catches a negative extended size and a start + size that wraps past
            // Int.MAX_VALUE. end > dataSize() rejects an object that claims more bytes than the
            // parcel holds.
            if (end < start || end > parcel.dataSize()) {
                // 32 is the length of "Size read is invalid start=" (27) plus " end=" (5), so the
                // builder never has to grow.
                val capacity = start.toString().length + 32 + end.toString().length
                throw ParcelParseException(
                    StringConcat.appendTwoInts(StringBuilder(capacity), "Size read is invalid start=", start, " end=", end),
                    parcel
                )
            }
            return end
        }

        /**
         * Requires that an index is greater than or equal to zero and less than an
         * upper limit.
         *
         * @param index  The index to check.
         * @param limit  The limit that the index must be less than.
         */
        @JvmStatic
        fun requireIndex(index: Int, limit: Int) {
            // The range is half-open, [0, limit). Index 5 with limit 5 fails here but passes
            // requirePositionInRange.
            if (index in 0..<limit) {
                return
            }
            Checks.throwIndexOutOfBounds(
                StringConcat.concatTwoInts(index, limit, "index: ", ", size: ")
            )
        }

        /**
         * Requires that a position is between zero and the size, both inclusive.
         *
         * @param index the position to check
         * @param size the upper limit of the position
         */
        @JvmStatic
        fun requirePositionInRange(index: Int, size: Int) {
            // Both ends are inclusive, so a position equal to size (an append point) is accepted.
            if (index >= 0 && index <= size) {
                return
            }
            Checks.throwIndexOutOfBounds(
                StringConcat.concatTwoInts(index, size, "index: ", ", size: ")
            )
        }

        /**
         * Requires that `start` and `end` lie within `[0, limit]` and are ordered.
         */
        @JvmStatic
        fun checkRangeBounds(start: Int, end: Int, limit: Int) {
            // The message names the first fault found. First it checks start outside [0, limit],
            // then end outside it, and otherwise end < start. Example: start 3, end 2, limit 5
            // reports the ordering.
            if (start < 0 || end < start || end > limit) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= limit) {
                        if (end >= 0 && end <= limit) {
                            b_2.D(
                                "end index (%s) must not be less than start index (%s)",
                                end,
                                start
                            )
                        } else {
                            checkIndexMessage(
                                end,
                                limit,
                                "end index"
                            )
                        }
                    } else {
                        checkIndexMessage(
                            start,
                            limit,
                            "start index"
                        )
                    }
                )
            }
        }

        /**
         * Builds the message for a position that is negative or greater than the size.
         */
        @JvmStatic
        fun checkIndexMessage(index: Int, size: Int, desc: String?): String? {
            // A negative index is reported before the size is looked at. A negative size is passed
            // to throwArgument instead of forming an index message.
            return if (index < 0) {
                b_2.D("%s (%s) must not be negative", desc, index)
            } else if (size >= 0) {
                b_2.D(
                    "%s (%s) must not be greater than size (%s)",
                    desc,
                    index,
                    size
                )
            } else {
                UtilFunctions.throwArgument(StringFormat.concat(size, "negative size: "))
                null
            }
        }

        /**
         * Requires that an index is greater than or equal to zero and less than
         * the given size.
         *
         * @param index  The index to check.
         * @param limit  The limit that the index must be less than.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, limit: Int) {
            if (index in 0..<limit) return
            val message: String?
            if (index >= 0) {
                // A negative limit goes to throwArgument only when the index itself is
                // non-negative.
                if (limit < 0) {
                    UtilFunctions.throwArgument(StringFormat.concat(limit, "negative size: "))
                    return
                }
                message = b_2.D(
                    "%s (%s) must be less than size (%s)",
                    "index",
                    index,
                    limit
                )
            } else {
                message = b_2.D("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        /**
         * Requires that the value is not null.
         */
        @JvmStatic
        fun requireNotNull(value: Any?, message: String?) {
            if (value != null) {
                return
            }
            Checks.reportNull(message)
        }

        /**
         * Returns a copy of the array without the element at the given position.
         */
        @JvmStatic
        fun removeAt(array: Array<Any?>, position: Int): Array<Any?> {
            // position must be in 0 until array.size. [a, b, c] at 1 gives [a, c]. An empty array
            // fails when the negative-size result array is created.
            val result: Array<Any?> = arrayOfNulls(array.size - 1)
            array.copyInto(result, endIndex = position)
            array.copyInto(result, position, position + 1, array.size)
            return result
        }

        /**
         * Returns a copy of the array without the two elements starting at the given position.
         */
        @JvmStatic
        fun removeTwoAt(array: Array<Any?>, position: Int): Array<Any?> {
            // Example: [a, b, c, d] at 1 gives [a, d]. The array needs at least position + 2
            // elements.
            val result: Array<Any?> = arrayOfNulls(array.size - 2)
            array.copyInto(result, endIndex = position)
            array.copyInto(result, position, position + 2, array.size)
            return result
        }

        /**
         * Returns a copy of the array with two elements inserted at the given position.
         */
        @JvmStatic
        fun <T> insertTwo(
            array: Array<Any?>,
            position: Int,
            arg1: T,
            arg2: T
        ): Array<Any?> {
            val result: Array<Any?> = arrayOfNulls(array.size + 2)
            array.copyInto(result, endIndex = position)
            // The tail moves two slots right, then the freed slots are filled. [a, b] at 1 with x,
            // y gives [a, x, y, b]. position may equal array.size, which appends.
            array.copyInto(result, position + 2, position, array.size)
            result[position] = arg1
            result[position + 1] = arg2
            return result
        }

        /**
         * Requires that `fromIndex` and `toIndex` are within the bounds of
         * the size, and are ordered.
         *
         * @param fromIndex the start of the query range, inclusive
         * @param toIndex the end of the query range, exclusive
         * @param size the maximum toIndex
         */
        @JvmStatic
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before ordering. fromIndex -1 is an index error even when it
            // exceeds toIndex, while from 5, to 3, size 10 goes to throwArgument.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size
                )
            }
            if (fromIndex <= toIndex) {
                return
            }
            UtilFunctions.throwArgument(
                StringConcat.concatTwoInts(fromIndex, toIndex, "fromIndex: ", " > toIndex: ")
            )
        }

        /**
         * Requests a bitmap descriptor from the factory with transaction code 4.
         */
        @JvmStatic
        fun createDefaultBitmapDescriptor(): BitmapDescriptor? {
            try {
                val b = bitmapDescriptorFactory
                // The factory must be assigned before any BitmapDescriptor method runs, and it
                // must be a GroupedCityAdapter or the cast throws.
                Preconditions.checkNotNull(b, "IBitmapDescriptorFactory is not initialized")
                val google = b as GroupedCityAdapter
                // Transaction code 4 sends an empty request. The returned parcel is the reply the
                // binder is read from.
                val parcel = google.N0(google.P0(), 4)
                val iObjectWrapper =
                    CameraUpdateStub.asInterface(parcel.readStrongBinder())
                // The reply is recycled only after readStrongBinder, because a recycled parcel
                // must not be read.
                parcel.recycle()
                return BitmapDescriptor(
                    iObjectWrapper
                )
            } catch (e: RemoteException) {
                Checks.rethrowRemote(e)
                return null
            }
        }

        /**
         * Returns a [BitmapDescriptor] using the specified image.
         *
         * @param image A bitmap to use as the image for this bitmap descriptor.
         */
        @JvmStatic
        fun fromBitmap(
            image: Bitmap
        ): BitmapDescriptor? {
            Preconditions.checkNotNull(image, "image must not be null")
            try {
                val b = bitmapDescriptorFactory
                Preconditions.checkNotNull(b, "IBitmapDescriptorFactory is not initialized")
                val google = b as GroupedCityAdapter
                val parcel = google.P0()
                // The bitmap is written into the request before transaction code 6 is sent.
                ParcelUtil.writeParcelable(parcel, image)
                val parcel2 = google.N0(parcel, 6)
                val iObjectWrapper =
                    CameraUpdateStub.asInterface(parcel2.readStrongBinder())
                parcel2.recycle()
                return BitmapDescriptor(
                    iObjectWrapper
                )
            } catch (e: RemoteException) {
                Checks.rethrowRemote(e)
                return null
            }
        }

        /**
         * Returns a [BitmapDescriptor] using an image from the application's resources.
         *
         * @param resourceId The identifier of a mipmap or drawable resource in the application's assets.
         */
        @JvmStatic
        fun fromResourceId(
            resourceId: Int
        ): BitmapDescriptor? {
            try {
                val b = bitmapDescriptorFactory
                Preconditions.checkNotNull(b, "IBitmapDescriptorFactory is not initialized")
                val google = b as GroupedCityAdapter
                val parcel = google.P0()
                // The resource id is sent as a bare int under transaction code 1.
                parcel.writeInt(resourceId)
                val parcel2 = google.N0(parcel, 1)
                val iObjectWrapper =
                    CameraUpdateStub.asInterface(parcel2.readStrongBinder())
                parcel2.recycle()
                return BitmapDescriptor(
                    iObjectWrapper
                )
            } catch (e: RemoteException) {
                Checks.rethrowRemote(e)
                return null
            }
        }

        /**
         * Given a view, find its closest ancestor view (including itself) that has a
         * [SavedStateRegistryOwner] set as tag.
         */
        @JvmStatic
        fun findViewTreeSavedStateRegistryOwner(view: View?): SavedStateRegistryOwner? {
            var curr = view
            while (curr != null) {
                // as? skips a tag of another type and keeps walking instead of throwing.
                val owner = curr.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
                if (owner != null) {
                    return owner
                }
                val parent: ViewParent? =
                    Serializer.getParent(curr)
                // The walk ends at the root, whose parent is not a View, and then returns null.
                curr = parent as? View
            }
            return null
        }

        /**
         * Returns the view's autofill id if running on API 26 and up, or null otherwise.
         */
        @JvmStatic
        fun getAutofillIdCompat(view: View?): AutofillIdWrapper? {
            // AutofillId exists from API 26. The wrapper may still hold a null id.
            if (Build.VERSION.SDK_INT >= 26) {
                val id: AutofillId? = view!!.autofillId
                return AutofillIdWrapper(id)
            }
            return null
        }

        /**
         * Unwraps nested type descriptors down to their class reference.
         */
        @JvmStatic
        fun findClassRef(type: TypeDescriptor): KClassRef? {
            if (type is ErrorLogger) {
                return findClassRef(type.inner)
            }
            return null
        }

        /**
         * Returns the wrapper class for a primitive class reference, or the class itself.
         */
        @JvmStatic
        fun getBoxedJavaClass(ref: KClassRef): Class<*> {
            var jClass: Class<*> = ref.getJClass()
            if (!jClass.isPrimitive) {
                return jClass
            }
            // Only primitive classes are swapped. void maps to java.lang.Void, and any other class
            // is returned unchanged.
            when (jClass.name) {
                "double" -> jClass = Double::class.javaObjectType
                "int" -> jClass = Int::class.javaObjectType
                "byte" -> jClass = Byte::class.javaObjectType
                "char" -> jClass = Char::class.javaObjectType
                "long" -> jClass = Long::class.javaObjectType
                "void" -> jClass = java.lang.Void::class.java
                "boolean" -> jClass = Boolean::class.javaObjectType
                "float" -> jClass = Float::class.javaObjectType
                "short" -> jClass = Short::class.javaObjectType
            }
            return jClass
        }

        /**
         * Returns the coroutine context database work should run in.
         */
        @JvmStatic
        fun getCoroutineContext(database: Database, continuation: Continuation<*>): CoroutineContext? {
            if (database.isOpen()) {
                // A continuation that already carries a TransactionElement is treated as a
                // failure. A closed database still returns the scope context.
                if (continuation.context[TransactionElement.KEY] == null) {
                    return database.coroutineScope.coroutineContext
                }
                Asserts.fail()
                return null
            }
            return database.coroutineScope.coroutineContext
        }

        /**
         * Runs the block on the database, blocking the calling thread.
         */
        @JvmStatic
        fun performBlocking(
            database: Database,
            readOnly: Boolean,
            inTransaction: Boolean,
            block: (Any?) -> Any?
        ): Any? {
            // Per the message below, blocking access is refused when the database is open and not
            // in a transaction here, yet a suspending transaction id is set.
            database.assertNotMainThread()
            if (database.isOpen() && !database.inTransaction() && database.suspendingTransactionId.get() != null) {
                UtilFunctions.throwState("Cannot access database on a different coroutine context inherited from a suspending transaction.")
                return null
            }
            return AppHelpers.runBlocking(BlockingPerformBlock(null, database, block, readOnly, inTransaction))
        }

        /**
         * Runs the block on the database from a coroutine, either inside the current
         * transaction or in the database's coroutine context.
         */
        @JvmStatic
        suspend fun performSuspending(database: Database, inTransaction: Boolean, block: ConnectionBlock): Any? {
            // In compatibility mode, an open transaction is reused via performTransaction instead
            // of switching to a new context.
            if (database.isOpen() && database.isCompatibilityMode() && database.inTransaction()) {
                return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    database.performTransaction(
                        inTransaction,
                        CompatPerformBlock(null, database, block, inTransaction),
                        continuation
                    )
                }
            }
            // The lambda returns a value rather than the suspension marker, so this resumes at
            // once. It serves only to reach the caller's continuation and its context.
            val context = suspendCoroutineUninterceptedOrReturn<CoroutineContext?> { continuation ->
                getCoroutineContext(database, continuation)
            }
            return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                Builders.withContext(context, ContextPerformBlock(null, database, block, inTransaction), continuation)
            }
        }

        /**
         * Packs a float value with the given type bits into a long.
         */
        @JvmStatic
        fun packFloatBits(offset: Long, value: Float): Long {
            // toLong sign-extends, so without the mask a negative float such as -1.0f (raw
            // 0xBF800000) would set all of the upper 32 bits and overwrite the offset.
            return offset or (value.toRawBits()
                .toLong() and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun packDouble(value: Double): Long {
            // 4294967296 is 1 shl 32, so it sets bit 32 above the 32 raw float bits. Example: 1.5
            // packs to 0x1_3FC00000. The double is first narrowed to float.
            return packFloatBits(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun packInt(value: Int): Long {
            // The int passes through float, so magnitudes above 2^24 are rounded. 16777217 packs
            // the same as 16777216.
            return packFloatBits(4294967296L, value.toFloat())
        }

        /**
         * Checks if the nth character (1-based index) in the given string is '1'.
         *
         * @param n The position (1-based) of the character to check.
         * @param str The string to check.
         * @return `true` if the nth character is '1', otherwise `false`.
         */
        @JvmStatic
        fun isBitSet(n: Int, str: String?): Boolean {
            // The position is 1-based: n = 1 reads str[0]. A string shorter than n gives false,
            // and a null string throws from !!.
            return str!!.length >= n && str[n - 1] == '1'
        }

        /**
         * Checks whether the stored TCF consent strings allow the required purposes for vendor 755.
         */
        @JvmStatic
        fun hasRequiredConsent(context: Context): Boolean {
            val preferences: SharedPreferences = AppHelpers.getDefaultSharedPreferences(context)
            // Missing keys default to "", for which isBitSet is false, so absent consent data
            // fails the check.
            val purposeConsents = preferences.getString("IABTCF_PurposeConsents", "")
            val vendorConsents = preferences.getString("IABTCF_VendorConsents", "")
            val vendorLegitimateInterests = preferences.getString("IABTCF_VendorLegitimateInterests", "")
            val purposeLegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "")
            val vendorConsent = isBitSet(755, vendorConsents)
            val vendorInterest = isBitSet(755, vendorLegitimateInterests)
            val consentPurposes = intArrayOf(1, 3, 4)
            // Without the vendor consent bit the result is false, even if legitimate interest is
            // granted.
            if (vendorConsent) {
                for (i in 0 until 3) {
                    if (!isBitSet(consentPurposes[i], purposeConsents)) {
                        return false
                    }
                }
                val interestPurposes = intArrayOf(2, 7, 9, 10)
                for (i in 0 until 4) {
                    val purpose = interestPurposes[i]
                    // Inside this branch vendorConsent is true. Each purpose therefore passes
                    // either by its consent bit or by both its purpose and vendor
                    // legitimate-interest bits.
                    if ((!isBitSet(purpose, purposeLegitimateInterests) || !vendorInterest) &&
                        (!isBitSet(purpose, purposeConsents) || !vendorConsent)
                    ) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun ceilToInt(value: Float): Int {
            // This takes the ceiling, then rounds the float back to an int: 2.1 gives 3 and -2.1
            // gives -2. Math.round maps NaN to 0 and clamps values outside the Int range.
            return Math.round(Math.ceil(value.toDouble()).toFloat())
        }

        /**
         * Checks if the given [Spanned] text contains any span of the specified type.
         *
         * @param spanned The text to search for spans.
         * @param type The type of span to search for.
         * @return `true` if the text contains at least one span of the specified type,
         * otherwise `false`.
         */
        @JvmStatic
        fun hasSpanOfType(spanned: Spanned, type: Class<*>): Boolean {
            // The search starts at -1 so that a span beginning at offset 0 counts as a transition.
            // With no matching span, the result is spanned.length.
            return spanned.nextSpanTransition(-1, spanned.length, type) != spanned.length
        }

        /**
         * Maps a single-bit type mask to its index.
         */
        @JvmStatic
        fun typeIndexOf(type: Int): Int {
            // Only single bits from 1 to 512 are accepted, each mapping to its bit number (64
            // gives 6). 0, combined masks such as 3, and 1024 all go to throwArgument.
            when (type) {
                1 -> return 0
                2 -> return 1
                4 -> return 2
                8 -> return 3
                16 -> return 4
                32 -> return 5
                64 -> return 6
                128 -> return 7
                256 -> return 8
                512 -> return 9
            }
            UtilFunctions.throwArgument(StringFormat.concat(type, "type needs to be >= FIRST and <= LAST, type="))
            return 0
        }

        /**
         * Returns the five bits of the value starting at the given shift.
         */
        @JvmStatic
        fun indexSegment(value: Int, shift: Int): Int {
            // The result is always 0..31. Example: value 96 with shift 5 gives 3. Kotlin's shr
            // uses only the low 5 bits of shift.
            return (value shr shift) and 0x1f
        }

        /**
         * Creates a channel with the given capacity and overflow strategy; bit 2 of
         * `defaultsMask` selects the default strategy.
         */
        @JvmStatic
        fun <E> createChannel(
            capacity: Int,
            defaultsMask: Int,
            onBufferOverflow: BufferOverflow
        ): BufferedChannel<E>? {
            var overflow = onBufferOverflow
            val suspend = BufferOverflow.SUSPEND
            // A value of 2 in defaultsMask forces SUSPEND, overriding the onBufferOverflow
            // argument.
            if ((defaultsMask and 2) != 0) {
                overflow = suspend
            }
            // With SUSPEND, -2 uses ChannelDefaults.defaultCapacity and 0 gives a zero-capacity
            // BufferedChannel. With any other strategy both become a ConflatedChannel of size 1
            // with that strategy.
            when (capacity) {
                -2 -> {
                    if (overflow == suspend) {
                        return BufferedChannel<E>(ChannelDefaults.defaultCapacity)
                    }
                    return ConflatedChannel<E>(1, overflow)
                }

                -1 -> {
                    // Per the message, -1 is the CONFLATED capacity. It accepts only SUSPEND,
                    // which turns into DROP_OLDEST with size 1.
                    if (overflow == suspend) {
                        return ConflatedChannel<E>(1, BufferOverflow.DROP_OLDEST)
                    }
                    UtilFunctions.throwArgument("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    return null
                }

                0 -> {
                    if (overflow == suspend) {
                        return BufferedChannel<E>(0)
                    }
                    return ConflatedChannel<E>(1, overflow)
                }

                // Int.MAX_VALUE ignores the overflow strategy entirely.
                Int.MAX_VALUE -> return BufferedChannel<E>(Int.MAX_VALUE)

                else -> {
                    if (overflow == suspend) {
                        return BufferedChannel<E>(capacity)
                    }
                    // A positive capacity with a non-suspending strategy keeps the caller's size
                    // and strategy.
                    return ConflatedChannel<E>(capacity, overflow)
                }
            }
        }

        /**
         * Starts the block on the executor through a completer and returns a new task.
         */
        @JvmStatic
        fun launchWithExecutor(
            task: Task,
            name: String,
            executor: Executor,
            block: () -> Any?
        ): Task {
            val state = a0_2(0)
            val completer = Completer()
            completer.cancellationFuture = CompleterFuture()
            val future = CompleterFuture(completer)
            completer.future = future
            completer.tag = StringFormat::class.java
            // The tag changes to Unit only after execute returns. If execute throws, the exception
            // fails the future rather than reaching the caller.
            try {
                executor.execute(FutureRunnable(task, name, block, state, completer))
                completer.tag = Unit
            } catch (e: Exception) {
                future.delegate.setException(e)
            }
            return Task()
        }

        /**
         * Starts a consent information update for the activity and returns the consent information.
         */
        @JvmStatic
        fun loadConsentForm(activity: Activity, callback: ConsentCallback): x2_2 {
            val user = (com.google.android.gms.internal.consent_sdk.c_2.g(activity).h_2 as a7_2).c() as x2_2
            val uiThreadHandler = CallbackDispatcher(27)
            val switchCallback = c1_2(2, callback, user)
            val ctrl = c6_2(13)

            // The flag is written while holding user.d, so readers that lock the same object see
            // it.
            synchronized(user.d) {
                user.g = true
            }

            user.i = uiThreadHandler

            (user.f.f.get() as Queue<Any?>).add(System.currentTimeMillis())

            val client = user.b

            val runnable = i_2(client, activity, uiThreadHandler, switchCallback, ctrl)

            (client.c as Executor).execute(runnable)

            return user
        }

        /**
         * Sets the tooltip text of the view, falling back to a handler before API 26.
         */
        @JvmStatic
        fun setTooltipText(view: View, text: CharSequence?) {
            // From API 26 the view handles tooltips itself, and none of the compat listener
            // handling below runs.
            if (Build.VERSION.SDK_INT >= 26) {
                view.tooltipText = text
                return
            }
            // Below API 26 appcompat's tooltip handler does the work: it clears a pending tooltip for this view,
            // and for empty or null text hides this view's active tooltip and removes the long-click and hover
            // listeners.
            TooltipCompat.setTooltipText(view, text)
        }

        /**
         * Computes the scroll extent for a list laid out by the layout manager.
         */
        @JvmStatic
        fun computeScrollExtent(
            state: androidx.recyclerview.widget.RecyclerView.State,
            helper: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager,
            smoothScrollbarEnabled: Boolean
        ): Int {
            // No laid-out children, no items or a missing edge child all give 0.
            if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    // The result counts items spanned by the edge children: positions 3 and 7 give
                    // 5.
                    return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
                }
                // In smooth mode this is the pixel distance across the edge children, capped at
                // helper.getTotalSpace().
                val extent = helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild)
                return Math.min(helper.getTotalSpace(), extent)
            }
            return 0
        }

        /**
         * Computes the scroll offset for a list laid out by the layout manager.
         */
        @JvmStatic
        fun computeScrollOffset(
            state: androidx.recyclerview.widget.RecyclerView.State,
            helper: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager,
            smoothScrollbarEnabled: Boolean,
            reverseLayout: Boolean
        ): Int {
            if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
                val minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
                val maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
                val itemsBefore: Int
                if (reverseLayout) {
                    // Reversed lists count items past the larger position. 100 items showing
                    // 10..19 give 100 - 19 - 1 = 80.
                    itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1)
                } else {
                    itemsBefore = Math.max(0, minPosition)
                }
                if (!smoothScrollbarEnabled) {
                    return itemsBefore
                }
                // Average pixels per visible item times items before, plus the pixel offset of
                // startChild. 10 items before at 500 px over 10 items gives 500 plus that offset.
                // The +1 keeps the divisor positive.
                return Math.round(
                    itemsBefore
                        * (Math.abs(helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild)).toFloat() / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1))
                        + (helper.getStartAfterPadding() - helper.getDecoratedStart(startChild))
                )
            }
            return 0
        }

        /**
         * Computes the scroll range for a list laid out by the layout manager.
         */
        @JvmStatic
        fun computeScrollRange(
            state: androidx.recyclerview.widget.RecyclerView.State,
            helper: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager,
            smoothScrollbarEnabled: Boolean
        ): Int {
            if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    return state.getItemCount()
                }
                // Average visible item size times item count: 500 px over 10 items with 100 items
                // gives 5000.
                return ((helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild)).toFloat() / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1) * state.getItemCount()).toInt()
            }
            return 0
        }

        /**
         * Escapes the bytes as a C-style string literal body.
         */
        @JvmStatic
        fun escapeBytes(bytes: f1_2): String {
            // The builder starts at one char per byte, and escapes of two or four chars grow it.
            val builder = StringBuilder(bytes.h())
            for (i in 0 until bytes.h()) {
                val value = bytes.d(i).toInt()
                when (value) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        // Only printable ASCII 32..126 is copied as is. Every other value without
                        // a named escape becomes three octal digits, for example 0 becomes \000.
                        if (value >= 32 && value <= 126) {
                            builder.append(value.toChar())
                        } else {
                            // Three-digit octal escape
                            builder.append('\\')
                            // Bytes come back sign-extended by toInt, and the masks undo that. -1
                            // yields digits 3, 7, 7, giving \377. The top digit needs only 2 bits
                            // because a byte never exceeds octal 377.
                            builder.append((((value ushr 6) and 3) + 48).toChar())
                            builder.append((((value ushr 3) and 7) + 48).toChar())
                            builder.append(((value and 7) + 48).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Creates an asynchronous handler for the looper.
         */
        @JvmStatic
        fun createAsyncHandler(looper: Looper): Handler? {
            // Below API 28 the three-argument Handler constructor is reached by reflection with
            // async = true. If it cannot be used, the fallback is an ordinary Handler.
            if (Build.VERSION.SDK_INT >= 28) {
                return Handler.createAsync(looper)
            }
            try {
                return Handler::class.java
                    .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
                    .newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                return Handler(looper)
            } catch (e: InvocationTargetException) {
                // The constructor's own failure is unwrapped, so callers see the original
                // exception instead of InvocationTargetException.
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                if (cause is Error) {
                    throw cause
                }
                throw cause!!
                return null
            }
        }
    }
}
