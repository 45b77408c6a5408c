package com.synodor.gpmagicbottle

import android.content.Intent
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.Utils
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drives the activities under Robolectric on the stub engine. Tests play Dart through each
 * engine's BinaryMessenger.
 */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /** Records how the other end answered a channel call. */
    class Reply : MethodChannel.Result {
        /**
         * Stays null when the Kotlin end never answers the call.
         */
        var outcome: String? = null
        override fun success(result: Any?) { outcome = "success $result" }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { outcome = "error" }
        override fun notImplemented() { outcome = "notImplemented" }
    }

    private lateinit var main: MainActivity

    @Before
    fun start() {
        // utilcode keeps the first test's application; each test has its own
        Utils.init(RuntimeEnvironment.getApplication())
        // setup() runs onCreate, so MainActivity's channel is registered before each test.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Plays Dart: calls the Kotlin end of the activity's channel. */
    private fun dart(activity: FlutterFragmentActivity, method: String, arguments: Any? = null) = Reply().also {
        // The stub answers synchronously, so outcome is already set when this returns.
        activity.flutterEngine!!.dartExecutor.binaryMessenger
            .sendToKotlin(MethodChannelManager.CHANNEL, MethodCall(method, arguments), it)
    }

    /** Plays Dart: the Dart end of the main channel answers with [answer]; returns the calls it got. */
    private fun dartAnswers(answer: (MethodChannel.Result) -> Unit) = mutableListOf<MethodCall>().also { calls ->
        main.flutterEngine!!.dartExecutor.binaryMessenger.setDartHandler(MethodChannelManager.CHANNEL,
            object : MethodChannel.MethodCallHandler {
                // Replaces any earlier Dart handler, so each test sees only its own calls.
                override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                    calls.add(call)
                    answer(result)
                }
            })
    }

    /**
     * Reads the shared queue of started activities, so starts from any activity land here, each
     * returned once.
     */
    private fun nextStarted(): Intent? = shadowOf(main).nextStartedActivity

    /**
     * Runs tasks posted to the main looper, such as the sign-in callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun login(showBack: Boolean?) =
        Robolectric.buildActivity(LoginActivity::class.java, Intent().putExtra("showBack", showBack)).setup().get()

    private fun LoginActivity.view(id: Int): View = findViewById(id)!!

    private fun second(intent: Intent = Intent()) =
        Robolectric.buildActivity(SecondFlutterActivity::class.java, intent).setup().get()

    @Test
    fun startServesTheChannelAndOpenHomeOpensSecondFlutterActivity() {
        dart(main, Methods.OPEN_HOME)
        assertEquals(SecondFlutterActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun jumpToLoginPassesShowBackOrNone() {
        dart(main, Methods.JUMPTO_LOGIN, mapOf("showBack" to true))
        val withBack = nextStarted()!!
        assertEquals(LoginActivity::class.java.name, withBack.component!!.className)
        assertTrue(withBack.getBooleanExtra("showBack", false))
        // With showBack absent from the arguments, no extra is put at all, not even false.
        dart(main, Methods.JUMPTO_LOGIN, emptyMap<String, Any>())
        assertNull(nextStarted()!!.extras!!.get("showBack"))
    }

    @Test
    fun fbLogoutSignsOutOfBoth() {
        // Both are set so the test shows fbLogout clears the Google account too.
        GoogleLoginManager.signedInAccount = "g"
        FacebookLoginManager.signedInAccount = "f"
        dart(main, "fbLogout")
        assertNull(GoogleLoginManager.signedInAccount)
        assertNull(FacebookLoginManager.signedInAccount)
    }

    @Test
    fun pageBackClosesSecondFlutterActivity() {
        val second = second(Intent().putExtra("path", "/detail"))
        // Sent to main's channel, but it is the SecondFlutterActivity that closes.
        dart(main, Methods.PAGE_BACK)
        assertTrue(second.isFinishing)
    }

    @Test
    fun densityAndUnknownMethods() {
        // Robolectric's default density is 1.0, answered as text with two decimals.
        assertEquals("success 1.00", dart(main, "getDevicePixelRadio").outcome)
        assertEquals("notImplemented", dart(main, "noSuchMethod").outcome)
    }

    @Test
    fun invokeFlutterOpensHomeOnlyOnDartSuccess() {
        // With no Dart handler the call is answered notImplemented, so nothing opens.
        MethodChannelManager.invokeFlutter("googleLogin", "a")
        assertNull(nextStarted())
        val calls = dartAnswers { it.success(null) }
        MethodChannelManager.invokeFlutter("googleLogin", "a")
        // The account reaches Dart wrapped as a map under value.
        assertEquals(mapOf("value" to "a"), calls.single().arguments)
        assertEquals(SecondFlutterActivity::class.java.name, nextStarted()!!.component!!.className)
        MethodChannelManager.invokeFlutterByParams("params", mapOf("k" to 1))
        assertEquals(SecondFlutterActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun invokeFlutterMethodHandsDartsAnswerAsText() {
        val texts = mutableListOf<String>()
        // The first call has no Dart handler, so the callback gets the text notImplemented.
        MethodChannelManager.invokeFlutterMethod("m", null) { texts.add(it) }
        idle()
        dartAnswers { it.success(7) }
        MethodChannelManager.invokeFlutterMethod("m", null) { texts.add(it) }
        idle()
        dartAnswers { it.error("E", null, null) }
        MethodChannelManager.invokeFlutterMethod("m", null) { texts.add(it) }
        idle()
        // Each answer reaches the callback as text: notImplemented, the success value, or error.
        assertEquals(listOf("notImplemented", "7", "error"), texts)
    }

    @Test
    fun secondFlutterActivityRoutes() {
        // Worked example: path /detail gives the initial route /detail?isSplash=true, and no path
        // gives /index.
        val detail = second(Intent().putExtra("path", "/detail").putExtra("showBack", true))
        assertEquals("/detail?isSplash=true", detail.flutterEngine!!.initialRoute)
        // Opened before index so the test shows that starting SecondFlutterActivity finishes an
        // open LoginActivity.
        val login = login(false)
        val index = second()
        assertEquals("/index", index.flutterEngine!!.initialRoute)
        assertTrue(login.isFinishing)
    }

    @Test
    fun secondFlutterActivityAnswersOnItsOwnChannel() {
        val second = second(Intent().putExtra("path", "/detail"))
        // Its own channel answers OPEN_HOME and JUMPTO_LOGIN as main's does, and closes itself on
        // JUMPTO_LOGIN.
        dart(second, Methods.OPEN_HOME)
        assertEquals(SecondFlutterActivity::class.java.name, nextStarted()!!.component!!.className)
        dart(second, Methods.JUMPTO_LOGIN, mapOf("showBack" to true))
        assertTrue(second.isFinishing)
        assertTrue(nextStarted()!!.getBooleanExtra("showBack", false))
        assertEquals("success 1.00", dart(second, "getDevicePixelRadio").outcome)
        // Unlike main's channel, an unknown method here gets no answer at all.
        assertNull(dart(second, "noSuchMethod").outcome)
    }

    @Test
    fun loginBackButtonOnlyWithShowBack() {
        assertEquals(View.GONE, login(false).view(R.id.back).visibility)
        val login = login(true)
        val back = login.view(R.id.back)
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        assertTrue(login.isFinishing)
    }

    @Test
    fun googleSignInGoesToDartThenHome() {
        GoogleLoginManager.signedInAccount = "account"
        val calls = dartAnswers { it.success(true) }
        val login = login(null)
        // The overlay shows at once, and the stub posts the account only when idle() runs the
        // looper.
        login.view(R.id.google).performClick()
        assertEquals(View.VISIBLE, login.view(R.id.fl_loading).visibility)
        idle()
        assertEquals("googleLogin", calls.single().method)
        assertEquals(mapOf("value" to "account"), calls.single().arguments)
        assertEquals(SecondFlutterActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun failedSignInHidesLoadingAndStays() {
        // Dart would accept, yet no call is made, because the Facebook stub has no signed-in
        // account.
        val calls = dartAnswers { it.success(true) }
        val login = login(null)
        login.view(R.id.facebook).performClick()
        idle()
        assertEquals(View.GONE, login.view(R.id.fl_loading).visibility)
        assertFalse(login.isFinishing)
        assertTrue(calls.isEmpty())
        assertNull(nextStarted())
    }

    @Test
    fun skipAndPrivacyPolicyOpenSecondFlutterActivity() {
        val login = login(null)
        login.view(R.id.skip).performClick()
        assertNull(nextStarted()!!.getStringExtra("path"))
        login.view(R.id.privacy_policy).performClick()
        assertEquals("/privacyPolicy", nextStarted()!!.getStringExtra("path"))
    }

    @Test
    fun titleLayoutPadsByStatusBarHeight() {
        val login = login(null)
        val res = login.resources
        // The platform's own status bar height, which the title bar must be padded by exactly.
        val height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
        assertTrue(height > 0)
        assertEquals(height, login.view(R.id.status_bar_view).paddingTop)
    }
}
