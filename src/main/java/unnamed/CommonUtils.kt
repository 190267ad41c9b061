/*
 * Gathers small unrelated helpers behind one class and its companion object. They read string
 * entries from a bundled XML asset, keep RxJava request counters, fast-path subscriptions to
 * scalar sources, convert collections to arrays, and search sorted primitive arrays. They also
 * build analytics events, decrypt an AES-GCM payload with a PBKDF2-derived key, load ad settings
 * from remote JSON with clamped defaults, and parse JSON with Gson. The instance side plugs into
 * Glide and Gson through `kind`. Almost all helpers are stateless statics, so any call order
 * works.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Xml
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
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.util.ByteBufferUtil
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.maybe.MaybeToObservable
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable
import io.reactivex.rxjava3.operators.ScalarSupplier
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import kotlin.text.Charsets

/**
 * One instance serves three library roles: a Glide encoder that writes a ByteBuffer to a file, a
 * transcoder that returns its input, and a Gson constructor whose container type is chosen by
 * `kind`.
 */
class CommonUtils(@JvmField val kind: Int) : Encoder<Any>, ResourceTranscoder<Any, Any>, ObjectConstructor<Any> {

    /**
     * The name is ignored and kind becomes 9, which falls to the default branch of construct and
     * yields a LinkedHashMap.
     */
    constructor(name: String) : this(9)

    /**
     * Casts data to ByteBuffer, so any other type throws ClassCastException instead of returning
     * false. Only an IOException from the write is turned into a false result.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val buffer = data as ByteBuffer
        var success: Boolean
        try {
            ByteBufferUtil.toFile(buffer, file)
            success = true
        } catch (e: IOException) {
            // The failure is logged only when DEBUG logging is enabled for the tag, so a false
            // result can be silent.
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            success = false
        }
        return success
    }

    /**
     * Returns the same resource object, so the input and output types of the transcode must match
     * at runtime.
     */
    override fun transcode(resource: Resource<Any>, options: Options): Resource<Any> {
        return resource
    }

