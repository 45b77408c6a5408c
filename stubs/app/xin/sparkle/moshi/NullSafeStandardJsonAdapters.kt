// Replaces xin.sparkle.moshi (not served by any registry): a JSON null reads as the type's default for
// the standard types; everything else is left to Moshi's own adapters.
package xin.sparkle.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object NullSafeStandardJsonAdapters {
    private val defaults: Map<Type, Any> = listOf(false, 0.toByte(), 0.toShort(), 0, 0L, 0f, 0.0, '\u0000')
        .flatMap { listOf(it.javaClass.kotlin.javaPrimitiveType!! to it, it.javaClass to it) }
        .toMap() + (String::class.java to "")

    @JvmField
    val FACTORY: JsonAdapter.Factory = object : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            val default = defaults[type] ?: return null
            val delegate = moshi.nextAdapter<Any>(this, type, annotations)
            return object : JsonAdapter<Any>() {
                override fun fromJson(reader: JsonReader): Any? =
                    if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Any>() ?: default
                    else delegate.fromJson(reader)

                override fun toJson(writer: JsonWriter, value: Any?) = delegate.toJson(writer, value)
            }
        }
    }
}
