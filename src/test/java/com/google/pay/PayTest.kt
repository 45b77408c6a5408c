package com.google.pay

import com.blankj.utilcode.util.Utils
import com.google.pay.bean.PackageParams
import com.google.pay.bean.SkuTypeBean
import com.google.pay.network.NetClient
import com.google.pay.network.NetService
import com.google.pay.network.RequestUrl
import com.google.pay.network.SafeGuardInterceptor
import com.google.pay.utils.EncryptedSPUtils
import com.google.pay.utils.JsonUtils
import com.google.pay.utils.NetWorkAESUtil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Runs the real NetClient chain against PayBackend, a local server that decrypts with the same
 * stored keys.
 */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    companion object {
        val products = listOf(SkuTypeBean("coins_100", "inapp"), SkuTypeBean("vip_month", "subs"))

        // NetClient keeps the first service that it provides, so one backend serves every test.
        val backend by lazy { PayBackend(products) }
    }

    private lateinit var service: NetService

    @Before
    fun setUp() {
        // utilcode keeps the first test's application; each test has its own
        Utils.init(RuntimeEnvironment.getApplication())
        // Set before provide, so the service points at the local backend with these session
        // params.
        NetClient.setBaseConfig(PackageParams(backend.baseUrl, "user-token", "app-info", "1.1.0", "phone", "push-id", "ad-id"))
        // Both keys are 16 characters, one AES block each. PayBackend reads the same stored
        // values, so the client and server ciphers match.
        EncryptedSPUtils.putString(NetWorkAESUtil.HEADER_SP_KEY, "abcdefghijklmnop")
        EncryptedSPUtils.putString(NetWorkAESUtil.OFFSET_SP_KEY, "0123456789abcdef")
        service = NetClient.provide(NetService::class.java)
    }

    @Test
    fun productListThroughTheWholeChain() {
        // The answer's keys are encoded before Moshi reads them, so SkuTypeBean's encoded JSON
        // names must match the backend's sku and type.
        val response = runBlocking { service.googleProductList(params = mapOf("platform" to "android")) }
        assertEquals(200, response.code)
        assertEquals(products, response.data)
        // The token header carries the session params as encrypted JSON, and PayBackend keeps the
        // last one it decrypts.
        val header = backend.lastHeader!!
        assertEquals("user-token", header.getString("token"))
        assertEquals("phone", header.getString("device"))
        assertEquals("ad-id", header.getString("gps_adid"))
    }

    @Test
    fun orderStateAnswersUnpaid() {
        assertEquals(0, runBlocking { service.orderState(params = mapOf("orderId" to "o-unpaid")) }.data)
    }

    @Test
    fun verifyPaymentOnlyOnceThePaymentIsMade() {
        val order = mapOf("orderId" to "o-1")
        // 402 until markPaid, then 200, and the order state turns from 0 to 1.
        assertEquals(402, runBlocking { service.verifyPayment(body = order) }.code)
        backend.markPaid("o-1")
        assertEquals(200, runBlocking { service.verifyPayment(body = order) }.code)
        assertEquals(1, runBlocking { service.orderState(params = order) }.data)
    }

    @Test
    fun failuresReachTheCallerAsSafeGuardsIOException() {
        // First a body that is not ciphertext, then a closed server. Both a decoding failure and a
        // connection failure must reach the caller wrapped.
        val broken = MockWebServer()
        broken.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("not encrypted"))
        val url = broken.url(RequestUrl.orderState).toString()
        // The explicit URL sends this one call to the broken server instead of PayBackend.
        assertWrapped { service.orderState(url, mapOf("orderId" to "o-2")) }
        broken.shutdown()
        assertWrapped { service.orderState(url, mapOf("orderId" to "o-2")) }
    }

    private fun assertWrapped(call: suspend () -> Unit) {
        try {
            runBlocking { call() }
            fail("no exception")
        } catch (expected: SafeGuardInterceptor.IOExceptionWrapper) {
        }
    }

    @Test
    fun encodeKeysKeepsTheReservedKeysAndEncodesTheRest() {
        // Worked example: sku becomes c2t1, list becomes bGlzdA= and productName becomes
        // cHJvZHVjdE5, inside data and inside arrays, while code, msg and data stay.
        val json = JSONObject("""{"code":1,"msg":"m","data":{"sku":"a","list":[{"type":"t"},[1]]},"productName":"p"}""")
        assertEquals(
            """{"code":1,"msg":"m","data":{"c2t1":"a","bGlzdA=":[{"dHlwZQ=":"t"},[1]]},"cHJvZHVjdE5":"p"}""",
            JsonUtils.encodeKeys(json).toString()
        )
    }

    @Test
    fun aesRoundTripAndBadHex() {
        assertEquals("hello", NetWorkAESUtil.decryptString(NetWorkAESUtil.encryptString("hello")))
        // Text that is not hex decrypts to an empty string instead of throwing.
        assertEquals("", NetWorkAESUtil.decryptString("zz"))
    }
}
