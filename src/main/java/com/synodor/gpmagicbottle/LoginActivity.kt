package com.synodor.gpmagicbottle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.synodor.gpmagicbottle.databinding.ActivityLoginBinding

/**
 * Sign-in screen. A signed-in account goes to Dart, and home opens when Dart answers success.
 */
class LoginActivity : Activity() {
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //登录页面是否有返回按钮
        binding.back.visibility = if (intent.getBooleanExtra("showBack", false)) View.VISIBLE else View.GONE
        binding.back.setOnClickListener { finish() }
        // The first argument is the method name Dart receives along with the account.
        binding.google.setOnClickListener { login("googleLogin", GoogleLoginManager::login) }
        binding.facebook.setOnClickListener { login("fbLogin", FacebookLoginManager::login) }
        binding.skip.setOnClickListener {
            // Starts with no path extra, which SecondFlutterActivity opens as /index.
            ActivityUtils.startActivity(Intent(this, SecondFlutterActivity::class.java))
        }
        binding.privacyPolicy.setOnClickListener {
            startActivity(Intent(this, SecondFlutterActivity::class.java).putExtra("path", "/privacyPolicy"))
        }
    }

    /**
     * Shows the loading overlay until sign-in answers. On success it stays up, because home opens
     * only once Dart accepts the account.
     */
    private fun login(method: String, signIn: (Activity, (String?) -> Unit) -> Unit) {
        binding.flLoading.visibility = View.VISIBLE
        signIn(this) { account ->
            if (account == null) {
                // No account means sign-in failed, so the overlay goes and the user stays on this
                // screen to try again.
                binding.flLoading.visibility = View.GONE
            } else {
                MethodChannelManager.invokeFlutter(method, account)
            }
        }
    }
}
