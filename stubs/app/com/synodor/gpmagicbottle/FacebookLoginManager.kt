// Stands in for the Facebook sign-in service, which is not rebuilt here: login answers no account (sign-in
// failed) until a test's own call sets one with signedInAccount; logout clears it.
package com.synodor.gpmagicbottle

import android.app.Activity
import android.os.Handler
import android.os.Looper

object FacebookLoginManager {
    var signedInAccount: String? = null

    /** Answers on the UI thread after the call returns, as the sign-in service does. */
    fun login(activity: Activity, callback: (account: String?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(signedInAccount) }
    }

    fun logout() {
        signedInAccount = null
    }
}
