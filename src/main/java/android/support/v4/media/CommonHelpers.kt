/*
 * Stateless text, logging, math and resource helpers, held in a companion object and marked
 * @JvmStatic so Java code calls them as static methods of CommonHelpers. Most helpers append their
 * arguments to a new builder in the order the text should read, which is not always the argument
 * order. A null String, CharSequence or object part is written as the word "null" instead of
 * throwing, unless the parameter type is non-null or an explicit check runs first. Helpers that
 * take the caller's builder change it in place and return its text, so the caller sees the change
 * afterwards.
 */
package android.support.v4.media

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.arialyy.aria.util.ALog
import com.bumptech.glide.RequestBuilder
import java.util.concurrent.ExecutorService
import transform.RoundedCornersTransform

/**
 * The class is abstract and declares nothing outside its companion, so it cannot be created
 * directly and only groups the helpers.
 */
abstract class CommonHelpers {
    companion object {
        /**
         * The rounded-corner transform is applied to the given request as a bitmap transform, and
         * apply's result is returned so callers can keep chaining on it.
         */
        @JvmStatic
        fun applyRoundedCorners(request: RequestBuilder<*>): RequestBuilder<*> =
            request.apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(RoundedCornersTransform(0)))

        /**
         * The base comes first and the number after it, the reverse of the argument order: 7 and
         * "id" give "id7".
         */
        @JvmStatic
        fun concatInt(value: Int, base: String): String = StringBuilder(base).append(value).toString()

        /**
         * A new builder is returned so the caller can go on appending, and null text starts it as
         * "null".
         */
        @JvmStatic
        fun builderOf(text: String?): StringBuilder = StringBuilder().append(text)

        /**
         * A null part is written out as the text "null", since a nullable String's plus turns null
         * into that word. For example null, "a", "b" gives "nullab".
         */
        @JvmStatic
        fun concat3(first: String?, mid: String?, end: String?): String = first + mid + end

        /**
         * tag comes last in the argument list but is the first argument to ALog.e.
         */
        @JvmStatic
        fun logErrorConcat(prefix: String, middle: String?, end: String?, tag: String?) {
            // This logs at error level through ALog. A null middle or end shows up as "null" in
            // the message.
            ALog.e(tag, StringBuilder(prefix).append(middle).append(end).toString())
        }

