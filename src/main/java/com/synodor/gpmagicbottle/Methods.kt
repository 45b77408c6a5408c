/*
 * Method names that both channel handlers match incoming calls against.
 */
package com.synodor.gpmagicbottle

object Methods {
    const val OPEN_HOME = "openHome"
    const val JUMPTO_LOGIN = "jumpToLogin"
    const val PAGE_BACK = "pageBack"
}
