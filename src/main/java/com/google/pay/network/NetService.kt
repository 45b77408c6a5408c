/*
 * Declares the three suspend Retrofit calls. Each defaults its @Url to a RequestUrl path resolved
 * against the base URL; the product list and order state calls send query parameters, and payment
 * verification sends a JSON body map.
 */
package com.google.pay.network

import com.google.pay.bean.ApiResponse
import com.google.pay.bean.SkuTypeBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface NetService {

    @GET
    suspend fun googleProductList(
        @Url url: String = RequestUrl.productList,
        @QueryMap params: Map<String, String>
    ): ApiResponse<List<SkuTypeBean>>


    @GET
    suspend fun orderState(
        @Url url: String = RequestUrl.orderState,
        @QueryMap params: Map<String, String>
    ): ApiResponse<Int>


    @POST
    suspend fun verifyPayment(
        @Url url: String = RequestUrl.verifyPayment,
        @Body body: Map<String, String>
    ): ApiResponse<Any>
}
