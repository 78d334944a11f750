/*
 * Configures a WebView that hosts a script-driven web app. It reports page start, finish, progress
 * and file-chooser requests to a WebViewListener, and forwards named bridge calls from page
 * scripts to a JavascriptInterfaceListener. Navigation requests from this view and from its popup
 * dialog both pass through checkWebResourceRequest. That method hands mail, store, landing and
 * intent: URLs to other apps and otherwise lets the WebView load the URL. Page popups become
 * either a full-screen dialog with its own WebView or a WebView nested in the opener. The dialog
 * state is torn down by dismissWebViewDialog whenever an external app is launched, the popup
 * closes or is cancelled, or this view detaches.
 */
package com.valrevo.mycelebsstar.ui.base

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.util.AttributeSet
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.valrevo.mycelebsstar.R
import com.valrevo.mycelebsstar.ui.main.JavascriptInterfaceListener

import java.net.URISyntaxException

import org.json.JSONObject

class CustomWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before the first page load, because both clients call it without a check
     * and an unset lateinit throws.
     */
    lateinit var webViewListener: WebViewListener
    /**
     * Non-null only from the member-page popup branch of onCreateWindow until
     * dismissWebViewDialog, so at most one dialog exists.
     */
    private var webViewDialog: Dialog? = null
    /**
     * Kept so dismissWebViewDialog can destroy the dialog's WebView along with the dialog.
     */
    private var webViewDialogChildWebView: WebView? = null

    init {
        setupWebView()
        setupWebViewClient()
        setupWebChromeClient()
    }

    interface WebViewListener {
        fun onPageStarted()
        fun onPageFinished()
        fun onProgressChanged(progress: Int)
        fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?)
    }

    /**
     * Closes any popup and destroys this WebView as it leaves its window, so the instance cannot
     * be reattached and reused.
     */
    override fun onDetachedFromWindow() {
        dismissWebViewDialog()
        destroy()
        super.onDetachedFromWindow()
    }

    /**
     * Calling it with nothing open does nothing, since both fields are then null.
     */
    internal fun dismissWebViewDialog() {
        webViewDialog?.dismiss()
        webViewDialog = null
        webViewDialogChildWebView?.destroy()
        webViewDialogChildWebView = null
    }

    private fun setupWebView() {
        isFocusable = true
        isFocusableInTouchMode = true
        overScrollMode = OVER_SCROLL_NEVER
        // Together with LOAD_NO_CACHE, this makes pages come from the network rather than the
        // cache, starting from an empty cache on each construction.
        clearCache(true)
        setupWebViewSetting(this)
        // Bridge methods called from the page's JavaScript; each is handed to the UI thread.
        addJavascriptInterface(object : Any() {
                @JavascriptInterface
                fun dispatchSharedToApp(json: String?) {
                    json?.let {
                        handler.post {
                            // optString returns an empty string rather than throwing when "url" is
                            // absent, and that value is shared as-is.
                            val url = JSONObject(json).optString("url")
                            navigateToShare(url)
                        }
                    }
                }

                // Like the other bridge methods below, this one passes the raw JSON string on
                // unparsed; the call is dropped if javascriptInterfaceListener is null when the
                // posted task runs.
                @JavascriptInterface
                fun setAuthenticatedUser(json: String?) {
                    json?.let {
                        handler.post {
                            javascriptInterfaceListener?.setAuthenticatedUser(json)
                        }
                    }
                }

                @JavascriptInterface
                fun appSetting(json: String?) {
                    json?.let {
                        handler.post {
                            javascriptInterfaceListener?.appSetting(json)
                        }
                    }
                }

                @JavascriptInterface
                fun getAppNotificationState(json: String?) {
                    json?.let {
                        handler.post {
                            javascriptInterfaceListener?.getAppNotificationState(json)
                        }
                    }
                }

                @JavascriptInterface
                fun signInWithFacebook(json: String?) {
                    json?.let {
                        handler.post {
                            javascriptInterfaceListener?.signInWithFacebook(json)
                        }
                    }
                }

                @JavascriptInterface
                fun authSignOut(json: String?) {
                    json?.let {
                        handler.post {
                            javascriptInterfaceListener?.authSignOut(json)
                        }
                    }
                }
            }, javascriptInterfaceName)

        val cookieManager = CookieManager.getInstance()
        // This setting applies per WebView, so popup WebViews created in onCreateWindow do not get
        // it.
        cookieManager.setAcceptThirdPartyCookies(this, true)
    }

    /**
     * Used for both this view and the dialog popup. Multiple-window support plus automatic window
     * opening is what routes the page's window.open calls to onCreateWindow.
     */
    private fun setupWebViewSetting(webView: WebView) {
        webView.settings.apply {
            // Pins text at 100 percent, so the system font-size setting does not rescale pages.
            textZoom = 100
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(true)
            setGeolocationEnabled(true)
            setSupportMultipleWindows(true)
        }
    }

    private fun setupWebViewClient() {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webViewListener.onPageStarted()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Writes in-memory cookies to persistent storage after every page, so session
                // cookies outlive the process.
                CookieManager.getInstance().flush()
                webViewListener.onPageFinished()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // A null request is not intercepted; the WebView loads it normally.
                if (request == null) return false
                return checkWebResourceRequest(request)
            }
        }
    }

    private fun setupWebChromeClient() {
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                webViewListener.onProgressChanged(newProgress)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Returning true commits to answering filePathCallback; the listener must call
                // onReceiveValue, with null on cancel, or later file inputs stop responding.
                webViewListener.onShowFileChooser(filePathCallback)
                return true
            }

            override fun onCreateWindow(
                view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?
            ): Boolean {
                // Falls back to the default WebChromeClient handling when the opener is null or
                // the message carries no WebViewTransport.
                val childWebView = view
                    ?.takeIf { resultMsg?.obj is WebViewTransport }
                    ?: return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)

                // Member pages open their popup in a full-screen dialog; other popups are added inline.
                if (childWebView.url?.contains("fanhub.example/member") == true) {
                    // The opener's current URL decides the branch, not the popup's target. Any
                    // earlier dialog is closed first.
                    dismissWebViewDialog()
                    val newWebView = WebView(context).apply {
                        setupWebViewSetting(this)
                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(
                                view: WebView?, request: WebResourceRequest?
                            ): Boolean {
                                if (request == null) return false
                                return checkWebResourceRequest(request)
                            }
                        }
                        webChromeClient = object : WebChromeClient() {
                            override fun onCloseWindow(window: WebView?) {
                                dismissWebViewDialog()
                            }
                        }
                    }
                    webViewDialog = Dialog(context).apply {
                        setContentView(newWebView)
                        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
                        window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
                        // Back-button or outside-touch cancellation tears the popup down the same
                        // way as a script-initiated close.
                        setOnCancelListener { dismissWebViewDialog() }
                        show()
                    }
                    (resultMsg!!.obj as WebViewTransport).webView = newWebView
                    resultMsg.sendToTarget()
                    webViewDialogChildWebView = newWebView
                } else {
                    // This nested WebView gets default settings and no clients, and is not
                    // tracked, so dismissWebViewDialog does not affect it.
                    val newWebView = WebView(childWebView.context)
                    childWebView.addView(newWebView)
                    (resultMsg!!.obj as WebViewTransport).webView = newWebView
                    resultMsg.sendToTarget()
                }
                return true
            }
        }
    }

    /**
     * Checks run in order: mailto, market, landing substring, then intent scheme. For example, an
     * https URL containing the landing path anywhere, even in its query, hits the third branch. It
     * opens in an external viewer, and the method returns true so the WebView does not load it.
     * Each handled branch also closes the popup dialog first.
     */
    internal fun checkWebResourceRequest(request: WebResourceRequest): Boolean {
        val uri = request.url.toString()
        val trimUri = uri.trim()
        when {
            trimUri.startsWith("mailto:") -> {
                dismissWebViewDialog()
                navigateToSendMail(trimUri)
                return true
            }

            trimUri.startsWith("market:") -> {
                dismissWebViewDialog()
                startIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(trimUri)))
                return true
            }

            trimUri.contains("fanhub.example/landing") -> {
                dismissWebViewDialog()
                startIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(trimUri)))
                return true
            }

            else -> return snsLogin(request.url)
        }
    }

    // Handles "intent:" URLs, falling back to browser_fallback_url when no app can open them.
    private fun snsLogin(uri: Uri): Boolean {
        // Any non-intent scheme returns false, letting the WebView load the URL itself.
        uri.takeIf { it.scheme == "intent" } ?: return false
        return try {
            // Clearing component and selector makes the system resolve the intent by action, data
            // and categories, and BROWSABLE restricts it to activities that accept browser links.
            // parseUri throws URISyntaxException on malformed input, which yields false below.
            val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // This extra comes from the URL's S.browser_fallback_url parameter. It is loaded
                // in this same WebView, and returning true stops the original intent: load.
                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                if (fallbackUrl != null) {
                    loadUrl(fallbackUrl)
                    return true
                }
                // With no handler and no fallback, false leaves the intent: URL to the WebView's
                // own loading.
                return false
            }
            true
        } catch (e: URISyntaxException) {
            false
        }
    }

    private fun navigateToShare(url: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        val chooser = Intent.createChooser(intent, context.resources.getString(R.string.share))
        startIntent(context, chooser)
    }

    private fun navigateToSendMail(url: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse(url) }
        val chooser = Intent.createChooser(intent, context.resources.getString(R.string.send_mail))
        startIntent(context, chooser)
    }

    /**
     * Shows a short toast instead of propagating the exception when no activity can handle the
     * intent.
     */
    private fun startIntent(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                context, R.string.activity_not_found_error_message, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Scrolls to the top and then loads the current URL again; it does nothing if no page has been
     * loaded.
     */
    fun reloadUrl() {
        scrollTo(0, 0)
        url?.let { loadUrl(it) }
    }

    fun share() {
        url?.let { navigateToShare(it) }
    }

    companion object {
        /**
         * Page scripts reach the bridge methods as window.android.
         */
        private const val javascriptInterfaceName = "android"
    }

    /**
     * Read on the UI thread as each posted bridge task runs, so it can be set or cleared at any
     * time.
     */
    var javascriptInterfaceListener: JavascriptInterfaceListener? = null
}
