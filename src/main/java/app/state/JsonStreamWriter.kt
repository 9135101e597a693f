/*
 * Serves three unrelated roles through Any-typed fields, chosen by the constructor: a JSON encoder
 * over a composer and format, a scroll-drag handler over ScrollingLogic with a delta channel and
 * two velocity trackers, and a profile-install helper over an executor and callback. Each method
 * casts fields to the types that one constructor stores, so calling it on an instance built by
 * another constructor throws ClassCastException. For JSON, encodeValue stages a discriminator,
 * writeFieldName opens a structure and writes it, writeSeparator goes before each element and
 * writeDiscriminatorChar closes. For drag, onScrollEvent queues deltas, and runDrag drains them,
 * runs the drag loop and derives a fling velocity.
 */
package app.state

import android.content.res.AssetManager
import android.os.Build
import android.view.ViewConfiguration
import androidx.appcompat.app.k0_2
import androidx.compose.foundation.lazy.layout.w_2
import app.animation.AnimationStates
import app.collections.ListItems
import app.geometry.PackedOffset
import app.input.PointerEvent
import app.json.ClassDiscriminator
import app.json.DiscriminatorMode
import app.json.JsonFormat
import app.json.internal.WriteMode
import app.json.internal.WriteModes
import app.profile.InstallCallback
import app.profile.ProfileVersions
import app.serialization.ValueSerializer
import app.support.ScopeBlock
import app.support.TimedBlock
import app.support.ValueHolder
import app.tasks.CallbackRunnable
import app.types.TypeDescriptor
import app.types.TypeKinds
import app.unit.Density
import app.velocity.AxisVelocityTracker
import app.view.ViewConfigHolder
import com.android.billingclient.api.x_2
import com.google.android.gms.internal.ads.iq0
import com.google.android.play.core.appupdate.b_2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import typeinfo.ErrorLogger

class JsonStreamWriter {

    /**
     * Discriminator key staged by encodeValue. writeFieldName writes it as the first entry of the
     * next structure and then clears it.
     */
    @JvmField
    var pendingDisc: Any? = null

    /**
     * For JSON, true while the next primitive is a map key, so writeInt and writeLong send it
     * through writeRawString. For drag, true while runDragScope runs, and onScrollEvent returns it
     * when it does not queue a delta.
     */
    @JvmField
    var isStringMode: Boolean = false

    @JvmField
    val source: Any

    @JvmField
    val json: Any

    @JvmField
    val config: Any?

    @JvmField
    var modeReuseCache: Any?

    @JvmField
    val mode: Any?

    @JvmField
    var pendingIsolatedKey: Any? = null

    constructor(manager: AssetManager, executor: Executor, callback: InstallCallback, name: String, file: File) {
        isStringMode = false
        source = executor
        json = callback
        config = name
        modeReuseCache = file
        val sdk = Build.VERSION.SDK_INT
        // Profile version bytes depend on the running platform release
        val version: ByteArray? = if (sdk >= 31) {
            ProfileVersions.FOR_S
        } else {
            // Below SDK 24 no branch matches and mode stays null. For example, SDK 29 takes the
            // 28..30 branch and gets FOR_P.
            when (sdk) {
                24, 25 -> ProfileVersions.FOR_N
                26 -> ProfileVersions.FOR_O
                27 -> ProfileVersions.FOR_O_MR1
                28, 29, 30 -> ProfileVersions.FOR_P
                else -> null
            }
        }
        mode = version
    }

