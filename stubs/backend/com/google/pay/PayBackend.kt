// Stands in for the pay backend (a billing service, not rebuilt here): a MockWebServer on 127.0.0.1 that
// routes by RequestUrl's hex paths as they stand, reads the encrypted request with the project's
// NetWorkAESUtil and the stored keys, and answers encrypted JSON {code, msg, data}. Orders are unpaid
// and payments not verified unless a test's own call to markPaid says otherwise.
package com.google.pay

import com.google.pay.bean.SkuTypeBean
import com.google.pay.network.RequestUrl
import com.google.pay.utils.EncodeStrings
import com.google.pay.utils.EncryptedSPUtils
import com.google.pay.utils.NetWorkAESUtil
import java.net.InetAddress
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString.Companion.decodeHex
import org.json.JSONArray
import org.json.JSONObject

class PayBackend(private val products: List<SkuTypeBean>) {
    private val server = MockWebServer()
    private val paidOrders = Collections.synchronizedSet(HashSet<String>())

    /** The device and session params of the last request, from its encrypted token header. */
    @Volatile
    var lastHeader: JSONObject? = null

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    val baseUrl: String
        get() = server.url("/").toString()

    fun markPaid(orderId: String) {
        paidOrders.add(orderId)
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val headerKey = EncryptedSPUtils.getString(NetWorkAESUtil.HEADER_SP_KEY, "")
        val offsetKey = EncryptedSPUtils.getString(NetWorkAESUtil.OFFSET_SP_KEY, "")
        val token = request.getHeader(EncodeStrings.token)!!.decodeHex().toByteArray()
        lastHeader = JSONObject(NetWorkAESUtil.decrypt(token, headerKey, offsetKey))
        val url = request.requestUrl!!
        val params = HashMap<String, String>()
        url.queryParameterNames.forEach { params[it] = NetWorkAESUtil.decryptString(url.queryParameter(it)!!) }
        if (request.bodySize > 0) {
            val body = JSONObject(NetWorkAESUtil.decryptString(request.body.readUtf8()))
            body.keys().forEach { params[it] = body.getString(it) }
        }
        val paid = params["orderId"] in paidOrders
        return when (url.encodedPath.removePrefix("/")) {
            RequestUrl.productList ->
                reply(200, "ok", JSONArray(products.map { JSONObject().put("sku", it.sku).put("type", it.type) }))
            RequestUrl.orderState -> reply(200, "ok", if (paid) 1 else 0)
            RequestUrl.verifyPayment ->
                if (paid) reply(200, "ok", params["orderId"]) else reply(402, "payment not verified", null)
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun reply(code: Int, msg: String, data: Any?): MockResponse {
        val json = JSONObject().put("code", code).put("msg", msg).put("data", data ?: JSONObject.NULL)
        return MockResponse()
            .setHeader("Content-Type", "application/json")
            .setBody(NetWorkAESUtil.encryptString(json.toString()))
    }
}
