/*
 * Holds the three endpoint paths that NetService uses as default @Url values and that NetClient
 * checks when choosing encryption.
 */
package com.google.pay.network

object RequestUrl {
    const val productList =
        "2ef25eb97ba28747d1bad90a0d0e96a068671725a0415237e09704ba10dc7e1dda9a4892a0ea8b3edc4e362d66501a9a"
    const val orderState =
        "2ef25eb97ba28747d1bad90a0d0e96a0f5bd6e5ce300bbb332ffe43fb80b040c"
    const val verifyPayment =
        "2ef25eb97ba28747d1bad90a0d0e96a0135d40776211ce02eaf76b78d1383053"
}