    companion object {

        /**
         * Folds any already queued deltas into the start delta, feeds the trackers and projects
         * the sum onto the scroll axis. A negligible distance returns at once, with no loop and no
         * stop handler. Otherwise it runs DragLoopBlock, which shares the Ref holders, then
         * launches DragStoppedBlock with the derived velocity.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun runDrag(
            writer: JsonStreamWriter,
            logic: ScrollingLogic,
            start: DragDelta,
            factor: Float,
            limit: Float
        ) {
            val currentDelta = Ref.ObjectRef<DragDelta>()
            currentDelta.element = start
            writer.trackVelocity(start)
            val pending = drainPending(writer.config as Channel<DragDelta>)
            if (pending != null) {
                writer.trackVelocity(pending)
                currentDelta.element = currentDelta.element.combine(pending)
            }
            val distance = Ref.FloatRef()
            distance.element = logic.toFloatAlongAxis(logic.reverseOffsetIfNeeded(currentDelta.element.offset))
            if (ScrollMath.isNegligible(distance.element)) {
                return
            }
            val animationState = Ref.ObjectRef<Any?>()
            animationState.element = AnimationStates.create(0.0f, 0.0f, 30)
            writer.runDragScope(
                logic,
                DragLoopBlock(distance, animationState, currentDelta, factor, writer, limit, logic, null)
            )

            val trackers = writer.pendingIsolatedKey as ValueHolder
            var velocity = b_2.b(
                (trackers.first as AxisVelocityTracker).calculateVelocity(Float.MAX_VALUE),
                (trackers.second as AxisVelocityTracker).calculateVelocity(Float.MAX_VALUE)
            )
            // Without tracked velocity, derive one from the travelled distance
            if (velocity == 0L) {
                // For example, distance 250 with limit 2 gives scale min(2.5, 2) = 2 and an axis
                // velocity of ±2000 by the sign after reversal. Horizontal logic puts it in the
                // first component, vertical logic in the second.
                val scale = min(abs(distance.element) / 100, limit)
                val axisVelocity = logic.reverseIfNeeded(sign(distance.element)) * scale * 1000
                velocity = if (axisVelocity == 0.0f) {
                    0L
                } else if (logic.orientation == Orientation.Horizontal) {
                    b_2.b(axisVelocity, 0.0f)
                } else {
                    b_2.b(0.0f, axisVelocity)
                }
            }
            val node = (writer.mode as DragStopCallback).receiver as DragHandlerNode
            node.owner.coroutineScope.launch(block = DragStoppedBlock(node, velocity, null, 1))
        }

        /**
         * Returns false at once for a negative timeout, and false when no delta arrives in time.
         * On arrival it keeps the old marked flag with the new offset and time, recomputes
         * distance, resets the animation state and feeds the trackers. It returns true only when
         * the new distance is not negligible.
         */
        @JvmStatic
        suspend fun awaitNextDelta(
            writer: JsonStreamWriter,
            current: Ref.ObjectRef<DragDelta>,
            distance: Ref.FloatRef,
            logic: ScrollingLogic,
            animationState: Ref.ObjectRef<Any?>,
            timeoutMillis: Long
        ): Boolean {
            if (timeoutMillis < 0L) {
                return false
            }
            val next = withTimeoutOrNull(timeoutMillis, TimedBlock(writer, null, 5)) as DragDelta?
            return if (next != null) {
                val marked = current.element.marked
                val offset = next.offset
                val time = next.uptimeMillis
                current.element = DragDelta(offset, time, marked)
                distance.element = logic.projectOnAxis(logic.reverseOffsetIfNeeded(offset))
                animationState.element = AnimationStates.create(0.0f, 0.0f, 30)
                writer.trackVelocity(next)
                !ScrollMath.isNegligible(distance.element)
            } else {
                false
            }
        }

        /** Merges every delta that is already queued in [channel] into one. */
        @JvmStatic
        fun drainPending(channel: Channel<DragDelta>): DragDelta? {
            val poll = w_2(3, channel)
            var merged: DragDelta? = null
            val iterator = iterator(PendingDeltaBlock(poll, null))
            while (iterator.hasNext()) {
                var next = iterator.next()
                // The first delta is kept as it is and each later one is combined onto the running
                // result, so a, b, c give a.combine(b).combine(c). With nothing queued the result
                // is null.
                if (merged != null) {
                    next = merged.combine(next)
                }
                merged = next
            }
            return merged
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun writeFieldName(descriptor: TypeDescriptor): JsonStreamWriter {
        val cache = modeReuseCache as Array<JsonStreamWriter?>?
        val format = json as JsonFormat
        val newMode = WriteModes.switchMode(descriptor, format)
        val begin = newMode.beginChar
        val composer = source as k0_2
        composer.h(begin)
        composer.z = true
        val discriminator = pendingDisc as String?
        if (discriminator != null) {
            val serialName = pendingIsolatedKey as String?
            val name = serialName ?: descriptor.name
            composer.g()
            composer.j(discriminator)
            composer.h(':')
            writeRawString(name)
            pendingDisc = null
            pendingIsolatedKey = null
        }
        if ((mode as WriteMode) === newMode) {
            return this
        }
        if (cache != null) {
            val cached = cache[newMode.ordinal]
            if (cached != null) {
                return cached
            }
        }
        return JsonStreamWriter(composer, format, newMode, cache)
    }

    /**
     * Reverses and converts the axis delta to an offset, dispatches it with source 1, and maps the
     * returned offset back to a signed axis value with the same reversal.
     */
    fun scrollBy(scope: ScrollScopeImpl, delta: Float): Float {
        val logic = source as ScrollingLogic
        val offset = logic.toOffset(logic.reverseIfNeeded(delta))
        val target = scope.logic
        return logic.toFloatAlongAxis(
            logic.reverseOffsetIfNeeded(target.dispatchScroll(target.scrollScope, offset, 1))
        )
    }

    /**
     * Chooses what precedes element index by the current mode's ordinal, and updates isStringMode
     * so that keys print as strings.
     */
    fun writeSeparator(descriptor: TypeDescriptor, index: Int) {
        val composer = source as k0_2
        when ((mode as WriteMode).ordinal) {
            1 -> {
                if (!(composer.z as Boolean)) {
                    composer.h(',')
                }
                composer.g()
            }
            2 -> {
                if (!(composer.z as Boolean)) {
                    // Even indices are map keys, odd indices their values
                    if (index % 2 == 0) {
                        // For a later pair, index 2 writes a comma and enters key mode, and index
                        // 3 writes a colon and leaves it.
                        composer.h(',')
                        composer.g()
                        isStringMode = true
                    } else {
                        composer.h(':')
                        composer.k()
                        isStringMode = false
                    }
                } else {
                    isStringMode = true
                    composer.g()
                }
            }
            3 -> {
                // Only indices 0 and 1 do anything here: the key is written in key mode, then a
                // comma, then the value in value mode.
                if (index == 0) {
                    isStringMode = true
                }
                if (index == 1) {
                    composer.h(',')
                    composer.k()
                    isStringMode = false
                }
            }
            else -> {
                if (!(composer.z as Boolean)) {
                    composer.h(',')
                }
                composer.g()
                WriteModes.resolveNaming(descriptor, json as JsonFormat)
                writeRawString(descriptor.getNameAt(index))
                composer.h(':')
                composer.k()
            }
        }
    }

    fun writeInt(value: Int) {
        // JSON keys must be strings, so in key mode a number such as 42 goes out as the text "42"
        // through writeRawString.
        if (isStringMode) {
            writeRawString(value.toString())
            return
        }
        ((source as k0_2).A as x_2).s(value.toLong().toString())
    }

    fun writeLong(value: Long) {
        if (isStringMode) {
            writeRawString(value.toString())
            return
        }
        ((source as k0_2).A as x_2).s(value.toString())
    }

    fun writeLongField(descriptor: TypeDescriptor, index: Int, value: Long) {
        writeSeparator(descriptor, index)
        writeLong(value)
    }

    fun writeNull() {
        val composer = source as k0_2
        (composer.A as x_2).s("null")
    }

    fun encodeNullableField(
        descriptor: TypeDescriptor,
        index: Int,
        serializer: ValueSerializer<Any?>,
        value: Any?
    ) {
        // A null is dropped entirely, with no separator or key, when the configuration's z flag is
        // false, so the field is left out rather than written as null.
        if (value == null && !(config as iq0).z) {
            return
        }
        writeSeparator(descriptor, index)
        // Serializers whose descriptor is an ErrorLogger receive the value even when it is null.
        // For all others, a null is written as the literal null.
        if (serializer.descriptor is ErrorLogger) {
            encodeValue(serializer, value)
        } else if (value == null) {
            writeNull()
        } else {
            encodeValue(serializer, value)
        }
    }

    fun encodeField(
        descriptor: TypeDescriptor,
        index: Int,
        serializer: ValueSerializer<Any?>,
        value: Any?
    ) {
        writeSeparator(descriptor, index)
        encodeValue(serializer, value)
    }

    fun encodeValue(serializer: ValueSerializer<Any?>, value: Any?) {
        // The configuration's D ordinal decides: 0 and 2 give no discriminator, 1 gives one only
        // for CLASS and OBJECT kinds, and any other value throws.
        val configuration = (json as JsonFormat).configuration
        val jsonLabel: String? = when ((configuration.D as DiscriminatorMode).ordinal) {
            0 -> null
            1 -> {
                val kind = serializer.descriptor.type
                if (kind == TypeKinds.CLASS || kind == TypeKinds.OBJECT) {
                    // An annotation on the class overrides the configured discriminator
                    var discriminator = configuration.C as String?
                    for (annotation in serializer.descriptor.annotations) {
                        if (annotation is ClassDiscriminator) {
                            discriminator = annotation.discriminator
                            break
                        }
                    }
                    discriminator
                } else {
                    null
                }
            }
            2 -> null
            else -> throw NoWhenBranchMatchedException()
        }

        // writeFieldName consumes the staged label and serial name when the serializer opens its
        // structure, so the discriminator comes before the object's fields.
        if (jsonLabel != null) {
            val serialName = serializer.descriptor.name
            pendingDisc = jsonLabel
            pendingIsolatedKey = serialName
        }

        serializer.serialize(this, value)
    }

    fun writeRawString(jsonKey: String) {
        (source as k0_2).j(jsonKey)
    }

    /**
     * Closes the current structure: clears composer.z and writes the mode's end char.
     */
    fun writeDiscriminatorChar(descriptor: TypeDescriptor) {
        val current = mode as WriteMode
        val composer = source as k0_2
        composer.z = false
        composer.h(current.endChar)
    }

    /**
     * Takes per-axis factors from ScrollFactors above SDK 26 and from 64 dp in pixels otherwise,
     * negated. It sums every change's scrollDelta, scales x and y, repacks them and projects the
     * result onto the scroll axis.
     */
    @Suppress("UNCHECKED_CAST")
    fun onScrollEvent(event: PointerEvent): Boolean {
        val holder = json as ViewConfigHolder
        val density = modeReuseCache as Density
        val viewConfiguration = holder.viewConfiguration as ViewConfiguration
        val sdk = Build.VERSION.SDK_INT
        val verticalFactor = -(if (sdk > 26) ScrollFactors.vertical(viewConfiguration) else density.dpToPx(64))
        val horizontalFactor = -(if (sdk > 26) ScrollFactors.horizontal(viewConfiguration) else density.dpToPx(64))
        val changes = event.changes
        val size = changes.size
        var sum = PackedOffset(0L)
        for (i in 0 until size) {
            sum = PackedOffset(PackedOffset.plus(sum.packedValue, changes[i].scrollDelta))
        }
        val total = sum.packedValue
        // The offset packs x in the high and y in the low 32 bits
        val x = Float.fromBits((total shr 32).toInt()) * horizontalFactor
        val y = Float.fromBits((total and 0xffffffffL).toInt()) * verticalFactor
        // y is masked because toLong sign-extends, and the high bits of a negative y would
        // otherwise overwrite x.
        val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        val logic = source as ScrollingLogic
        val delta = logic.projectOnAxis(logic.reverseOffsetIfNeeded(packed))
        var canScroll = false
        if (delta != 0.0f) {
            val state = logic.state
            canScroll = if (delta > 0.0f) state.canScrollForward() else state.canScrollBackward()
        }
        if (canScroll) {
            // The channel is unlimited, so trySend fails only once it is closed. The delta takes
            // its time from the change that ListItems.select picks.
            return (config as Channel<DragDelta>)
                .trySend(DragDelta(packed, ListItems.select(event.changes).uptimeMillis, false))
                .isSuccess
        }
        return isStringMode
    }

    @Throws(IOException::class)
    fun openAsset(manager: AssetManager, name: String): FileInputStream? {
        try {
            return manager.openFd(name).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            if (message != null && message.contains("compressed")) {
                (json as InstallCallback).onCompressedAsset()
            }
            return null
        }
    }

    /**
     * The CallbackRunnable runs on the stored executor, not on the calling thread.
     */
    fun postResult(code: Int, data: Serializable?) {
        (source as Executor).execute(CallbackRunnable(code, 2, this, data))
    }

    fun shouldWriteDefaults(descriptor: TypeDescriptor): Boolean {
        return false
    }

    /**
     * Adds x to the first tracker and y to the second, both at the delta's uptime.
     */
    fun trackVelocity(delta: DragDelta) {
        val trackers = pendingIsolatedKey as ValueHolder
        val time = delta.uptimeMillis
        val offset = delta.offset
        (trackers.first as AxisVelocityTracker).addDataPoint(time, Float.fromBits((offset shr 32).toInt()))
        (trackers.second as AxisVelocityTracker).addDataPoint(time, Float.fromBits((offset and 0xffffffffL).toInt()))
    }

    suspend fun runDragScope(logic: ScrollingLogic, block: DragLoopBlock) {
        // The flag is raised only while the block runs.
        isStringMode = true
        coroutineScope(ScopeBlock(logic, block, null, 7))
        isStringMode = false
    }

    /**
     * The unlimited channel lets wheel deltas queue without being dropped, and the ValueHolder
     * supplies the two velocity trackers.
     */
    constructor(logic: ScrollingLogic, configHolder: ViewConfigHolder, onStopped: DragStopCallback, density: Density) {
        source = logic
        json = configHolder
        mode = onStopped
        modeReuseCache = density
        config = Channel<DragDelta>(Int.MAX_VALUE)
        pendingIsolatedKey = ValueHolder(13)
    }

    /**
     * The new encoder takes its mode's slot in the shared cache, replacing any earlier one, so
     * writeFieldName can return it on later switches to that mode.
     */
    constructor(composer: k0_2, format: JsonFormat, writeMode: WriteMode, cache: Array<JsonStreamWriter?>?) {
        source = composer
        json = format
        mode = writeMode
        modeReuseCache = cache
        config = format.configuration
        val ordinal = writeMode.ordinal
        if (cache != null) {
            val cached = cache[ordinal]
            if (cached != null || cached !== this) {
                cache[ordinal] = this
            }
        }
    }
}
