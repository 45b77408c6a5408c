// Replaces xin.sparkle.moshi (not served by any registry): hands on to moshi-kotlin's factory.
package xin.sparkle.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class NullSafeKotlinJsonAdapterFactory : JsonAdapter.Factory by KotlinJsonAdapterFactory()
