package com.google.pay.bean

import com.squareup.moshi.Json

/**
 * One product. The JSON names are the keys after JsonUtils.getEncodeKeyNode, which
 * EncodeResponseInterceptor applies before Moshi reads the body.
 */
data class SkuTypeBean(
    @Json(name = "c2t1") val sku: String = "",
    @Json(name = "dHlwZQ=") val type: String = ""
)
