package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Xml
import androidx.cardview.widget.CardView
import com.google.gson.internal.bind.TypeAdapters
import com.hihonor.intelligentmessage.R
import com.calrorix.sdk.util.AdConfig
import com.calrorix.sms.model.ExtendInfo
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.spec.InvalidKeySpecException
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * kind selects what construct() returns: 23 gives a LinkedHashSet, 24 a ConcurrentSkipListMap, and
 * any other value a LinkedHashMap.
 */
class CommonUtils(@JvmField val kind: Int) : Encoder, ResourceTranscoder, ObjectConstructor, CardViewImpl {

    /**
     * The name is ignored; kind is always 9, so construct() yields a LinkedHashMap.
     */
    constructor(name: String) : this(9)

    fun setRadius(cardView: CardViewDelegate, radius: Float) {
        val background: RoundRectDrawableWithShadow = getCardBackground(cardView)
        val delegate = cardView as CardView.a
        val useCompatPadding: Boolean = delegate.`this$0`.useCompatPadding
        val view: CardView = delegate.`this$0`
        val preventCornerOverlap: Boolean = view.preventCornerOverlap
        // The drawable is only updated and invalidated when radius or a padding flag actually
        // changed, so repeated calls with the same values do not trigger a redraw.
        if (radius != background.radius || background.addPaddingForCorners != useCompatPadding ||
            background.preventCornerOverlap != preventCornerOverlap
        ) {
            background.radius = radius
            background.addPaddingForCorners = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Without compat padding the card draws no shadow inset, so all four paddings are zeroed.
        if (!view.useCompatPadding) {
            delegate.setShadowPadding(0, 0, 0, 0)
        } else {
            // Radius and shadow size are read back from the background after the update above, so
            // the padding reflects the new radius.
            val radius: Float = getCardBackground(cardView).radius
            val maxShadowSize: Float = getCardBackground(cardView).maxShadowSize
            // Paddings are rounded up to whole pixels so the shadow is never clipped; for example,
            // 4.2 becomes 5.
            val hPadding: Int = Math.ceil(
                CardPaddingCalculator.calculateHorizontalPadding(
                    radius,
                    maxShadowSize,
                    view.preventCornerOverlap
                ).toDouble()
            ).toInt()
            val vPadding: Int = Math.ceil(
                CardPaddingCalculator.calculateVerticalPadding(
                    radius,
                    maxShadowSize,
                    view.preventCornerOverlap
                ).toDouble()
            ).toInt()
            delegate.setShadowPadding(hPadding, vPadding, hPadding, vPadding)
        }
    }

    /**
     * data must be a ByteBuffer or the cast throws. A write failure is not rethrown: it is logged
     * only when DEBUG logging is enabled, and false is returned.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val buffer = data as ByteBuffer
        var success: Boolean
        try {
            ByteBufferUtil.toFile(buffer, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            success = false
        }
        return success
    }

    /**
     * Identity transcode: the same resource instance is returned unchanged.
     */
    override fun transcode(resource: Resource, options: Options): Resource {
        return resource
    }

    override fun construct(): Any {
        return when (kind) {
            // A ConcurrentSkipListMap keeps its keys sorted, so its keys must be mutually
            // comparable.
            23 -> LinkedHashSet<Any?>()
            24 -> ConcurrentSkipListMap<Any?, Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    companion object {

        @JvmField
        var holder: Holder? = null

        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        @JvmField
        val EMPTY_INTS = IntArray(0)

        @JvmField
        val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)

        @JvmField
        val UNDEFINED_STATE: FailureState = FailureState("UNDEFINED", 2)

        @JvmField
        val REUSABLE_CLAIMED_STATE: FailureState = FailureState("REUSABLE_CLAIMED", 2)

        @JvmField
        val REMOVED_TASK_STATE: FailureState = FailureState("REMOVED_TASK", 2)

        @JvmField
        val CLOSED_EMPTY_STATE: FailureState = FailureState("CLOSED_EMPTY", 2)

        @JvmField
        val HEX_DIGITS = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        @JvmField
        val SEPARATORS = charArrayOf(',', ';', '\u3001')

        @JvmField
        val PALETTE_COLORS = intArrayOf(
            R.color.ted_palette_0,
            R.color.ted_palette_1,
            R.color.ted_palette_2,
            R.color.ted_palette_3,
            R.color.ted_palette_4,
            R.color.ted_palette_5,
            R.color.ted_palette_6,
            R.color.ted_palette_7,
            R.color.ted_palette_8
        )

        @JvmField
        val NUMBER_COLORS = intArrayOf(
            R.color.ted_number_colors_0,
            R.color.ted_number_colors_1,
            R.color.ted_number_colors_2,
            R.color.ted_number_colors_3,
            R.color.ted_number_colors_4,
            R.color.ted_number_colors_5,
            R.color.ted_number_colors_6,
            R.color.ted_number_colors_7
        )

        @JvmField
        val MENU_COLORS = intArrayOf(
            R.color.ted_menu_colors_0,
            R.color.ted_menu_colors_1,
            R.color.ted_menu_colors_2,
            R.color.ted_menu_colors_3,
            R.color.ted_menu_colors_4,
            R.color.ted_menu_colors_5,
            R.color.ted_menu_colors_6,
            R.color.ted_menu_colors_7
        )

        @JvmField
        val BUTTON_COLORS = intArrayOf(
            R.color.ted_button_colors_0,
            R.color.ted_button_colors_1,
            R.color.ted_button_colors_2,
            R.color.ted_button_colors_3,
            R.color.ted_button_colors_4,
            R.color.ted_button_colors_5,
            R.color.ted_button_colors_6,
            R.color.ted_button_colors_7
        )

        /**
         * kind 14 falls to the default branch, so this instance constructs LinkedHashMaps.
         */
        @JvmField
        val SHARED_INSTANCE: CommonUtils = CommonUtils(14)

        @JvmStatic
        fun readPrdIpFromAssets(context: Context): String {
            var encodedUrl: String? = null
            try {
                // Parse or read failures are logged, and the method returns an empty string
                // instead of throwing.
                context.assets.open("hihonor/remoteconfig_urls.xml").use { inputStream ->
                    val parser: XmlPullParser = Xml.newPullParser()
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                    parser.setInput(inputStream, null)

                    encodedUrl = findStringResource(parser, "prd_ip")
                    // The asset value is Base64 without line wraps; the decoded bytes are read as
                    // UTF-8.
                    val decodedBytes = Base64.decode(encodedUrl, Base64.NO_WRAP)
                    encodedUrl = String(decodedBytes, Charsets.UTF_8)
                }
            } catch (e: XmlPullParserException) {
                Log.e("RemoteConfigManager", "Error parsing XML", e)
            } catch (e: IOException) {
                Log.e("RemoteConfigManager", "Error reading XML file", e)
            }
            return encodedUrl.orEmpty()
        }

        @JvmStatic
        fun readRemoteConfigValue(context: Context, key: String?): String {
            var value: String? = null
            try {
                // Any parse or read failure, or a missing key, returns an empty string.
                context.assets.open("hihonor/remoteconfig_urls.xml").use { inputStream ->
                    val parser: XmlPullParser = Xml.newPullParser()
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                    parser.setInput(inputStream, null)

                    value = findStringResource(parser, key)
                }
            } catch (e: XmlPullParserException) {
                Log.e("RemoteConfigManager", "Error parsing XML", e)
            } catch (e: IOException) {
                Log.e("RemoteConfigManager", "Error reading XML file", e)
            }
            return value.orEmpty()
        }

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun findStringResource(parser: XmlPullParser, keyName: String?): String? {
            // The scan starts from the parser's current event, so tags already consumed are not
            // seen again.
            var eventType = parser.eventType

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "string" == parser.name) {
                    val nameAttr = parser.getAttributeValue(null, "name")
                    if (nameAttr == keyName) {
                        // The first string tag whose name attribute equals keyName wins; nextText
                        // moves the parser to that tag's end.
                        return parser.nextText()
                    }
                }
                eventType = parser.next()
            }

            // Null means no matching tag was found before the end of the document.
            return null
        }

        @JvmStatic
        fun produced(requested: AtomicLong, n: Long) {
            while (true) {
                val r = requested.get()

                // Long.MAX_VALUE means unbounded demand and is never decremented.
                if (r == Long.MAX_VALUE) {
                    break
                } else {
                    var u = r - n

                    // Producing more than was requested is reported as an error, and the count is
                    // clamped to 0 rather than going negative.
                    if (u < 0) {
                        RxPlugins.onError(IllegalStateException("More produced than requested: $u"))
                        u = 0
                    }

                    // If another thread changed the count since it was read, the loop retries with
                    // the fresh value.
                    if (requested.compareAndSet(r, u)) {
                        break
                    }
                }
            }
        }

        @JvmStatic
        fun add(requested: AtomicLong, n: Long) {
            while (true) {
                val r = requested.get()
                if (r == Long.MAX_VALUE) {
                    return
                }
                var u = r + n
                // saturate on overflow
                if (u < 0L) {
                    // For example, Long.MAX_VALUE - 1 plus 5 wraps negative, so the count becomes
                    // Long.MAX_VALUE instead.
                    u = Long.MAX_VALUE
                }
                if (requested.compareAndSet(r, u)) {
                    return
                }
            }
        }

        @JvmStatic
        fun queryCursorRows(
            context: Context,
            uri: Uri,
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?,
            rowHandler: (Cursor) -> Unit
        ) {
            try {
                // A null cursor means rowHandler is never called. The cursor is closed by use on
                // every path.
                context.contentResolver.query(
                    uri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            rowHandler(cursor)
                        } while (cursor.moveToNext())
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by rowHandler, is logged and swallowed, and
                // the remaining rows are skipped.
                LogUtils.logException("query cursor error:", e, Logger2.createBuilder("TedCursor"))
            }
        }

        @JvmStatic
        fun dispatchResume(delegate: DispatchedTask<*>, taskContext: Continuation<Any?>, useMode: Boolean) {
            // The state is taken once, and the same value decides between a failure and a success
            // result.
            val state = delegate.takeState()
            val exception = delegate.getExceptionalResult(state)
            val result = if (exception != null) {
                Result.failure<Any?>(exception)
            } else {
                Result.success<Any?>(delegate.getSuccessfulResult(state))
            }
            when {
                useMode -> {
                    val dispatchedContinuation = taskContext as DispatchedContinuation<*>
                    val continuation = dispatchedContinuation.continuation
                    val context = continuation.context
                    // The continuation's thread-context elements are installed for the duration of
                    // the resume and restored in the finally block.
                    val oldValue = ThreadContext.updateThreadContext(context, dispatchedContinuation.countOrElement)
                    val completion = if (oldValue !== ThreadContext.NO_THREAD_ELEMENTS) findCallerFrame(continuation, context) else null
                    try {
                        continuation.resumeWith(result)
                    } finally {
                        // fails fast when an undispatched completion is found
                        if (completion != null) {
                            throw NullPointerException()
                        }
                        ThreadContext.restoreThreadContext(context, oldValue)
                    }
                }
                else -> taskContext.resumeWith(result)
            }
        }

        @JvmStatic
        fun resumeCancellableWith(
            continuation: Continuation<Any?>,
            result: Result<Any?>,
            onCancellation: ((Throwable) -> Unit)?
        ) {
            // Plain continuations are resumed directly at the end; only DispatchedContinuation
            // gets dispatch handling.
            if (continuation is DispatchedContinuation<*>) {
                @Suppress("UNCHECKED_CAST")
                val dispatched = continuation as DispatchedContinuation<Any?>
                val exception = result.exceptionOrNull()
                val state: Any? = if (exception == null) {
                    if (onCancellation != null) {
                        // With a cancellation handler, the value is wrapped so the handler can
                        // still run if the job is cancelled before the value is delivered.
                        CompletedWithCancellation(onCancellation, result.getOrNull())
                    } else {
                        result.getOrNull()
                    }
                } else {
                    CompletedExceptionally(exception, false)
                }
                val inner = dispatched.continuation
                inner.context
                val dispatcher = dispatched.dispatcher
                // When the dispatcher must switch threads, state and resumeMode are stored first,
                // because the dispatched task reads them when it runs later.
                if (dispatcher.isDispatchNeeded()) {
                    dispatched._state = state
                    dispatched.resumeMode = 1
                    dispatcher.dispatch(inner.context, dispatched)
                } else {
                    val eventLoop = ThreadLocalEventLoop.getEventLoop()
                    // the event loop is already running unconfined tasks: queue this one
                    if (eventLoop.useCount >= 4294967296L) {
                        dispatched._state = state
                        dispatched.resumeMode = 1
                        eventLoop.dispatchUnconfined(dispatched)
                    } else {
                        // This marks the event loop as running an unconfined task, so nested
                        // resumes are queued rather than recursing.
                        eventLoop.incrementUseCount(true)
                        try {
                            val job = inner.context.get(Job.Key.INSTANCE)
                            // A job that is no longer active gets its cancellation exception
                            // instead of the result; the pending result is handed to
                            // cancelCompletedResult first.
                            if (job != null && !job.isActive) {
                                val cause = job.getCancellationException()
                                dispatched.cancelCompletedResult(state, cause)
                                dispatched.resumeWith(Result.failure(cause))
                            } else {
                                val countOrElement = dispatched.countOrElement
                                val context = inner.context
                                val oldValue = ThreadContext.updateThreadContext(context, countOrElement)
                                val completion = if (oldValue !== ThreadContext.NO_THREAD_ELEMENTS) findCallerFrame(inner, context) else null
                                try {
                                    inner.resumeWith(result)
                                } finally {
                                    // fails fast when an undispatched completion is found
                                    if (completion != null) {
                                        throw NullPointerException()
                                    }
                                    ThreadContext.restoreThreadContext(context, oldValue)
                                }
                            }
                            // Unconfined tasks queued by nested resumes are drained here, before
                            // the use count is released.
                            while (eventLoop.processUnconfinedEvent()) {
                            }
                        } catch (e: Throwable) {
                            dispatched.handleFatalException(e, null)
                        } finally {
                            // The count is decremented even if the resume threw, so the loop's
                            // bookkeeping stays balanced.
                            eventLoop.decrementUseCount()
                        }
                    }
                }
            } else {
                continuation.resumeWith(result)
            }
        }

        @JvmStatic
        fun resumeDirectly(result: Result<Any?>, continuation: Continuation<Any?>) =
            resumeCancellableWith(continuation, result, null)

        @JvmStatic
        fun findCallerFrame(continuation: BaseContinuationImpl?, context: CoroutineContext): UndispatchedCoroutine? {
            if (continuation == null) {
                return null
            }
            if (context.get(UndispatchedMarker.INSTANCE) != null) {
                var frame: CoroutineStackFrame? = continuation
                var completion: UndispatchedCoroutine? = null
                // The caller-frame chain is walked upward until a DispatchedCoroutine, an
                // UndispatchedCoroutine, or the end of the chain is reached.
                while (frame !is DispatchedCoroutine) {
                    frame = frame?.callerFrame ?: break
                    if (frame is UndispatchedCoroutine) {
                        completion = frame
                        break
                    }
                }
                // fails fast when an undispatched completion is found
                if (completion != null) {
                    throw NullPointerException()
                }
                return completion
            }
            return null
        }

        @JvmStatic
        fun stringToCharCodes(value: String): IntArray? {
            // An empty string gives null rather than an empty array.
            if (value.length <= 0) return null
            // The result is one slot longer than the string. For example, "ab" gives [97, 98, 2].
            return IntArray(value.length + 1).also { ret ->
                repeat(value.length) { i ->
                    ret[i] = value[i].code
                }
                ret[value.length] = 2
            }
        }

        @JvmStatic
        fun toObjectArray(elementData: Collection<*>): Array<Any?> {
            val size = elementData.size
            var result: Array<Any?> = EMPTY_ARRAY
            // An empty collection returns the shared EMPTY_ARRAY, so callers must not write into
            // the result.
            if (size != 0) {
                val iterator = elementData.iterator()
                if (iterator.hasNext()) {
                    result = arrayOfNulls(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        // The iterator, not size, decides the element count, so a collection that
                        // changes while it is being copied still yields exactly the iterated
                        // elements.
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // the collection grew while iterating: enlarge by half
                            var newSize = (next * 3 + 1) ushr 1
                            // When the multiplication overflows, the size is capped at 2147483645;
                            // an array already that large cannot grow further.
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // Fewer elements were produced than size reported, so the array is
                            // trimmed to the count actually read.
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun toTypedArray(elementData: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = elementData.size
            var i = 0
            if (size == 0) {
                if (array.size > 0) {
                    // When the collection is empty and array is not, a null is written at index 0
                    // so the caller can see where the content ends.
                    array[0] = null
                }
            } else {
                val iterator = elementData.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // the collection grew while iterating: enlarge by half
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            if (result === array) {
                                // When the caller's array was filled with room to spare, the slot
                                // after the last element is set to null.
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        @JvmStatic
        fun continuationToString(continuation: Continuation<*>): String {
            // A DispatchedContinuation uses its own toString. Others print their toString plus the
            // identity hash, falling back to the class name if that toString throws.
            val mStateFlow = continuation as? DispatchedContinuation<*> ?:
                return runCatching { "$continuation@${continuation.identityHex()}" }
                    .getOrElse { continuation.javaClass.name + '@' + continuation.identityHex() }
            return mStateFlow.toString()
        }

        @JvmStatic
        @Throws(HexDecodeException::class)
        fun hexDigitValue(c: Char, index: Int): Int {
            // Both upper- and lower-case hex letters are accepted; index is only used in the error
            // message.
            val mStateFlow = Character.digit(c, 16)
            if (mStateFlow == -1) {
                throw HexDecodeException("Illegal hexadecimal character $c at index $index")
            }
            return mStateFlow
        }

        @JvmStatic
        fun tryAsCompletable(source: Any?, mapper: Mapper<Any?, *>, observer: CompletableObserver): Boolean {
            val disposable = EmptyDisposable.INSTANCE
            if (source is ScalarSupplier<*>) {
                val completableSource: CompletableSource? = try {
                    val value = source.get()
                    // A null scalar means an empty source, and the observer simply completes.
                    if (value != null) {
                        Objects.requireNonNull(
                            mapper.apply(value),
                            "The mapper returned a null CompletableSource"
                        ) as CompletableSource
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    // Fatal errors are rethrown; any other error goes to the observer after
                    // onSubscribe, in that order as the protocol requires.
                    StringUtils2.throwIfFatal(e)
                    observer.onSubscribe(disposable)
                    observer.onError(e)
                    return true
                }
                if (completableSource == null) {
                    observer.onSubscribe(disposable)
                    observer.onComplete()
                } else {
                    completableSource.subscribe(observer)
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun tryAsMaybe(source: Any?, mapper: Mapper<Any?, *>, observer: Observer<Any?>): Boolean {
            if (source is ScalarSupplier<*>) {
                val maybeSource: MaybeSource<*>? = try {
                    val value = source.get()
                    if (value != null) {
                        Objects.requireNonNull(
                            mapper.apply(value),
                            "The mapper returned a null MaybeSource"
                        ) as MaybeSource<*>
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    StringUtils2.throwIfFatal(e)
                    EmptyDisposable.error(e, observer)
                    return true
                }
                if (maybeSource == null) {
                    EmptyDisposable.complete(observer)
                } else {
                    maybeSource.subscribe(MaybeToObservable.MaybeToObservableObserver(observer))
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun tryAsSingle(source: Any?, mapper: Mapper<Any?, *>, observer: Observer<Any?>): Boolean {
            if (source is ScalarSupplier<*>) {
                val singleSource: SingleSource<*>? = try {
                    val value = source.get()
                    if (value != null) {
                        Objects.requireNonNull(
                            mapper.apply(value),
                            "The mapper returned a null SingleSource"
                        ) as SingleSource<*>
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    StringUtils2.throwIfFatal(e)
                    EmptyDisposable.error(e, observer)
                    return true
                }
                if (singleSource == null) {
                    EmptyDisposable.complete(observer)
                } else {
                    singleSource.subscribe(SingleToObservable.SingleToObservableObserver(observer))
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun binarySearch(array: IntArray, size: Int, value: Int): Int {
            var lo = 0
            var hi = size - 1
            while (lo <= hi) {
                // The unsigned shift keeps mid correct even if lo + hi overflows Int.
                val mid = (lo + hi) ushr 1
                val midVal = array[mid]
                if (midVal < value) {
                    lo = mid + 1
                } else if (midVal <= value) {
                    return mid
                } else {
                    hi = mid - 1
                }
            }
            // When the value is absent, the result is -(insertion point) - 1. For example,
            // searching [1, 3, 5] for 4 gives lo = 2, so -3 is returned.
            return lo.inv()
        }

        @JvmStatic
        fun binarySearch(array: LongArray, size: Int, value: Long): Int {
            var lo = 0
            var hi = size - 1
            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                val midVal = array[mid]
                if (midVal < value) {
                    lo = mid + 1
                } else if (midVal <= value) {
                    return mid
                } else {
                    hi = mid - 1
                }
            }
            // As with the Int version: a miss gives -(insertion point) - 1.
            return lo.inv()
        }

        @JvmStatic
        fun build(builder: ListBuilder): ListBuilder {
            // Only a root builder can be built; a builder with a backing list throws.
            if (builder.backing != null) {
                throw IllegalStateException()
            }
            builder.checkIsMutable()
            // After this call the builder is read-only; an empty one is replaced by the shared
            // EMPTY list.
            builder.isReadOnly = true
            return if (builder.length <= 0) ListBuilder.EMPTY else builder
        }

        @JvmStatic
        fun createAppEvent(eventName: String?, bundle: Bundle, extendValue: String?, openType: String?): AppEvent? {
            // A null eventName throws inside the try block, so it also ends in a logged null
            // return.
            try {
                // The click branches set extendInfo on this shared CLICK_BUTTON_APP_VIEW value
                // before wrapping it.
                val clickEvent = AppEventType.CLICK_BUTTON_APP_VIEW
                when (eventName!!) {
                    "EVENT_CLICK_APP_INFO" -> {
                        clickEvent.extendInfo = ExtendInfo("19-2-0", extendValue)
                        // openType is put into the caller's bundle for these click events only;
                        // download-state events and the two download clicks leave it out.
                        bundle.putString("openType", openType)
                        return AppEvent(clickEvent, bundle)
                    }
                    "EVENT_CLICK_INTRO" -> {
                        clickEvent.extendInfo = ExtendInfo("19-5-0", extendValue)
                        bundle.putString("openType", openType)
                        return AppEvent(clickEvent, bundle)
                    }
                    "EVENT_STATE_DOWNLOAD_INSTALLED" -> {
                        val stateEvent = AppEventType.STATE_DOWNLOAD_INSTALLED
                        stateEvent.extendInfo = ExtendInfo("", extendValue)
                        return AppEvent(stateEvent, bundle)
                    }
                    "EVENT_STATE_DOWNLOAD_FINISH" -> {
                        val stateEvent = AppEventType.STATE_DOWNLOAD_FINISH
                        stateEvent.extendInfo = ExtendInfo("", extendValue)
                        return AppEvent(stateEvent, bundle)
                    }
                    "EVENT_CLICK_RESUME_DOWNLOAD" -> {
                        clickEvent.extendInfo = ExtendInfo("19-6-2", extendValue)
                        return AppEvent(clickEvent, bundle)
                    }
                    "EVENT_CLICK_DOWNLOAD_NOW" -> {
                        clickEvent.extendInfo = ExtendInfo("19-6-1", extendValue)
                        return AppEvent(clickEvent, bundle)
                    }
                    "EVENT_CLICK_PERMISSION" -> {
                        clickEvent.extendInfo = ExtendInfo("19-4-0", extendValue)
                        bundle.putString("openType", openType)
                        return AppEvent(clickEvent, bundle)
                    }
                    "EVENT_CLICK_HEADER" -> {
                        clickEvent.extendInfo = ExtendInfo("19-1-0", extendValue)
                        bundle.putString("openType", openType)
                        return AppEvent(clickEvent, bundle)
                    }
                    "EVENT_CLICK_OPEN" -> {
                        clickEvent.extendInfo = ExtendInfo("19-6-3", extendValue)
                        bundle.putString("openType", openType)
                        return AppEvent(clickEvent, bundle)
                    }
                    "EVENT_STATE_DOWNLOAD_NOW" -> {
                        val stateEvent = AppEventType.STATE_DOWNLOAD_NOW
                        stateEvent.extendInfo = ExtendInfo("", extendValue)
                        return AppEvent(stateEvent, bundle)
                    }
                    "EVENT_CLICK_PRIVACY" -> {
                        clickEvent.extendInfo = ExtendInfo("19-3-0", extendValue)
                        bundle.putString("openType", openType)
                        return AppEvent(clickEvent, bundle)
                    }
                }
                // Unrecognised event names give null.
                return null
            } catch (e: Exception) {
                val logger = Logger2.createBuilder("IpMsgClientEventFactory")
                LogFormatter.logError("AppDIEventFactory create event error ", e.message, logger)
                return null
            }
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): CharArray {
            val hexChars = CharArray(bytes.size * 2)
            var pos = 0
            for (b in bytes) {
                // The mask removes sign extension, so 0xAF yields 'a', 'f' rather than indexing
                // with a negative value.
                val v = b.toInt() and 0xFF
                hexChars[pos++] = HEX_DIGITS[v ushr 4]
                hexChars[pos++] = HEX_DIGITS[v and 0x0F]
            }
            return hexChars
        }

        @JvmStatic
        @Throws(
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            InvalidAlgorithmParameterException::class,
            NoSuchPaddingException::class,
            IllegalBlockSizeException::class,
            BadPaddingException::class,
            NoSuchProviderException::class,
            InvalidKeyException::class
        )
        /**
         * uidHash must hold at least 1024 bytes: bytes 0–23 and 1000–1023 are read. encryptedData
         * is a 12-byte GCM IV followed by the ciphertext and a 128-bit tag.
         */
        fun decryptAesGcm(uidHash: ByteArray?, encryptedData: ByteArray, aad: ByteArray?): ByteArray {
            val bArr1 = ByteArray(48)
            System.arraycopy(uidHash, 0, bArr1, 0, 24)
            System.arraycopy(uidHash, 1000, bArr1, 24, 24)

            val keyHex =
                "7777772e686967777772e6869686f6e6f722e636f6d20666f7220636c6f756420637573746f6d657220636c6f756486f6e6f722e636f6d"
            val bArr2 = ByteArray(55)
            var i = 0
            // The hex text is converted two characters per byte; only the first 48 of the 55 bytes
            // are used below.
            while (i < 110) {
                val high = Character.digit(keyHex[i], 16) shl 4
                bArr2[i / 2] = (Character.digit(keyHex[i + 1], 16) + high).toByte()
                i += 2
            }
            val bArr3 = ByteArray(48)
            for (i in 0..47) {
                bArr3[i] = (bArr1[i].toInt() xor bArr2[i].toInt()).toByte()
            }
            // first 32 bytes form the PBKDF2 password, the last 16 the salt
            val bArr4 = ByteArray(32)
            val bArr5 = ByteArray(16)
            System.arraycopy(bArr3, 0, bArr4, 0, 32)
            System.arraycopy(bArr3, 32, bArr5, 0, 16)
            val charset = StandardCharsets.US_ASCII
            val buffer = ByteBuffer.allocate(32)
            buffer.put(bArr4)
            (buffer as Buffer).flip()
            // The 32 password bytes are decoded as US-ASCII, so the key depends on that charset
            // choice.
            val password = charset.decode(buffer).array()
            // PBKDF2 with 5000 iterations yields a 256-bit AES key; changing either number changes
            // the key.
            val keySpec = PBEKeySpec(
                password,
                bArr5,
                5000,
                256
            )
            val encoded =
                SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(
                    keySpec
                ).encoded
            val secretKey = SecretKeySpec(encoded, "AES")
            val gcmParameterSpec =
                GCMParameterSpec(128, encryptedData, 0, 12)

            val instance = Cipher.getInstance("AES/GCM/NoPadding", "AndroidOpenSSL")
            Log.e("aku", "provider: ${instance.provider.name}")
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKey, gcmParameterSpec)
            // The AAD must match the data authenticated at encryption time, or doFinal fails the
            // tag check.
            instance.updateAAD(aad)
            // The IV is skipped; the tag is verified over the rest of the input.
            return instance.doFinal(encryptedData, 12, encryptedData.size - 12)
        }

        @JvmStatic
        fun readAdConfig(
            context: Context?
        ): AdConfig {
            // Every fallback path uses a rate of 0 and a 1000 ms timeout.
            return if (context == null) {
                Logger2.createBuilder("AdEngineConfig")
                    .info("attempting to read config with null context")
                AdConfig(
                    System.currentTimeMillis(),
                    0.toDouble(),
                    1000
                )
            } else {
                try {
                    RemoteConfigProcessor.getInstance()
                    val configValue: String? =
                        RemoteConfigProcessor.getAdConfigValue(context)
                    if (TextUtils.isEmpty(configValue)) {
                        return AdConfig(
                            System.currentTimeMillis(),
                            0.toDouble(),
                            1000
                        )
                    } else {
                        val jsonObject: JSONObject = JSONObject(configValue)
                        var adPassRate: Double =
                            jsonObject.optDouble("adPassRate", 0.0)
                        // A rate outside [0, 1], or NaN, is reset to 0.
                        if (!(adPassRate >= 0 && adPassRate <= 1)) {
                            adPassRate = 0.toDouble()
                        }
                        var adPassRequestTimeout: Long =
                            jsonObject.optLong("adPassRequestTimeout", 1000)
                        // A negative timeout falls back to 1000.
                        if (adPassRequestTimeout < 0) {
                            adPassRequestTimeout = 1000
                        }
                        return AdConfig(
                            System.currentTimeMillis(),
                            adPassRate,
                            adPassRequestTimeout
                        )
                    }
                } catch (e: Exception) {
                    Logger2.createBuilder("AdEngineConfig")
                        .error("config read error " + e.message)
                    AdConfig(
                        System.currentTimeMillis(),
                        0.toDouble(),
                        1000
                    )
                }
            }
        }

        @JvmStatic
        fun getBytesLen(str: String): Int {
            if (str.isEmpty()) {
                // 空字符串返回0
                return 0
            }
            var length = 0
            try {
                // This counts UTF-8 bytes, not chars. For example, "a中" gives 1 + 3 = 4.
                val byteBuffer = str.toByteArray(charset("UTF-8"))
                // 返回实际字节长度
                length = byteBuffer.size
            } catch (e: Exception) {
                LogUtils.logException("getBytesLen error:", e, Logger2.createBuilder("TedDictCommonUtils"))
            }
            return length
        }

        @JvmStatic
        fun getCardBackground(cardView: CardViewDelegate): RoundRectDrawableWithShadow {
            // The delegate must be a CardView.a whose background is a RoundRectDrawableWithShadow,
            // or the casts throw.
            return (cardView as CardView.a).mCardBackground as RoundRectDrawableWithShadow
        }

        @JvmStatic
        fun Any?.identityHex(): String = Integer.toHexString(System.identityHashCode(this))

        @JvmStatic
        fun ByteArray?.readIntBigEndian(offset: Int): Int {
            if (this == null) {
                return 0
            }
            var result = 0
            for (i in 0 until 4) {
                result = (result shl 8) or (this[offset + i].toInt() and 0xFF)
            }
            return result
        }

        // common utility method for getting sub_id
        @JvmStatic
        fun Cursor.getSubId(): Int? {
            val index = this.getColumnIndex("sub_id")
            // A missing column gives 0, not null.
            return if (index >= 0) getInt(index) else 0
        }

        @JvmStatic
        fun Cursor.getLongColumn(column: String): Long? {
            val index = getColumnIndex(column)
            // A missing column gives null rather than throwing.
            return if (index >= 0) getLong(index) else null
        }

        @JvmStatic
        fun Cursor.getStringColumn(column: String): String? {
            val index = getColumnIndex(column)
            return if (index >= 0) getString(index) else null
        }

        @JvmStatic
        fun isOneOrTwo(value: Int): Boolean {
            return value == 1 || value == 2
        }

        // true when the range [start, end) of text holds only separator characters
        @JvmStatic
        fun isSeparatorsOnly(start: Int, end: Int, text: String?): Boolean {
            if (text == null) {
                return false
            }
            val length = text.length
            // Out-of-range or inverted bounds return false instead of throwing.
            if (start < 0 || end < 0 || start > end || end > length) {
                return false
            }
            var index = start
            while (index < length && index < end && text[index] in SEPARATORS) {
                index++
            }
            // An empty range (start == end) counts as separators only and returns true.
            return index == end
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            // The returned list is fixed-size and immutable.
            return Collections.singletonList(element)
        }

        @JvmStatic
        @Throws(JsonParseException::class)
        fun parse(reader: JsonReader): JsonElement {
            // This distinguishes empty input from truncated input: an EOF before the first token
            // gives JsonNull, and an EOF later is a syntax error.
            var isEmpty = true
            try {
                reader.peek()
                isEmpty = false
                return TypeAdapters.JSON_ELEMENT.read(reader)
            } catch (e: EOFException) {
                if (isEmpty) {
                    return JsonNull.INSTANCE
                }
                throw JsonSyntaxException(e)
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        @JvmStatic
        @Throws(JsonIOException::class, JsonSyntaxException::class)
        fun parseReader(reader: JsonReader): JsonElement {
            val lenient = reader.lenient
            // Lenient parsing is forced for this call only, and the caller's setting is restored
            // even on failure.
            reader.lenient = true
            try {
                return parse(reader)
            } catch (e: StackOverflowError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } catch (e: OutOfMemoryError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } finally {
                reader.lenient = lenient
            }
        }

        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parseString(json: String): JsonElement {
            val stringReader = StringReader(json)
            try {
                val jsonReader = JsonReader(stringReader)
                val element = parseReader(jsonReader)
                // Trailing content after the first value is rejected, so "1 2" fails while "1"
                // parses.
                if (element !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("Did not consume the entire document.")
                }
                return element
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }
    }
}
