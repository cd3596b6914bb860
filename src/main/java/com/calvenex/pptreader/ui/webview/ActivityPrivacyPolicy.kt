/*
 * Shows the page at the privacy_policy_url string resource in the layout's WebView, under a
 * toolbar titled in code whose up arrow closes the screen.
 */
package com.calvenex.pptreader.ui.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.calvenex.pptreader.R
import com.calvenex.pptreader.databinding.ActivityPrivacyPolicyBinding

/**
 * Loads the privacy policy page; the progress bar stays until the page has finished loading.
 */
class ActivityPrivacyPolicy : AppCompatActivity() {

    private lateinit var binding: ActivityPrivacyPolicyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.title = "Privacy Policy"
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The client is set before loadUrl so that the finish callback is in place for this first
        // load; onPageFinished only ever hides the bar, and nothing here shows it again.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webView.loadUrl(getString(R.string.privacy_policy_url))
    }

    /**
     * Up only finishes; returning true tells the action bar the press was handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
