package com.altabex.biggerkeybuttonandroidlauncherapp.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity

/* The app's browser: a web view on the URL it is started with; links open in it too. */
class EasyBrowserActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    companion object {
        private const val EXTRA_URL = "url"

        fun browserIntentForUrl(context: Context, url: String): Intent =
            Intent(context, EasyBrowserActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