        /**
         * checkNotNullParameter throws when its value is null and names the parameter with the
         * given name, so a null sequence fails before payload is checked and no builder is made.
         */
        @JvmStatic
        fun checkedBuilder(
            sequence: CharSequence?,
            sequenceName: String?,
            payload: Any?,
            payloadName: String?,
            text: CharSequence?
        ): StringBuilder {
            // Only sequence and payload go through the check. The text argument is appended as
            // given, and null becomes "null".
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, sequenceName)
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payload, payloadName)
            return StringBuilder().append(text)
        }

        /**
         * The fragment is written through its toString between prefix and suffix, and a null
         * fragment gives "null".
         */
        @JvmStatic
        fun describeFragment(prefix: String, fragment: Fragment?, suffix: String?): String =
            StringBuilder(prefix).append(fragment).append(suffix).toString()

        /**
         * Parts are joined by string concatenation, so a RecyclerView without an adapter or layout
         * manager shows "null" after that label. A leading space separates the label from text
         * already in the builder.
         */
        @JvmStatic
        fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
            // This appends to the caller's builder and changes it, so the caller's builder keeps
            // the label after the call.
            builder.append(" " + view + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context)
            return builder.toString()
        }

        @JvmStatic
        fun appendChar(builder: StringBuilder, value: Char, expression: String?): String {
            // The builder is changed in place. The finished string is checked against the
            // expression before it is returned.
            builder.append(value)
            val result = builder.toString()
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, expression)
            return result
        }

        /**
         * First and then second go into a new builder: "a" and null leave it holding "anull".
         */
        @JvmStatic
        fun builderOf(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

        /**
         * first is non-null in the signature, so a Java caller passing null fails on entry. Only
         * second may be null, and it is then written as "null".
         */
        @JvmStatic
        fun concatStrict(first: String, second: String?): String =
            StringBuilder(first).append(second).toString()

        /**
         * The number sits between prefix and suffix: 3, "(" and ")" give "(3)".
         */
        @JvmStatic
        fun wrapInt(value: Int, prefix: String, suffix: String?): String =
            StringBuilder(prefix).append(value).append(suffix).toString()

        /**
         * This gives the same text as concat3, but first is non-null, so a null first part fails
         * on entry instead of becoming "null".
         */
        @JvmStatic
        fun concat3Strict(first: String, middle: String?, end: String?): String =
            StringBuilder(first).append(middle).append(end).toString()

        @JvmStatic
        fun concat3Builder(first: String, middle: String?, end: String?): StringBuilder =
            StringBuilder(first).append(middle).append(end)

        @JvmStatic
        fun invokeWithOffset(value: Int, offset: Int, callback: Function1<Int, Unit>) {
            // Int addition wraps on overflow, so Int.MAX_VALUE plus 1 reaches the callback as
            // Int.MIN_VALUE.
            callback.invoke(value + offset)
        }

        @JvmStatic
        fun appendIntThenText(builder: StringBuilder, text: String?, value: Int): String {
            // The number is appended before the text. For example 5 and "px" give "5px", not
            // "px5".
            builder.append(value)
            builder.append(text)
            return builder.toString()
        }

        /**
         * Shifts by start, scales, then adds offset. For example value 5, start 2, scale 3, offset
         * 1 gives (5-2)*3+1 = 10.
         */
        @JvmStatic
        fun mapLinear(value: Float, start: Float, scale: Float, offset: Float): Float =
            (value - start) * scale + offset

        /**
         * This is the builder form of wrapInt: 3, "(" and ")" leave "(3)" in a builder that is
         * still open for appending.
         */
        @JvmStatic
        fun wrapIntBuilder(value: Int, prefix: String, suffix: String?): StringBuilder =
            StringBuilder(prefix).append(value).append(suffix)

        /**
         * A range of 0 does not throw. Float division gives Infinity or NaN. For example 7, 2, 10,
         * 0 gives 0.5.
         */
        @JvmStatic
        fun normalize(value: Float, start: Float, range: Float, offset: Float): Float =
            (value - start) / range + offset

        /**
         * The index counts back from the end, so 1 means the last element. With size 5 and index 2
         * it returns element 3. An index of 0 or one above size throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun fromEnd(list: ArrayList<*>, index: Int): Any? = list[list.size - index]

        /**
         * String? plus writes a null on either side as "null", so null and null give "nullnull".
         */
        @JvmStatic
        fun concat(first: String?, second: String?): String = first + second

        // Closes or releases the given resource according to its type.
        @JvmStatic
        fun closeResource(closeable: AutoCloseable?) {
            // The parameter is AutoCloseable?, so any non-null value matches the first branch and
            // is closed. A null falls through to else and throws IllegalArgumentException.
            when (closeable) {
                is AutoCloseable -> closeable.close()
                is ExecutorService -> androidx.core.os.ExecutorCloser.close(closeable)
                is TypedArray -> closeable.recycle()
                is MediaMetadataRetriever -> closeable.release()
                is MediaDrm -> closeable.release()
                is DrmManagerClient -> closeable.release()
                is ContentProviderClient -> closeable.release()
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * The checks match the payload overload. Java callers get this one when the middle
         * argument's static type is CharSequence, because overloads are picked at compile time.
         */
        @JvmStatic
        fun checkedBuilder(
            sequence: CharSequence?,
            sequenceName: String?,
            other: CharSequence?,
            otherName: String?,
            text: CharSequence?
        ): StringBuilder {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, sequenceName)
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(other, otherName)
            return StringBuilder().append(text)
        }

        /**
         * Parts go in the order prefix, first, separator, second, suffix: "[", 1, ",", 2 and "]"
         * leave "[1,2]" in an open builder.
         */
        @JvmStatic
        fun formatPairBuilder(prefix: String, first: Int, separator: String?, second: Int, suffix: String?): StringBuilder =
            StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)

        /**
         * The callback is only checked for null here and is never invoked.
         */
        @JvmStatic
        fun checkedBuilder(
            sequence: CharSequence?,
            sequenceName: String?,
            callback: Function1<Int, Unit>?,
            callbackName: String?,
            text: CharSequence?
        ): StringBuilder {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, sequenceName)
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, callbackName)
            return StringBuilder().append(text)
        }

        @JvmStatic
        fun logDebugInt(value: Int, prefix: String, tag: String?) {
            // This logs at debug level through android.util.Log. The number follows the prefix
            // with no separator.
            Log.d(tag, StringBuilder(prefix).append(value).toString())
        }

        /**
         * angle is in radians, as Math.sin expects. With angle PI/2, scale 2 and offset 1 the
         * result is 3.
         */
        @JvmStatic
        fun sineWave(angle: Double, scale: Double, offset: Double): Double = Math.sin(angle) * scale + offset

        /**
         * This is the Long form of concatInt, so values past the Int range stay exact: 10000000000
         * and "t" give "t10000000000".
         */
        @JvmStatic
        fun concatLong(value: Long, prefix: String): String = StringBuilder(prefix).append(value).toString()

        /**
         * The caller's builder is changed in place. Starting from "x", the texts "a" and "b" leave
         * it holding "xab", which is also returned.
         */
        @JvmStatic
        fun appendTwo(builder: StringBuilder, first: String?, second: String?): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        /**
         * This is the String form of formatPairBuilder, with the same part order.
         */
        @JvmStatic
        fun formatPair(prefix: String, first: Int, separator: String?, second: Int, suffix: String?): String =
            StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString()
    }
}
