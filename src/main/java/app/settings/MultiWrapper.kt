/*
 * Wraps one target object, chosen by a constructor together with a numeric kind, and implements
 * many unrelated callback interfaces. Each method casts target to the type it needs, so an
 * instance only works for the interfaces that match what it was built with; a wrong target type
 * fails with ClassCastException. The instance methods cover Material view helpers (swipe dismiss,
 * extended button sizing, docked toolbar insets), app-bar nested scrolling, task-to-coroutine
 * bridging, crash settings and uncaught exception handling, measurement sessions and binary
 * timetable readers. The companion holds an SVG path-data parser that keeps its growable float
 * buffer in the passed wrapper's target, plus small decoders for the timetable format. Only get()
 * and runSessionCheck() read kind; every other method depends on target alone.
 */
package app.settings

import adapters.ContinuationAdapter
import adload.BannerAdLoader
import adlog.AdLog
import app.telemetry.AnalyticsCallback
import android.app.ActivityManager
import android.content.Context
import android.graphics.Region
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.runtime.v_2
import androidx.compose.runtime.y2_2
import material.BarScrollBehavior
import appbar.AppBarKt.settleBar
import sizing.Callback
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.e61
import com.google.android.gms.internal.ads.r61
import com.google.android.gms.internal.ads.sg_2
import com.google.android.gms.internal.measurement.c7_2
import com.google.android.gms.internal.measurement.i6_2
import com.google.android.gms.internal.measurement.j6_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.dockedtoolbar.DockedToolbarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.ViewUtils
import connector.EventConnector
import holders.ContextHolder
import app.provider.ProxyHolder
import core.CoreProvider
import core.CoreService
import coroutines.CancellableWaiter
import crash.CommonUtils
import crash.CrashController
import crash.TaskAwaiter
import crash.UncaughtHandlerTask
import emoji.EmojiManager
import emoji.Initializer
import emoji.NamedThreadFactory
import emojistate.FixedState
import emojistate.LoadStateCallback
import crashfiles.FileStore
import futures.PendingResult
import geometry.Offsets
import app.core.MultiTypeHolder as MapHolder
import inject.ValueProvider
import androidx.core.view.WindowInsetsCompat
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import listeners.CrashListener
import logs.ErrorLog
import app.loader2.AppInstance
import app.loader2.AppMeasurementService
import measurement.Flags
import app.glue.MenuSelectionListener
import org.json.JSONObject

import platform.PlatformInfo
import version.LibraryFields
import inject.ProviderHolder
import remote.RemoteClient
import remote.RemoteRequest
import remote.RemoteService
import remote.ResultCallback
import sqlite.DbConnection as SupportConnection
import runners.LoadTask
import scroll.ScrollConnection
import sqlite.DbConnection as Connection
import sqlite.ConnectionFactory
import android.database.sqlite.SQLiteOpenHelper as OpenHelper
import app.data.BikeStation
import support.LoaderCallback
import serial.Serializer
import tasks.CompletionListener
import tasks.Task as TaskResult
import tasks.TaskCompletionSource as TaskSource
import model.Direction
import model.ClassDef as Line
import model.DataSource as NameDictionary
import model.BusStopItem as Stop
import units.FlingVelocity
import app.util.AppUtils
import app.util.RouteException as DataException
import app.util.AppLog
import app.util.UtilFunctions
import androidx.compose.ui.graphics.vector.PathNode.ArcTo as ArcToCommand
import androidx.compose.ui.graphics.vector.PathNode.Close as CloseCommand
import androidx.compose.ui.graphics.vector.PathNode.CurveTo as CubicCommand
import vector.FloatScanner
import androidx.compose.ui.graphics.vector.PathNode.HorizontalTo as HorizontalCommand
import androidx.compose.ui.graphics.vector.PathNode.LineTo as LineCommand
import androidx.compose.ui.graphics.vector.PathNode.MoveTo as MoveCommand
import androidx.compose.ui.graphics.vector.PathNode.QuadTo as QuadCommand
import androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo as RelativeArcCommand
import androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo as RelativeCubicCommand
import androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo as RelativeHorizontalCommand
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo as RelativeLineCommand
import androidx.compose.ui.graphics.vector.PathNode.RelativeMoveTo as RelativeMoveCommand
import androidx.compose.ui.graphics.vector.PathNode.RelativeQuadTo as RelativeQuadCommand
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveCurveTo as RelativeSmoothCubicCommand
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveQuadTo as RelativeSmoothQuadCommand
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo as RelativeVerticalCommand
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveCurveTo as SmoothCubicCommand
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveQuadTo as SmoothQuadCommand
import androidx.compose.ui.graphics.vector.PathNode.VerticalTo as VerticalCommand

/**
 * kind selects the branch in get() and runSessionCheck(). target is a var because the secondary
 * constructors replace it after delegating with null, and parsePathData swaps in a larger array
 * when its buffer fills.
 */