    /**
     * Each call returns a new empty container: kind 23 gives an insertion-ordered set, kind 24 a
     * sorted concurrent map, and any other kind an insertion-ordered map.
     */
    override fun construct(): Any {
        return when (kind) {
            23 -> LinkedHashSet<Any?>()
            24 -> ConcurrentSkipListMap<Any?, Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    companion object {

        @JvmField
        var holder: AppDiReportManager.SingletonHolder? = null

        /**
         * Shared zero-length result that toObjectArray returns for an empty collection, so callers
         * must not expect a fresh array.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        @JvmField
        val EMPTY_INTS = IntArray(0)

        @JvmField
        val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)

        /**
         * Lowercase digits indexed by nibble value 0 to 15, used by bytesToHex.
         */
        @JvmField
        val HEX_DIGITS = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        /**
         * The characters isSeparatorsOnly accepts: comma, semicolon and the ideographic comma
         * U+3001.
         */
        @JvmField
        val SEPARATORS = charArrayOf(',', ';', '\u3001')

        /**
         * Color resource ids in index order; this palette has nine entries and the three arrays
         * below have eight each.
         */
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
         * A LinkedHashMap-producing instance, since kind 14 hits the default branch of construct.
         */
        @JvmField
        val SHARED_INSTANCE: CommonUtils = CommonUtils(14)

        /**
         * Opens the XML asset, finds the string entry named prd_ip, and returns its Base64 content
         * decoded as UTF-8. XML or IO errors are logged and yield an empty string.
         */
        @JvmStatic
        fun readPrdIpFromAssets(context: Context): String {
            var encodedUrl: String? = null
            try {
                context.assets.open("hihonor/remoteconfig_urls.xml").use { inputStream ->
                    val parser: XmlPullParser = Xml.newPullParser()
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                    parser.setInput(inputStream, null)

                    encodedUrl = findStringResource(parser, "prd_ip")
                    // NO_WRAP decoding expects the stored value to be one Base64 run with no line
                    // breaks.
                    val decodedBytes = Base64.decode(encodedUrl, Base64.NO_WRAP)
                    encodedUrl = String(decodedBytes, Charsets.UTF_8)
                }
            } catch (e: XmlPullParserException) {
                Log.e("RemoteConfigManager", "Error parsing XML", e)
            } catch (e: IOException) {
                Log.e("RemoteConfigManager", "Error reading XML file", e)
            }
            // orEmpty turns the null left by a caught failure into "".
            return encodedUrl.orEmpty()
        }

        /**
         * Same asset lookup as readPrdIpFromAssets, but for any key and without Base64 decoding. A
         * missing key or a read failure gives "".
         */
        @JvmStatic
        fun readRemoteConfigValue(context: Context, key: String?): String {
            var value: String? = null
            try {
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

        /**
         * Scans forward from the parser's current event and returns the text of the first string
         * tag whose name attribute equals keyName. The parser is left just past that element.
         * Returns null if the document ends first.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun findStringResource(parser: XmlPullParser, keyName: String?): String? {
            var eventType = parser.eventType

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "string" == parser.name) {
                    val nameAttr = parser.getAttributeValue(null, "name")
                    // A null keyName matches a string tag that has no name attribute, because
                    // getAttributeValue returns null for an absent attribute.
                    if (nameAttr == keyName) {
                        return parser.nextText()
                    }
                }
                eventType = parser.next()
            }

            return null
        }

        /**
         * Subtracts n emitted items from the outstanding request count in a lock-free loop.
         * Long.MAX_VALUE means unbounded demand and is never reduced.
         */
        @JvmStatic
        fun produced(requested: AtomicLong, n: Long) {
            while (true) {
                val r = requested.get()

                if (r == Long.MAX_VALUE) {
                    break
                } else {
                    var u = r - n

                    // Producing more than was requested (r = 3, n = 5 gives u = -2) is reported to
                    // the global RxJava error handler, and the counter is clamped to 0.
                    if (u < 0) {
                        RxJavaPlugins.onError(IllegalStateException("More produced than requested: $u"))
                        u = 0
                    }

                    // If another thread changed the counter since it was read, the CAS fails and
                    // the loop recomputes from the new value.
                    if (requested.compareAndSet(r, u)) {
                        break
                    }
                }
            }
        }

        /**
         * Adds n to the request count with the same CAS retry loop as produced. Once the count
         * reaches Long.MAX_VALUE it stays there.
         */
        @JvmStatic
        fun add(requested: AtomicLong, n: Long) {
            while (true) {
                val r = requested.get()
                // An unbounded count is left as is. For example, r = Long.MAX_VALUE - 1 with n = 5
                // wraps negative in the addition below and is then set to Long.MAX_VALUE.
                if (r == Long.MAX_VALUE) {
                    return
                }
                var u = r + n
                // saturate on overflow
                if (u < 0L) {
                    u = Long.MAX_VALUE
                }
                if (requested.compareAndSet(r, u)) {
                    return
                }
            }
        }

        /**
         * Runs a ContentResolver query and calls rowHandler once per row, with the cursor already
         * placed on that row. The handler must not move the cursor, or rows are skipped.
         */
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
                // A null cursor means no rows are handled. The use block closes the cursor even if
                // the handler throws.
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
                // Any exception, including one thrown by rowHandler, is logged and swallowed. Rows
                // handled before the failure stay handled.
                Logger2.logException("query cursor error:", e, Logger2.createBuilder("TedCursor"))
            }
        }

        /**
         * Returns the UTF-16 code of each char followed by one extra element holding 2. For
         * example, "ab" gives [97, 98, 2]. An empty string gives null, not an empty array.
         */
        @JvmStatic
        fun stringToCharCodes(value: String): IntArray? {
            if (value.length <= 0) return null
            return IntArray(value.length + 1).also { ret ->
                repeat(value.length) { i ->
                    ret[i] = value[i].code
                }
                ret[value.length] = 2
            }
        }

        /**
         * Copies a collection into a new Object array sized by its reported size. The array is
         * trimmed if iteration yields fewer elements and grown if it yields more.
         */
        @JvmStatic
        fun toObjectArray(elementData: Collection<*>): Array<Any?> {
            val size = elementData.size
            var result: Array<Any?> = EMPTY_ARRAY
            if (size != 0) {
                val iterator = elementData.iterator()
                // A non-empty size whose iterator yields nothing returns the shared EMPTY_ARRAY.
                if (iterator.hasNext()) {
                    result = arrayOfNulls(size)
                    var i = 0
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
                            // The iterator ended early, so the result is cut to the next elements
                            // actually written.
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
            }
            return result
        }

        /**
         * Fills the given array when it is large enough, otherwise a new array of the same
         * component type. When the caller's array has spare room, the slot after the last element
         * is set to null.
         */
        @JvmStatic
        fun toTypedArray(elementData: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = elementData.size
            var i = 0
            // An empty collection nulls array[0], if present, and returns the caller's array.
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iterator = elementData.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        // Reflection creates an array with the caller's runtime component type, so
                        // stored elements must be assignable to it or an ArrayStoreException
                        // follows.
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
                            // For example, 2 elements in a 5-slot array set array[2] = null and
                            // return the same array. Slots after index 2 keep their old contents.
                            if (result === array) {
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                // Reached when size was non-zero but the iterator was already empty; treated like
                // an empty collection.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        /**
         * Returns 0 to 15 for a hex digit in either case. Any non-hex char throws SdkException
         * naming the char and the caller-supplied index.
         */
        @JvmStatic
        @Throws(SdkException::class)
        fun hexDigitValue(c: Char, index: Int): Int {
            val mStateFlow = Character.digit(c, 16)
            if (mStateFlow == -1) {
                throw SdkException("Illegal hexadecimal character $c at index $index")
            }
            return mStateFlow
        }

        /**
         * Handles a scalar source in place: a null value completes at once, and a non-null value
         * is mapped to a CompletableSource that is then subscribed. Returns false only for
         * non-scalar sources, which the caller must subscribe to normally.
         */
        @JvmStatic
        fun tryAsCompletable(source: Any?, mapper: Function<Any, *>, observer: CompletableObserver): Boolean {
            val disposable = EmptyDisposable.INSTANCE
            if (source is ScalarSupplier<*>) {
                val completableSource: CompletableSource? = try {
                    val value = source.get()
                    // A value that the supplier returns as null means an empty scalar, so the
                    // mapper is never called with null.
                    if (value != null) {
                        Objects.requireNonNull(
                            mapper.apply(value),
                            "The mapper returned a null CompletableSource"
                        ) as CompletableSource
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    // Fatal errors are rethrown. Any other failure from get or the mapper is
                    // delivered to the observer after a disposable is given to it.
                    Exceptions.throwIfFatal(e)
                    observer.onSubscribe(disposable)
                    observer.onError(e)
                    return true
                }
                // The observer receives onSubscribe before the terminal signal, as observer rules
                // require. When there is a mapped source, that source performs onSubscribe itself.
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

        /**
         * Same scalar fast path as tryAsCompletable, but it maps to a MaybeSource and feeds an
         * Observable observer.
         */
        @JvmStatic
        fun tryAsMaybe(source: Any?, mapper: Function<Any, *>, observer: Observer<Any>): Boolean {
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
                    Exceptions.throwIfFatal(e)
                    // EmptyDisposable.error performs both onSubscribe and onError on the observer.
                    EmptyDisposable.error(e, observer)
                    return true
                }
                if (maybeSource == null) {
                    EmptyDisposable.complete(observer)
                } else {
                    // MaybeToObservable adapts the observer, so a success becomes onNext followed
                    // by onComplete.
                    maybeSource.subscribe(MaybeToObservable.create(observer))
                }
                return true
            }
            return false
        }

        /**
         * Same scalar fast path, mapping to a SingleSource whose success reaches the observer
         * through SingleToObservable.
         */
        @JvmStatic
        fun tryAsSingle(source: Any?, mapper: Function<Any, *>, observer: Observer<Any>): Boolean {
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
                    Exceptions.throwIfFatal(e)
                    EmptyDisposable.error(e, observer)
                    return true
                }
                if (singleSource == null) {
                    EmptyDisposable.complete(observer)
                } else {
                    singleSource.subscribe(SingleToObservable.create(observer))
                }
                return true
            }
            return false
        }

        /**
         * Binary search over the first size elements, which must be sorted ascending. Returns the
         * index of a match, or the bitwise inverse of the insertion point when there is none.
         */
        @JvmStatic
        fun binarySearch(array: IntArray, size: Int, value: Int): Int {
            var lo = 0
            var hi = size - 1
            while (lo <= hi) {
                // Taking the midpoint with an unsigned shift keeps it correct even if lo + hi
                // overflows Int.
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
            // For [10, 20, 30] and value 25, lo ends at 2 and the result is -3. Callers recover
            // the insertion point as inv() of the result.
            return lo.inv()
        }

        /**
         * Long variant of the search above, with the same contract and inverted insertion point.
         */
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
            return lo.inv()
        }

        /**
         * Maps an event name to a DiEvent. Click names tag the shared click event with their own
         * code and the extend value. State names tag their state event with an empty code. Unknown
         * names return null.
         */
        @JvmStatic
        fun createAppEvent(eventName: String?, bundle: Bundle, extendValue: String?, openType: String?): DiEvent? {
            try {
                val clickEvent = StateEvent.CLICK_BUTTON_APP_VIEW
                // A null eventName throws here, and the catch below turns that into a null result.
                when (eventName!!) {
                    "EVENT_CLICK_APP_INFO" -> {
                        // The ExtendInfo is assigned on the value obtained from StateEvent, not on
                        // a copy, so it replaces whatever was set by an earlier call.
                        clickEvent.extendInfo = ExtendInfo("19-2-0", extendValue)
                        bundle.putString("openType", openType)
                        return DiEvent(clickEvent, bundle)
                    }
                    "EVENT_CLICK_INTRO" -> {
                        clickEvent.extendInfo = ExtendInfo("19-5-0", extendValue)
                        bundle.putString("openType", openType)
                        return DiEvent(clickEvent, bundle)
                    }
                    "EVENT_STATE_DOWNLOAD_INSTALLED" -> {
                        // Unlike the click branches, the state and resume/download-now branches
                        // leave openType out of the bundle.
                        val stateEvent = StateEvent.STATE_DOWNLOAD_INSTALLED
                        stateEvent.extendInfo = ExtendInfo("", extendValue)
                        return DiEvent(stateEvent, bundle)
                    }
                    "EVENT_STATE_DOWNLOAD_FINISH" -> {
                        val stateEvent = StateEvent.STATE_DOWNLOAD_FINISH
                        stateEvent.extendInfo = ExtendInfo("", extendValue)
                        return DiEvent(stateEvent, bundle)
                    }
                    "EVENT_CLICK_RESUME_DOWNLOAD" -> {
                        clickEvent.extendInfo = ExtendInfo("19-6-2", extendValue)
                        return DiEvent(clickEvent, bundle)
                    }
                    "EVENT_CLICK_DOWNLOAD_NOW" -> {
                        clickEvent.extendInfo = ExtendInfo("19-6-1", extendValue)
                        return DiEvent(clickEvent, bundle)
                    }
                    "EVENT_CLICK_PERMISSION" -> {
                        clickEvent.extendInfo = ExtendInfo("19-4-0", extendValue)
                        bundle.putString("openType", openType)
                        return DiEvent(clickEvent, bundle)
                    }
                    "EVENT_CLICK_HEADER" -> {
                        clickEvent.extendInfo = ExtendInfo("19-1-0", extendValue)
                        bundle.putString("openType", openType)
                        return DiEvent(clickEvent, bundle)
                    }
                    "EVENT_CLICK_OPEN" -> {
                        clickEvent.extendInfo = ExtendInfo("19-6-3", extendValue)
                        bundle.putString("openType", openType)
                        return DiEvent(clickEvent, bundle)
                    }
                    "EVENT_STATE_DOWNLOAD_NOW" -> {
                        val stateEvent = StateEvent.STATE_DOWNLOAD_NOW
                        stateEvent.extendInfo = ExtendInfo("", extendValue)
                        return DiEvent(stateEvent, bundle)
                    }
                    "EVENT_CLICK_PRIVACY" -> {
                        clickEvent.extendInfo = ExtendInfo("19-3-0", extendValue)
                        bundle.putString("openType", openType)
                        return DiEvent(clickEvent, bundle)
                    }
                }
                return null
            } catch (e: Exception) {
                // Any failure is logged with its message and yields null, the same result as an
                // unknown name.
                val logger = Logger2.createBuilder("IpMsgClientEventFactory")
                Logger2.logError("AppDIEventFactory create event error ", e.message, logger)
                return null
            }
        }

        /**
         * Produces two lowercase hex chars per byte: 0xAB gives 'a','b'. The mask removes sign
         * extension, so negative bytes index HEX_DIGITS correctly.
         */
        @JvmStatic
        fun bytesToHex(bytes: ByteArray): CharArray {
            val hexChars = CharArray(bytes.size * 2)
            var pos = 0
            for (b in bytes) {
                val v = b.toInt() and 0xFF
                hexChars[pos++] = HEX_DIGITS[v ushr 4]
                hexChars[pos++] = HEX_DIGITS[v and 0x0F]
            }
            return hexChars
        }

        /**
         * Derives an AES-256 key from a fixed hex constant combined with uidHash, then decrypts
         * encryptedData laid out as a 12-byte nonce followed by ciphertext and a 128-bit tag.
         * uidHash must hold at least 1024 bytes. The AAD must match the one used to encrypt, or
         * doFinal throws.
         */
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
        fun decryptAesGcm(uidHash: ByteArray?, encryptedData: ByteArray, aad: ByteArray?): ByteArray {
            val bArr1 = ByteArray(48)
            // Key material is bytes 0 to 23 and 1000 to 1023 of uidHash, so a shorter array throws
            // ArrayIndexOutOfBoundsException.
            System.arraycopy(uidHash, 0, bArr1, 0, 24)
            System.arraycopy(uidHash, 1000, bArr1, 24, 24)

            val keyHex =
                "7777772e686967777772e6869686f6e6f722e636f6d20666f7220636c6f756420637573746f6d657220636c6f756486f6e6f722e636f6d"
            val bArr2 = ByteArray(55)
            var i = 0
            // Parses the first 110 hex chars of the constant, two per byte, into 55 bytes. Only
            // the first 48 bytes are used below.
            while (i < 110) {
                val high = Character.digit(keyHex[i], 16) shl 4
                bArr2[i / 2] = (Character.digit(keyHex[i + 1], 16) + high).toByte()
                i += 2
            }
            // XORs the 48 uidHash bytes with the parsed constant, byte by byte.
            val bArr3 = ByteArray(48)
            for (i in 0..47) {
                bArr3[i] = (bArr1[i].toInt() xor bArr2[i].toInt()).toByte()
            }
            // first 32 bytes form the PBKDF2 password, the last 16 the salt
            val bArr4 = ByteArray(32)
            val bArr5 = ByteArray(16)
            System.arraycopy(bArr3, 0, bArr4, 0, 32)
            System.arraycopy(bArr3, 32, bArr5, 0, 16)
            // The password chars come from US-ASCII decoding of the 32 bytes. Any byte above 0x7F
            // is replaced with U+FFFD, and that changes the derived key.
            val charset = StandardCharsets.US_ASCII
            val buffer = ByteBuffer.allocate(32)
            buffer.put(bArr4)
            (buffer as Buffer).flip()
            val password = charset.decode(buffer).array()
            // PBKDF2 with HMAC-SHA256 and 5000 iterations, producing 256 bits, which gives an
            // AES-256 key.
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
            // The GCM nonce is the first 12 bytes of encryptedData, and the tag length is 128
            // bits.
            val gcmParameterSpec =
                GCMParameterSpec(128, encryptedData, 0, 12)

            // The named provider must exist on the device, otherwise NoSuchProviderException is
            // thrown.
            val instance = Cipher.getInstance("AES/GCM/NoPadding", "AndroidOpenSSL")
            Log.e("aku", "provider: ${instance.provider.name}")
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKey, gcmParameterSpec)
            instance.updateAAD(aad)
            // Decrypts everything after the nonce. A 100-byte input yields 100 - 12 - 16 = 72
            // plaintext bytes.
            return instance.doFinal(encryptedData, 12, encryptedData.size - 12)
        }

        /**
         * Builds an AdConfig stamped with the current time. A null context, an empty value or any
         * parse error falls back to a pass rate of 0 and a timeout of 1000.
         */
        @JvmStatic
        fun readAdConfig(
            context: Context?
        ): AdConfig {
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
                    // TextUtils.isEmpty treats both null and "" as missing.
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
                        // Rates outside [0, 1] reset to 0. For example, 1.5 becomes 0, and NaN
                        // also fails both comparisons and becomes 0.
                        if (!(adPassRate >= 0 && adPassRate <= 1)) {
                            adPassRate = 0.toDouble()
                        }
                        var adPassRequestTimeout: Long =
                            jsonObject.optLong("adPassRequestTimeout", 1000)
                        // A negative timeout such as -5 becomes the default 1000. Zero is kept.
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
                    // Catches JSON syntax errors and any exception thrown by the config lookup,
                    // then returns the defaults.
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

        /**
         * Counts UTF-8 bytes rather than chars: "aé" gives 3. An empty string returns 0 without
         * encoding.
         */
        @JvmStatic
        fun getBytesLen(str: String): Int {
            if (str.isEmpty()) {
                // 空字符串返回0
                return 0
            }
            var length = 0
            try {
                val byteBuffer = str.toByteArray(charset("UTF-8"))
                // 返回实际字节长度
                length = byteBuffer.size
            } catch (e: Exception) {
                Logger2.logException("getBytesLen error:", e, Logger2.createBuilder("TedDictCommonUtils"))
            }
            return length
        }

        /**
         * Hex form of the identity hash, which stays stable for an object even when hashCode is
         * overridden. Null gives "0".
         */
        @JvmStatic
        fun Any?.identityHex(): String = Integer.toHexString(System.identityHashCode(this))

        /**
         * Reads 4 bytes at offset as a big-endian Int: 01 02 03 04 gives 0x01020304. A null array
         * gives 0, and offset + 3 must be in range.
         */
        @JvmStatic
        fun ByteArray?.readIntBigEndian(offset: Int): Int {
            if (this == null) {
                return 0
            }
            var result = 0
            for (i in 0 until 4) {
                // The mask keeps negative bytes from sign-extending into the higher bits already
                // shifted in.
                result = (result shl 8) or (this[offset + i].toInt() and 0xFF)
            }
            return result
        }

        // common utility method for getting sub_id
        @JvmStatic
        fun Cursor.getSubId(): Int {
            // A missing sub_id column yields 0, the same as a stored 0.
            val index = this.getColumnIndex("sub_id")
            return if (index >= 0) getInt(index) else 0
        }

        /**
         * Returns null when the column is absent. A present column holding SQL NULL returns
         * whatever getLong gives, not null.
         */
        @JvmStatic
        fun Cursor.getLongColumn(column: String): Long? {
            val index = getColumnIndex(column)
            return if (index >= 0) getLong(index) else null
        }

        /**
         * Returns null both when the column is absent and when its value is SQL NULL.
         */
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
            // A null text is rejected, even for an empty range.
            if (text == null) {
                return false
            }
            val length = text.length
            // Negative, reversed or out-of-bounds ranges return false instead of throwing.
            if (start < 0 || end < 0 || start > end || end > length) {
                return false
            }
            var index = start
            // Stops at the first char outside SEPARATORS, for example ' ' in ", ;".
            while (index < length && index < end && text[index] in SEPARATORS) {
                index++
            }
            // True only when the scan reached end. An empty range (start == end) is therefore
            // true.
            return index == end
        }

        /**
         * Returns an immutable one-element list. A null element is allowed.
         */
        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        /**
         * Reads one JSON value with Gson's element adapter. Input that is empty before the first
         * token yields JsonNull, while input that ends in the middle of a value is a syntax error.
         */
        @JvmStatic
        @Throws(JsonParseException::class)
        fun parse(reader: JsonReader): JsonElement {
            var isEmpty = true
            try {
                // Peek forces the first token to be read. isEmpty stays true only if the EOF comes
                // at this point.
                reader.peek()
                isEmpty = false
                return TypeAdapters.JSON_ELEMENT.read(reader)
            } catch (e: EOFException) {
                // An EOF after a token was seen means truncated input, so it is rethrown as a
                // syntax error.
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

        /**
         * Parses in lenient mode and restores the reader's previous leniency afterwards. Deeply
         * nested or oversized input that overflows the stack or memory becomes a
         * JsonParseException.
         */
        @JvmStatic
        @Throws(JsonIOException::class, JsonSyntaxException::class)
        fun parseReader(reader: JsonReader): JsonElement {
            val lenient = reader.isLenient
            reader.isLenient = true
            try {
                return parse(reader)
            } catch (e: StackOverflowError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } catch (e: OutOfMemoryError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } finally {
                // Restoring in finally keeps the caller's setting even when parsing throws.
                reader.isLenient = lenient
            }
        }

        /**
         * Parses a whole string into one element and rejects trailing content, for example "1 2".
         * An empty string gives JsonNull.
         */
        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun parseString(json: String): JsonElement {
            val stringReader = StringReader(json)
            try {
                val jsonReader = JsonReader(stringReader)
                val element = parseReader(jsonReader)
                // The end-of-document check is skipped for JsonNull because an empty input has
                // already been consumed completely.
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