open class MultiWrapper(@JvmField val kind: Int, @JvmField var target: Any?) :
    CompletionListener,
    ProxyHolder,
    AnalyticsCallback,
    MenuSelectionListener,
    CrashListener,
    Initializer,
    e61,
    ConnectionFactory,
    ScrollConnection,
    ViewUtils.OnApplyWindowInsetsListener,
    ProviderHolder,
    Callback {

    /**
     * The primary constructor has already stored null, so this body picks the real target from i.
     * Kind 13 gets a ConcurrentHashMap, kind 26 keeps null, and every other value gets a fresh
     * Region.
     */
    constructor(i: Int) : this(i, null) {
        target = if (i == 13) {
            ConcurrentHashMap<Any, Any>(16)
        } else if (i != 26) {
            Region()
        } else {
            null
        }
    }

    /**
     * The flag argument is not read, so target stays null whatever value is passed.
     */
    constructor(i: Int, flag: Boolean) : this(i, null)

    constructor(context: Context, i: Int) : this(i, null) {
        // Kind 11 keeps only the application context, which does not hold a reference to an
        // activity. Any other kind takes the shared-preferences branch.
        if (i == 11) {
            target = context.applicationContext
        } else {
            val sharedPreferences =
                context.getSharedPreferences("com.google.android.gms.appid", 0).also { target = it }
            // Android excludes the no-backup directory from backups. A preferences file that has
            // content while the marker file is missing therefore came from a restore, which is why
            // its content is cleared here.
            val noBackupFilesDir = context.noBackupFilesDir
            val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
            if (!file.exists()) {
                try {
                    // The preferences are cleared only when this call created the marker and they
                    // already hold entries. On a fresh install they are empty, so nothing is
                    // cleared; once the marker exists, the whole block is skipped.
                    if (file.createNewFile() && !synchronized(this) { sharedPreferences.all.isEmpty() }) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        // commit() writes synchronously, so the cleared state is on disk before
                        // the constructor returns.
                        synchronized(this) { sharedPreferences.edit().clear().commit() }
                    }
                } catch (e: IOException) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        val message = e.message
                        Log.d("FirebaseMessaging", "Error creating file in no backup dir: $message")
                    }
                }
            }
        }
    }

    /**
     * Kind 14 wraps an SQLite open helper, which open() uses.
     */
    constructor(helper: OpenHelper) : this(14, helper)

    /**
     * Kind 18 stores the settings cache file that readCachedSettings() reads.
     */
    constructor(store: FileStore) : this(18, File(store.filesDir as File, "com.crashlytics.settings.json"))

    constructor(editText: EditText) : this(15, MapHolder(editText))

    /**
     * Uses a SwipeDismissBehavior target. Returning true means the view was moved out and hidden;
     * returning false leaves it untouched.
     */
    override fun perform(view: View): Boolean {
        val swipeDismissBehavior = target as SwipeDismissBehavior<*>
        if (swipeDismissBehavior.canSwipeDismissView(view)) {
            // Layout direction 1 is right-to-left.
            val z = view.layoutDirection == 1
            val i = com.google.android.material.behavior.SwipeDirections.of(swipeDismissBehavior)
            // The sign of the shift comes from the swipe direction value and the layout direction.
            // Example: a view 300 wide, left-to-right layout, direction 1 moves by -300; the same
            // view in right-to-left layout moves by +300.
            val width = if ((i == 0 && z) || (i == 1 && !z)) -view.width else view.width
            view.offsetLeftAndRight(width)
            // Making the view fully transparent completes the dismiss visually, without an
            // animation.
            view.alpha = 0.0f
            return true
        }
        return false
    }

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // Both dimensions are WRAP_CONTENT.
        return ViewGroup.LayoutParams(-2, -2)
    }

    /**
     * Forwards the bundle unchanged to the EventConnector target, together with the two fixed
     * strings.
     */
    override fun handle(bundle: Bundle) {
        (target as EventConnector).logEvent("clx", bundle, "_ae")
    }

    override fun getWidth(): Int {
        val extendedFloatingActionButton = target as ExtendedFloatingActionButton
        // Content width is put back together with the extended paddings in place of the real
        // padding. For example, 200 - 16 - 16 + 12 + 12 = 192.
        return (extendedFloatingActionButton.measuredWidth - extendedFloatingActionButton.paddingStart) - extendedFloatingActionButton.paddingEnd + getPaddingStart() + getPaddingEnd()
    }

    override fun getPaddingEnd(): Int {
        // Reads the button's extendedPaddingEnd field by name through LibraryFields.get, so
        // renaming that field breaks this lookup.
        return LibraryFields.get(ExtendedFloatingActionButton::class.java, target, "extendedPaddingEnd")
    }

    override fun getPaddingStart(): Int {
        return LibraryFields.get(ExtendedFloatingActionButton::class.java, target, "extendedPaddingStart")
    }

    /**
     * Bridges a finished task to a coroutine waiter. The exception is checked first, so a failed
     * task always resumes with a failure, even if it is also canceled.
     */
    override fun onComplete(task: TaskResult) {
        val e = task.getException()
        if (e == null) {
            val canceled = task.canceled
            val waiter = target as CancellableWaiter
            if (canceled) {
                // A canceled task without an exception cancels the waiter rather than resuming it
                // with a value.
                waiter.cancel(null)
                return
            }
            waiter.resumeWith(Result.success(task.getResult()))
            return
        }
        (target as CancellableWaiter).resumeWith(Result.failure(e))
    }

    /**
     * Offsets are packed longs with y in the low 32 bits as float bits. The consumed y is added to
     * both the content offset and the height offset. The method always returns 0, so it never
     * claims any scroll for itself.
     */
    override fun onPostScroll(source: Int, consumed: Long, available: Long): Long {
        val behavior = target as BarScrollBehavior
        val state = behavior.state
        // When the behavior's canScroll lambda returns false, the bar state is left untouched.
        if (!(behavior.canScroll.invoke() as Boolean)) {
            return 0L
        }
        val contentOffset = state.contentOffsetState.f()
        val consumedY = (consumed and 0xffffffffL).toInt()
        state.contentOffsetState.l(Float.fromBits(consumedY) + contentOffset)
        val heightOffset = state.heightOffsetState.f()
        state.setHeightOffset(Float.fromBits(consumedY) + heightOffset)
        return 0L
    }

    /**
     * Adds the available y to the bar's height offset before the child scrolls. Scroll is reported
     * as consumed only if the stored height offset actually changed.
     */
    override fun onPreScroll(source: Int, available: Long): Long {
        val behavior = target as BarScrollBehavior
        val state = behavior.state
        if (behavior.canScroll.invoke() as Boolean) {
            val previous = state.heightOffsetState.f()
            val current = state.heightOffsetState.f()
            state.setHeightOffset(Float.fromBits((0xffffffffL and available).toInt()) + current)
            if (previous != state.heightOffsetState.f()) {
                // Offsets.copyMasked(2, available) is returned only on a real change; an unchanged
                // offset gives 0, and all of the scroll is left for the child.
                return Offsets.copyMasked(2, available)
            }
        }
        return 0L
    }

    /**
     * After a fling, the content offset may be reset, then the bar is settled. The returned
     * velocity is the sum of what the default implementation consumed and what settleBar used.
     */
    override suspend fun onPostFling(consumed: Long, available: Long): FlingVelocity {
        val behavior = target as BarScrollBehavior
        val state = behavior.state
        // The content offset is reset to 0 only for a positive y velocity while the height offset
        // sits exactly at 0 or exactly at heightOffsetLimit.
        if (FlingVelocity.getY(available) > 0.0f &&
            (state.heightOffsetState.f() == 0.0f || state.heightOffsetState.f() == state.heightOffsetLimit)
        ) {
            state.contentOffsetState.l(0.0f)
        }
        // The default ScrollConnection result is taken first and added to the settleBar result at
        // the end.
        val superConsumed = super<ScrollConnection>.onPostFling(consumed, available).packed
        val velocity = FlingVelocity.getY(available)
        val snapSpec = behavior.snapSpec
        val flingSpec = behavior.flingSpec
        val settled = settleBar(state, velocity, snapSpec, flingSpec)
        return FlingVelocity(FlingVelocity.plus(superConsumed, settled.packed))
    }

    /**
     * Adds system insets to the view's top and bottom padding and returns the insets unconsumed.
     * The toolbar's two nullable booleans act as overrides: true always applies that side's inset,
     * false never does, and null leaves the choice to the layout-params check combined with
     * fitsSystemWindows.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, padding: ViewUtils.RelativePadding): WindowInsetsCompat {
        val toolbar = target as DockedToolbarLayout
        val bottomFlag = toolbar.z
        val topFlag = toolbar.y
        // When both overrides are explicitly false, neither side can get an inset, so the padding
        // is left untouched.
        if (topFlag != null && bottomFlag != null && !topFlag && !bottomFlag) {
            return insets
        }
        val systemInsets = insets.getInsets(655)
        val bottom = systemInsets.bottom
        val top = systemInsets.top
        val layoutParams = view.layoutParams
        val topFromGravity =
            if (DockedToolbarLayout.a(toolbar, layoutParams, 48) && topFlag == null && toolbar.fitsSystemWindows) top else 0
        val bottomFromGravity =
            if (DockedToolbarLayout.a(toolbar, layoutParams, 80) && bottomFlag == null && toolbar.fitsSystemWindows) bottom else 0
        // Example: bottomFlag true with a bottom inset of 48 adds 48; bottomFlag false adds 0;
        // bottomFlag null uses bottomFromGravity.
        val bottomInset = if (bottomFlag != null) (if (!bottomFlag) 0 else bottom) else bottomFromGravity
        val topInset = if (topFlag != null) (if (!topFlag) 0 else top) else topFromGravity
        // The insets are added to the padding values passed in rather than replacing them, and the
        // sum is then applied to the view.
        padding.top += topInset
        padding.bottom += bottomInset
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    companion object {
        // Parses SVG path data; the holder's target is the growable float buffer for arguments.
        @JvmStatic
        fun parsePathData(b_2Var: MultiWrapper, str: String): ArrayList<Any?> {
            val arrayList = ArrayList<Any?>()
            var length = str.length
            var i = 0
            // Leading and trailing characters at or below a space are trimmed, so whitespace and
            // control characters around the data are ignored.
            while (i < length && str[i] <= ' ') {
                i++
            }
            while (length > i && str[length - 1] <= ' ') {
                length--
            }
            var i2 = 0
            while (i < length) {
                var i3: Int
                var charAt: Char
                // Moves forward to the next command letter. The range test accepts a through z in
                // either case, and 'e'/'E' is excluded because it appears inside exponents such as
                // 1e-3. When the end is reached without a letter, charAt becomes the null
                // character and the outer loop ends.
                while (true) {
                    i3 = i + 1
                    charAt = str[i]
                    val lowerCase = charAt.code or 0x20
                    if ((lowerCase - 122) * (lowerCase - 97) <= 0 && lowerCase != 101) {
                        break
                    }
                    if (i3 >= length) {
                        charAt = '\u0000'
                        break
                    }
                    i = i3
                }
                if (charAt != '\u0000') {
                    val lowerCase2 = charAt.code or 0x20
                    // Close commands take no numbers, so argument scanning is skipped for z and Z.
                    // i2 keeps its old value, but that case never reads it.
                    if (lowerCase2 != 122) {
                        while (i3 < length && str[i3] <= ' ') {
                            i3++
                        }
                        // Only lowercase 97 is tested, and the letter was lowercased first, so
                        // both 'a' and 'A' get single-character flag scanning.
                        val z = lowerCase2 == 97
                        i2 = 0
                        var f = 0f
                        do {
                            // Arc flags are single characters, so they are scanned one at a time.
                            val c = if (z && 3 <= i2 && i2 < 5) {
                                FloatScanner.nextFloat(i3, Math.min(i3 + 1, length), str)
                            } else {
                                FloatScanner.nextFloat(i3, length, str)
                            }
                            // High 32 bits hold the next index, low 32 bits the float value.
                            i3 = (c ushr 32).toInt()
                            f = Float.fromBits((c and 0xffffffffL).toInt())
                            // A NaN result means no number was found at i3. That value is not
                            // stored, and the do-while ends, so the command uses only the numbers
                            // collected so far.
                            if (!f.isNaN()) {
                                val fArr = b_2Var.target as FloatArray
                                val i5 = i2 + 1
                                fArr[i2] = f
                                // The buffer doubles as soon as the next free slot would fall
                                // outside it. Example: size 4, the fourth value is stored at index
                                // 3, i5 becomes 4, and a new array of 8 replaces target before the
                                // next write.
                                if (i5 >= fArr.size) {
                                    val copyOf = FloatArray(i5 * 2)
                                    b_2Var.target = copyOf
                                    System.arraycopy(fArr, 0, copyOf, 0, fArr.size)
                                }
                                i2 = i5
                            }
                            while (i3 < length && (str[i3] <= ' ' || str[i3] == ',')) {
                                i3++
                            }
                        } while (i3 < length && !f.isNaN())
                    }
                    // Re-read after scanning because growth may have replaced target with a new
                    // array.
                    val fArr2 = b_2Var.target as FloatArray
                    when (charAt) {
                        'A' -> {
                            // Each group of 7 numbers becomes one arc, with its flags set when the
                            // value is not zero. Numbers left over after the last full group are
                            // dropped; for example, 9 numbers give one arc.
                            for (i7 in 0..(i2 - 7) step 7) {
                                arrayList.add(
                                    ArcToCommand(
                                        fArr2[i7], fArr2[i7 + 1], fArr2[i7 + 2],
                                        fArr2[i7 + 3].compareTo(0.0f) != 0,
                                        fArr2[i7 + 4].compareTo(0.0f) != 0,
                                        fArr2[i7 + 5], fArr2[i7 + 6]
                                    )
                                )
                            }
                        }
                        'C' -> {
                            for (i9 in 0..(i2 - 6) step 6) {
                                arrayList.add(CubicCommand(fArr2[i9], fArr2[i9 + 1], fArr2[i9 + 2], fArr2[i9 + 3], fArr2[i9 + 4], fArr2[i9 + 5]))
                            }
                        }
                        'H' -> {
                            for (i11 in 0..(i2 - 1)) {
                                arrayList.add(HorizontalCommand(fArr2[i11]))
                            }
                        }
                        'L' -> {
                            for (i13 in 0..(i2 - 2) step 2) {
                                arrayList.add(LineCommand(fArr2[i13], fArr2[i13 + 1]))
                            }
                        }
                        'M' -> {
                            // A move with extra coordinate pairs is read as one MoveTo followed by
                            // LineTo for each further pair. A single number (i14 = -1) adds
                            // nothing.
                            val i14 = i2 - 2
                            if (i14 >= 0) {
                                arrayList.add(MoveCommand(fArr2[0], fArr2[1]))
                                for (i15 in 2..i14 step 2) {
                                    arrayList.add(LineCommand(fArr2[i15], fArr2[i15 + 1]))
                                }
                            }
                        }
                        'Q' -> {
                            for (i17 in 0..(i2 - 4) step 4) {
                                arrayList.add(QuadCommand(fArr2[i17], fArr2[i17 + 1], fArr2[i17 + 2], fArr2[i17 + 3]))
                            }
                        }
                        'S' -> {
                            for (i19 in 0..(i2 - 4) step 4) {
                                arrayList.add(SmoothCubicCommand(fArr2[i19], fArr2[i19 + 1], fArr2[i19 + 2], fArr2[i19 + 3]))
                            }
                        }
                        'T' -> {
                            for (i21 in 0..(i2 - 2) step 2) {
                                arrayList.add(SmoothQuadCommand(fArr2[i21], fArr2[i21 + 1]))
                            }
                        }
                        'V' -> {
                            for (i23 in 0..(i2 - 1)) {
                                arrayList.add(VerticalCommand(fArr2[i23]))
                            }
                        }
                        'Z', 'z' -> arrayList.add(CloseCommand)
                        'a' -> {
                            for (i25 in 0..(i2 - 7) step 7) {
                                arrayList.add(
                                    RelativeArcCommand(
                                        fArr2[i25], fArr2[i25 + 1], fArr2[i25 + 2],
                                        fArr2[i25 + 3].compareTo(0.0f) != 0,
                                        fArr2[i25 + 4].compareTo(0.0f) != 0,
                                        fArr2[i25 + 5], fArr2[i25 + 6]
                                    )
                                )
                            }
                        }
                        'c' -> {
                            for (i27 in 0..(i2 - 6) step 6) {
                                arrayList.add(RelativeCubicCommand(fArr2[i27], fArr2[i27 + 1], fArr2[i27 + 2], fArr2[i27 + 3], fArr2[i27 + 4], fArr2[i27 + 5]))
                            }
                        }
                        'h' -> {
                            for (i29 in 0..(i2 - 1)) {
                                arrayList.add(RelativeHorizontalCommand(fArr2[i29]))
                            }
                        }
                        'l' -> {
                            for (i31 in 0..(i2 - 2) step 2) {
                                arrayList.add(RelativeLineCommand(fArr2[i31], fArr2[i31 + 1]))
                            }
                        }
                        'm' -> {
                            val i32 = i2 - 2
                            if (i32 >= 0) {
                                arrayList.add(RelativeMoveCommand(fArr2[0], fArr2[1]))
                                for (i33 in 2..i32 step 2) {
                                    arrayList.add(RelativeLineCommand(fArr2[i33], fArr2[i33 + 1]))
                                }
                            }
                        }
                        'q' -> {
                            for (i35 in 0..(i2 - 4) step 4) {
                                arrayList.add(RelativeQuadCommand(fArr2[i35], fArr2[i35 + 1], fArr2[i35 + 2], fArr2[i35 + 3]))
                            }
                        }
                        's' -> {
                            for (i37 in 0..(i2 - 4) step 4) {
                                arrayList.add(RelativeSmoothCubicCommand(fArr2[i37], fArr2[i37 + 1], fArr2[i37 + 2], fArr2[i37 + 3]))
                            }
                        }
                        't' -> {
                            for (i39 in 0..(i2 - 2) step 2) {
                                arrayList.add(RelativeSmoothQuadCommand(fArr2[i39], fArr2[i39 + 1]))
                            }
                        }
                        'v' -> {
                            for (i41 in 0..(i2 - 1)) {
                                arrayList.add(RelativeVerticalCommand(fArr2[i41]))
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $charAt")
                    }
                    i = i3
                } else {
                    i = i3
                }
            }
            return arrayList
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readEntries(dataInputStream: DataInputStream): ArrayList<BikeStation> {
            val arrayList = ArrayList<BikeStation>()
            val readInt = dataInputStream.readInt()
            for (i in 0 until readInt) {
                val station = BikeStation()
                // The stream carries no bike count, free slots or distance, so all three are set
                // to -1 here.
                station.bikeCount = -1
                station.freeSlots = -1
                station.distance = -1
                station.id = dataInputStream.readInt()
                station.name = dataInputStream.readUTF()
                // sortKey is derived from the name as it is read, so it always matches the stored
                // name.
                station.sortKey = AppUtils.toSortKey(station.name)
                station.mapY = com.google.android.gms.internal.play_billing.MapHelper.P(dataInputStream.readInt())
                station.mapX = com.google.android.gms.internal.play_billing.MapHelper.S(dataInputStream.readInt())
                arrayList.add(station)
            }
            return arrayList
        }

        // Number of day groups: the highest group index plus one.
        @JvmStatic
        fun groupCount(bytes: ByteArray): Int {
            // Starting at -1 makes an empty array, or one holding only -1 entries, return 0.
            // Example: [0,0,0,0,0,1,-1] gives max 1, so 2 groups.
            var max = -1
            for (b in bytes) {
                if (b > max) {
                    max = b.toInt()
                }
            }
            max++
            return max
        }

        // Bit 15 becomes flag 1, bit 14 becomes flag 2.
        @JvmStatic
        fun decodeFlags(value: Int): Byte {
            // Only bits 15 and 14 are used. Example: 0xC005 gives 1 | 2 = 3, and 0x4000 gives 2.
            val flags: Byte = if ((0x8000 and value) != 0) 1 else 0
            if ((value and 0x4000) != 0) {
                return (flags.toInt() or 2).toByte()
            }
            return flags
        }
    }

    /**
     * Loads a banner with the loader's stored request and blocks on the response future. A
     * NullPointerException from that chain is passed to r61.i, and its result is returned instead.
     */
    override fun a_6(): PendingResult {
        val loader = target as BannerAdLoader
        return try {
            loader.loadAd(loader.adRequest, null, "BANNER", null, null, Bundle()).response.get() as PendingResult
        } catch (e: NullPointerException) {
            r61.i(e)
        }
    }

    override fun accept(client: Any?, source: Any?) {
        val request = target as RemoteRequest
        // The task source from the caller is wrapped as a callback binder, so the remote side
        // completes it through that binder.
        val callback = ResultCallback(source as TaskSource)
        val service: sg_2 = (client as RemoteClient).getService() as RemoteService
        val requestKey = request.requestKey
        val parcel = service.i0()
        // Parcels are read in the order they are written, so the callback binder must stay ahead
        // of the request key.
        parcel.writeStrongBinder(callback)
        parcel.writeString(requestKey)
        service.o0(parcel, 2)
    }

    override fun load(callback: LoaderCallback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        val linkedBlockingDeque = LinkedBlockingDeque<Runnable>()
        val timeUnit = TimeUnit.SECONDS
        // Zero core threads, at most one, and a 15-second keep-alive. allowCoreThreadTimeOut is
        // set as well, so the loader thread exits once the queue stays idle.
        val threadPoolExecutor = ThreadPoolExecutor(0, 1, 15L, timeUnit, linkedBlockingDeque, threadFactory)
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        // The executor is handed to the task together with this wrapper and the callback.
        threadPoolExecutor.execute(LoadTask(this, callback, threadPoolExecutor, 3))
    }

    override fun open(fileName: String): Connection {
        // fileName is not used. The connection always wraps the writable database of the helper
        // stored by the kind 14 constructor.
        return SupportConnection((target as OpenHelper).getWritableDatabase())
    }

    /**
     * Each call builds a new object. Kind 20 wraps the provider's CoreProvider in a CoreService;
     * every other kind builds PlatformInfo from the holder's context.
     */
    override fun get(): Any? {
        return when (kind) {
            20 -> {
                val provider = (target as ValueProvider).get() as CoreProvider
                CoreService(provider)
            }
            else -> {
                val context = (target as ContextHolder).context as Context
                PlatformInfo(context)
            }
        }
    }

    /**
     * Load state 1 returns a fixed true state without registering anything. Otherwise the state
     * from v_2.u(false) is returned, and the registered LoadStateCallback receives that state
     * together with this wrapper.
     */
    fun getLoadedState(): y2_2 {
        val emojiManager = EmojiManager.get()
        if (emojiManager.getLoadState() == 1) {
            return FixedState(true)
        }
        val state = v_2.u(false)
        emojiManager.registerInitCallback(LoadStateCallback(state, this))
        return state
    }

    /**
     * Runs while holding the controller's monitor, so uncaught exceptions from several threads are
     * handled one at a time.
     */
    fun handleUncaughtException(
        settingsProvider: com.google.android.gms.internal.consent_sdk.c_2,
        thread: Thread,
        e: Throwable
    ) {
        val controller = target as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            com.google.android.gms.internal.play_billing.MapHelper.W()
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workers.common
            val handlerTask = UncaughtHandlerTask(controller, currentTimeMillis, e, thread, settingsProvider)
            // The handler task is appended to the worker's tail under worker.lock, so it starts
            // only after every task already queued there. Setting the tail and reading it back
            // under the same lock keeps concurrent appends from losing a link.
            val task = synchronized(worker.lock) {
                worker.tail = worker.tail.chain(worker.executor, ContinuationAdapter(20, handlerTask))
                worker.tail
            }
            try {
                // Blocks the crashing thread until the handler task finishes. A timeout or other
                // failure is only logged, and the method returns normally.
                TaskAwaiter.await(task)
            } catch (e1: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e1: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e1)
            }
        }
    }

    /**
     * Returns null when the file is missing, unreadable or not valid JSON; the exception is
     * logged, not rethrown. The finally block runs on every path, including the early return.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fileInputStream: FileInputStream? = null
        try {
            val fileFromDirectory = target as File
            if (!fileFromDirectory.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            fileInputStream = FileInputStream(fileFromDirectory)
            return JSONObject(CommonUtils.streamToString(fileInputStream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
    }

    @Throws(IOException::class)
    open fun readNameTree(stream: DataInputStream): ArrayList<Line> {
        val dictionary = target as NameDictionary
        val list = ArrayList<Line>()
        val lineCount = stream.readUnsignedShort()
        for (i in 0 until lineCount) {
            val name = stream.readUTF()
            val lineType = stream.readByte()
            // The line is added to the list before its directions are read, so an IOException
            // mid-stream discards the whole list rather than returning a partial one.
            val line = Line(lineType)
            line.name = name
            list.add(line)
            val directionCount = stream.readUnsignedShort()
            line.directions = arrayOfNulls(directionCount)
            var directionIndex: Short = 0
            while (directionIndex < directionCount) {
                val direction = Direction()
                line.directions[directionIndex.toInt()] = direction
                direction.index = directionIndex
                direction.nameId = stream.readUnsignedShort()
                // Names are resolved through the dictionary as they are read, so it must already
                // cover every id in the stream.
                direction.name = dictionary.getString(direction.nameId)
                // Back references from stop to direction and from direction to line are set here,
                // letting later code walk from a stop up to its line.
                direction.line = line
                val stopCount = stream.readUnsignedShort()
                direction.stops = arrayOfNulls(stopCount)
                var stopIndex: Short = 0
                while (stopIndex < stopCount) {
                    val stop = Stop()
                    direction.stops[stopIndex.toInt()] = stop
                    stop.nameId = stream.readUnsignedShort()
                    stop.name = dictionary.getString(stop.nameId)
                    stop.timeOffset = stream.readUnsignedShort()
                    stop.value = stream.readUnsignedShort()
                    stop.flags = stream.readByte()
                    stop.kind = stream.readByte()
                    stop.index = stopIndex
                    stop.direction = direction
                    stopIndex++
                }
                directionIndex++
            }
        }
        return list
    }

    @Throws(DataException::class, IOException::class)
    open fun readLineTable(stream: DataInputStream, line: Line, direction: Short) {
        val dayTables = arrayOfNulls<MapHolder>(7)
        // line.loaded is set before any reading, so it is already true if a later read throws.
        line.loaded = true
        val directionCount = stream.readUnsignedByte()
        if (direction >= directionCount) {
            throw DataException("Brak danych dla kierunku (linia: " + line.name + ", kierunek: " + direction.toInt() + ")")
        }
        // The directions array and the requested entry are created when missing. Entries already
        // present, such as those built by readNameTree, are reused.
        if (line.directions == null) {
            line.directions = arrayOfNulls(directionCount)
        }
        val directions = line.directions
        if (directions[direction.toInt()] == null) {
            val created = Direction()
            created.line = line
            created.index = direction
            directions[direction.toInt()] = created
        }
        // Skips one length-prefixed block, then one more for each direction index below the
        // requested one. Example: direction 2 skips three blocks in total.
        Serializer.skip(stream, stream.readUnsignedShort().toLong())
        var skipped = direction.toInt()
        while (skipped > 0) {
            Serializer.skip(stream, stream.readUnsignedShort().toLong())
            skipped--
        }
        Serializer.skip(stream, 2L)
        val stopCount = stream.readUnsignedByte()
        Serializer.skip(stream, stream.readUnsignedShort().toLong())
        Serializer.skip(stream, stream.readUnsignedShort().toLong())
        // Day-of-week to timetable group; -1 marks a day without service.
        val dayGroups = ByteArray(7)
        if (stream.read(dayGroups) == 7) {
            val groups = HashSet<Int>()
            for (day in 0 until 7) {
                val group = dayGroups[day]
                if (group.toInt() != -1) {
                    groups.add(group.toInt())
                }
            }
            // Groups are numbered 0 to size-1, with size being the number of distinct values other
            // than -1. Each group reads one table from the stream, and every day mapped to that
            // group shares the same table object.
            for (group in 0 until groups.size) {
                val table = MapHolder(24, false)
                for (day in 0 until 7) {
                    if (dayGroups[day].toInt() == group) {
                        dayTables[day] = table
                    }
                }
                Serializer.skip(stream, 2L)
                val rowCount = stream.readUnsignedShort()
                table.first = ShortArray(rowCount)
                table.second = Array(rowCount) { ShortArray(stopCount) }
                // When either count is zero, neither the times nor the grid is read, leaving the
                // rows at zero and the cells at zero.
                if (rowCount != 0 && stopCount != 0) {
                    for (row in 0 until rowCount) {
                        val time = stream.readUnsignedShort()
                        // Values above 32767 are only logged. They still go through toShort() and
                        // turn negative.
                        if (time > 32767) {
                            AppLog.getInstance().logWarning("Bledna wartosc czasu: $time")
                        }
                        (table.first as ShortArray)[row] = time.toShort()
                    }
                    // Cells are delta-coded: 253 continues the delta, 254 repeats the previous row,
                    // 255 marks a stop that is not served.
                    var row = 0
                    var column = 0
                    var current: Short = 0
                    // current restarts at 0 for each row, so every cell is a running sum along the
                    // row. Example: bytes 5, 3, 255, 2 give 5, 8, -1, 10; the 255 cell does not
                    // change the running sum.
                    while (true) {
                        var delta: Short = 0
                        var value: Int
                        do {
                            value = stream.readUnsignedByte()
                            delta = (delta + value).toShort()
                        } while (value == 253)
                        @Suppress("UNCHECKED_CAST")
                        val grid = table.second as Array<ShortArray?>
                        if (delta.toInt() == 254) {
                            // The repeat marker shares the previous row's array rather than
                            // copying it, and setting column to stopCount closes the row at once.
                            grid[row] = grid[row - 1]
                            column = stopCount
                        } else if (delta.toInt() == 255) {
                            grid[row]!![column] = -1
                        } else {
                            current = (delta + current).toShort()
                            grid[row]!![column] = current
                        }
                        if (++column >= stopCount) {
                            if (++row >= rowCount) {
                                // Rows in which no stop is served are dropped.
                                for (r in 0 until rowCount) {
                                    var c = 0
                                    while (c < stopCount && grid[r]!![c].toInt() == -1) {
                                        c++
                                    }
                                    if (c >= stopCount) {
                                        grid[r] = null
                                    }
                                }
                                break
                            }
                            column = 0
                            current = 0
                        }
                    }
                }
            }
            val result = line.directions[direction.toInt()]
            var total = 0
            // Days that share a group each count that group's rows again, so a table shared by
            // five days adds five times its row count.
            for (day in 0 until 7) {
                val table = dayTables[day]
                if (table != null) {
                    total += (table.first as ShortArray).size
                }
            }
            result.startOffsets = ShortArray(total)
            result.times = arrayOfNulls(total)
            result.departureCache = null
            var offset = 0
            for (day in 0 until 7) {
                val table = dayTables[day]
                if (table != null) {
                    // Departure times are shifted by whole days (minutes) into a week timeline.
                    val base = day * 1440
                    val times = table.first as ShortArray
                    for (k in times.indices) {
                        result.startOffsets[offset + k] = (times[k] + base).toShort()
                    }
                    @Suppress("UNCHECKED_CAST")
                    val grid = table.second as Array<ShortArray?>
                    // Only row references are copied, so days in the same group share the same
                    // stop arrays.
                    System.arraycopy(grid, 0, result.times, offset, grid.size)
                    offset += times.size
                }
            }
            return
        }
        UtilFunctions.throwIoChecked("Bledny format strumienia (" + line.name + " index).")
    }

    @Throws(IOException::class)
    open fun readLineHeader(stream: DataInputStream, line: Line) {
        val dictionary = target as NameDictionary
        line.loaded = true
        val directionCount = stream.readUnsignedByte()
        stream.readUnsignedShort()
        if (line.directions == null) {
            line.directions = arrayOfNulls(directionCount)
        }
        var index: Short = 0
        while (index < directionCount) {
            val directions = line.directions
            var direction = directions[index.toInt()]
            if (direction == null) {
                direction = Direction()
                direction.index = index
                direction.line = line
                directions[index.toInt()] = direction
            }
            val nameId = stream.readUnsignedShort()
            // Id 0 means the name follows inline as UTF. Its id is then looked up through
            // dictionary.indexOf with 4; stops later use 1 the same way.
            if (nameId == 0) {
                direction.name = stream.readUTF()
                direction.nameId = dictionary.indexOf(direction.name, 4)
            } else {
                direction.name = dictionary.getString(nameId)
                direction.nameId = nameId
            }
            index++
        }
        var i = 0
        while (i < directionCount) {
            stream.readUnsignedShort()
            val stopCount = stream.readUnsignedByte()
            stream.readUnsignedShort()
            val direction = line.directions[i]
            // Stops are read only for a direction that has none yet. If a direction already has
            // stops, the error is reported and reading stops, with the rest of the stream left
            // unread.
            if (direction.stops == null) {
                direction.stops = arrayOfNulls(stopCount)
                var stopIndex: Short = 0
                while (stopIndex < stopCount) {
                    val stop = Stop()
                    stop.index = stopIndex
                    stop.direction = direction
                    direction.stops[stopIndex.toInt()] = stop
                    val code = stream.readUnsignedShort()
                    if (code == 0) {
                        stop.name = stream.readUTF()
                        stop.flags = stream.readByte()
                        stop.nameId = dictionary.indexOf(stop.name, 1)
                    } else {
                        // Low 13 bits are the name id, the top bits carry flags.
                        val stopNameId = code and 0x1fff
                        stop.name = dictionary.getString(stopNameId)
                        stop.flags = decodeFlags(code)
                        stop.nameId = stopNameId
                    }
                    // The header holds no time offset for stops, so every stop built here gets -1.
                    stop.timeOffset = -1
                    stopIndex++
                }
                Serializer.skip(stream, stream.readUnsignedShort().toLong())
                val dayGroups = ByteArray(7)
                if (stream.read(dayGroups) == 7) {
                    // One length-prefixed block per group follows, counted as the highest group
                    // index plus one.
                    val groups = groupCount(dayGroups)
                    for (group in 0 until groups) {
                        Serializer.skip(stream, stream.readUnsignedShort().toLong())
                    }
                    i++
                    continue
                }
                UtilFunctions.throwIoChecked("Bledny format strumienia (" + line.name + " index).")
                return
            }
            ErrorLog.report(line.name, "Reading ERROR 1 line ")
            break
        }
    }

    fun runSessionCheck() {
        when (kind) {
            // Kind 9 calls the native ad view's delegate P2 with null when a delegate is present.
            // A RemoteException is logged and not rethrown.
            9 -> {
                val delegate = (target as NativeAdView).z
                if (delegate != null) {
                    try {
                        delegate.P2(null)
                    } catch (e: RemoteException) {
                        AdLog.error("Unable to call setMediaContent on delegate", e)
                    }
                }
            }
            else -> {
                // Any other kind expects an AppMeasurementService target and must run on its
                // worker thread.
                val service = target as AppMeasurementService
                service.checkOnWorkerThread()
                val appInstance = service.app as AppInstance
                val prefs = appInstance.prefs
                AppInstance.checkPrefs(prefs)
                if (prefs.isSessionExpired(System.currentTimeMillis())) {
                    val prefs2 = appInstance.prefs
                    AppInstance.checkPrefs(prefs2)
                    // An expired session only marks a new session as pending. The session starts
                    // here only when the process importance is 100, which the code logs as
                    // foreground; otherwise the pending flag stays for checkSession to act on.
                    prefs2.startNewSession.set(true)
                    val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
                    ActivityManager.getMyMemoryState(runningAppProcessInfo)
                    if (runningAppProcessInfo.importance == 100) {
                        val log = appInstance.log
                        AppInstance.checkLog(log)
                        log.debug.e("Detected application was in foreground")
                        startSession(false, System.currentTimeMillis())
                    }
                }
            }
        }
    }

    /**
     * True only when no custom app id is set and the log tag is loggable at debug level; a custom
     * app id always gives false.
     */
    fun isDebugLoggingEnabled(): Boolean {
        val appInstance = target as AppInstance
        if (TextUtils.isEmpty(appInstance.customAppId)) {
            val log = appInstance.log
            AppInstance.checkLog(log)
            if (Log.isLoggable(log.getLogTag(), 3)) {
                return true
            }
        }
        return false
    }

    /**
     * Must run on the worker thread after initialization. The expiry test runs before
     * lastSessionTime is moved to timestamp.
     */
    fun checkSession(includeAib: Boolean, timestamp: Long) {
        val service = target as AppMeasurementService
        service.checkOnWorkerThread()
        service.checkInitialized()
        val appInstance = service.app as AppInstance
        val prefs = appInstance.prefs
        AppInstance.checkPrefs(prefs)
        if (prefs.isSessionExpired(timestamp)) {
            val prefs2 = appInstance.prefs
            AppInstance.checkPrefs(prefs2)
            prefs2.startNewSession.set(true)
            c7_2.b()
            // onNewSession is called only when the RESET_ON_NEW_SESSION flag is on; the pending
            // flag is set either way.
            if (appInstance.config.getFlag(null, Flags.RESET_ON_NEW_SESSION)) {
                appInstance.getSessionService().onNewSession()
            }
        }
        val prefs3 = appInstance.prefs
        AppInstance.checkPrefs(prefs3)
        prefs3.lastSessionTime.set(timestamp)
        val prefs4 = appInstance.prefs
        AppInstance.checkPrefs(prefs4)
        // This also starts a session left pending by an earlier runSessionCheck, even if the
        // current check found nothing expired.
        if (prefs4.startNewSession.get()) {
            startSession(includeAib, timestamp)
        }
    }

    /**
     * Does nothing while measurement is disabled, leaving any pending flag set. Otherwise it
     * records the session time, stores _sid and clears the pending flag before logging the start
     * event.
     */
    fun startSession(includeAib: Boolean, timestamp: Long) {
        val service = target as AppMeasurementService
        service.checkOnWorkerThread()
        val appInstance = service.app as AppInstance
        if (appInstance.isMeasurementEnabled()) {
            val prefs = appInstance.prefs
            AppInstance.checkPrefs(prefs)
            prefs.lastSessionTime.set(timestamp)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val log = appInstance.log
            AppInstance.checkLog(log)
            log.debug.f(elapsedRealtime, "Session started, time")
            // The session id is the timestamp in whole seconds. Example: 5250 ms gives 5.
            val sessionId = timestamp / 1000L
            val events = appInstance.events
            AppInstance.checkEvents(events)
            events.setUserProperty(timestamp, sessionId, "auto", "_sid")
            val prefs2 = appInstance.prefs
            AppInstance.checkPrefs(prefs2)
            prefs2.startNewSession.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            // _aib is added only when the caller asks for it and the INCLUDE_AIB_PARAM flag is on.
            if (appInstance.config.getFlag(null, Flags.INCLUDE_AIB_PARAM) && includeAib) {
                bundle.putLong("_aib", 1L)
            }
            val events2 = appInstance.events
            AppInstance.checkEvents(events2)
            events2.logEvent(timestamp, bundle, "auto", "_s")
            i6_2.z.y.a() as j6_2
            if (appInstance.config.getFlag(null, Flags.SEND_SSR_EVENT)) {
                val prefs3 = appInstance.prefs
                AppInstance.checkPrefs(prefs3)
                val rollouts = prefs3.rolloutsPref.get()
                // The _ssr event is logged only when the SEND_SSR_EVENT flag is on and the stored
                // rollouts string is not empty; it carries that string under _ffr.
                if (!TextUtils.isEmpty(rollouts)) {
                    val bundle1 = Bundle()
                    bundle1.putString("_ffr", rollouts)
                    val events3 = appInstance.events
                    AppInstance.checkEvents(events3)
                    events3.logEvent(timestamp, bundle1, "auto", "_ssr")
                }
            }
        }
    }
}
