/*
 * Hosts the app's main web page in a WebView and connects it to native features. On creation it
 * starts a splash screen for a result and loads the main URL when a network is present. It also
 * stores any notification landing extras, so they are acted on once the splash returns or a new
 * intent arrives. The page calls native code through a JavascriptInterfaceListener subclass, and
 * native code answers by loading javascript: URLs. Image uploads from the page keep one pending
 * WebView callback in uploadFilePathCallback, which is answered in onActivityResult or on any
 * cancel or failure.
 */
package com.valrevo.mycelebsstar.ui.main

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.amazonaws.internal.keyvaluestore.AWSKeyValueStore
import com.amazonaws.mobile.client.AWSMobileClient
import com.google.gson.JsonObject
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.valrevo.mycelebsstar.App
import com.valrevo.mycelebsstar.BR
import com.valrevo.mycelebsstar.ui.base.BaseActivity
import com.valrevo.mycelebsstar.R
import com.valrevo.mycelebsstar.WebUrl
import com.valrevo.mycelebsstar.data.NotificationDataManager
import com.valrevo.mycelebsstar.databinding.ActivityMainBinding
import com.valrevo.mycelebsstar.extensions.startIntent
import com.valrevo.mycelebsstar.ui.base.CustomWebView
import com.valrevo.mycelebsstar.ui.splash.SplashActivity
import com.valrevo.mycelebsstar.util.SocialLoginUtil

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always gives a gap far above backPressedTerm.
     */
    private var lastTimeBackPressed : Long = 0
    private val backPressedTerm : Long = 2000 // 2초

    /**
     * Pending callback from the page's file chooser; it is set in onShowFileChooser, and on every
     * path it is answered once and then cleared.
     */
    private var uploadFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Temp file the camera writes the photo into; its path is handed back to the page when the
     * camera returns RESULT_OK.
     */
    private var cacheImageFile: File? = null

    /**
     * Creates a new uniquely named .jpg in the images folder under the cache directory and stores
     * it in cacheImageFile; on any exception the field keeps its prior value, so callers clear it
     * first and check it for null afterwards.
     */
    private fun createImageCacheFile() {
        try {
            val mediaStorageDir = File(App.instance.cacheDir.absolutePath + "/images")
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs()
            }
            cacheImageFile = File.createTempFile("cache_image", ".jpg", mediaStorageDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes the current camera file and clears the field; it expects cacheImageFile to be
     * non-null, and if anything throws the field is left set.
     */
    private fun deleteCacheFile() {
        try {
            cacheImageFile!!.delete()
            cacheImageFile = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_main

    override fun getViewModelBindingVariableId(): Int = BR.viewModel
    /**
     * Fetches the activity-scoped MainViewModel and also assigns it to viewModel.
     */
    override fun initViewModel(): MainViewModel = ViewModelProvider(this).get(MainViewModel::class.java).apply { viewModel = this }

    /**
     * Connects LiveData to the UI: each non-null url value is loaded into the WebView and each
     * toastMessage is shown as a short toast.
     */
    private fun observingViewModel() {
        viewModel.run {
            // 웹뷰 url 로드
            url.observe(
                this@MainActivity, Observer {
                    if (it != null) {
                        viewDataBinding.wvMain.loadUrl(it)
                    }
                }
            )

            toastMessage.observe(
                this@MainActivity, Observer {
                    Toast.makeText(this@MainActivity, it, Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    override fun applyActivityTheme() {
        setTheme(R.style.AppTheme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observingViewModel()

        initViews()

        // 스플래시 화면 지연
        startActivityForResult(Intent(this, SplashActivity::class.java), 1000)
        // Disables the transition animation so the splash appears at once; request code 1000 is
        // matched in onActivityResult, where RESULT_OK runs handleNotificationData.
        overridePendingTransition(0, 0)

        // Without a network the URL stays unset until onClickErrorNetworkTryAgainButton retries;
        // isNetworkAvailable also records the network in viewModel.network.
        if (isNetworkAvailable()) {
            viewModel.url.value = WebUrl.MAIN
        }

        // Only stores the launch intent's landing extras here; they are acted on after the splash
        // returns RESULT_OK.
        setupNotificationData(intent)
    }

    override fun onResume() {
        super.onResume()

        // When the visible page is the settings page, the current notification permission is
        // pushed to it again, so a change made while the activity was in the background shows up
        // on return.
        if (viewDataBinding.wvMain.url?.contains("/setting") == true) {
            javascriptFunSetAppNotificationState(NotificationManagerCompat.from(this).areNotificationsEnabled())
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            setupNotificationData(intent)

            // Unlike onCreate there is no splash to wait for, so the stored landing data is
            // handled at once.
            handleNotificationData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // 1000 is the splash request from onCreate, 2000 the camera capture and 2001 the album
        // picker, both started from onShowFileChooser.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            handleNotificationData()
        } else if (requestCode == 2000) {
            // 이미지 업로드 취소시 콜백 null 처리
            if (resultCode == Activity.RESULT_OK && cacheImageFile != null) {
                // The camera writes into cacheImageFile through EXTRA_OUTPUT, so the result intent
                // is ignored and a new one carries the file URI for parseResult.
                val intent = Intent()
                intent.data = Uri.fromFile(cacheImageFile!!)
                uploadFilePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, intent))
            } else {
                uploadFilePathCallback?.onReceiveValue(null)
            }
            // Cleared on every outcome so a later chooser does not find a stale callback.
            uploadFilePathCallback = null
        } else if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // parseResult reads the picked content URI from the returned intent's data.
                uploadFilePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, intent))
            } else {
                uploadFilePathCallback?.onReceiveValue(null)
            }
            uploadFilePathCallback = null
        }
    }

    private fun initViews() {
        viewDataBinding.wvMain.webViewListener = object : CustomWebView.WebViewListener {
            override fun onPageStarted() { }
            override fun onPageFinished() { }
            override fun onProgressChanged(progress: Int) {
                // Navigator buttons are refreshed only once a page load reports 100 percent.
                if (progress == 100) {
                    handleNavigator()
                }
            }

            override fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?) {
                val activity = this@MainActivity

                // A callback still pending from an earlier chooser is answered with null before
                // the new one replaces it.
                if (activity.uploadFilePathCallback != null) {
                    activity.uploadFilePathCallback?.onReceiveValue(null)
                    activity.uploadFilePathCallback = null
                }
                activity.uploadFilePathCallback = filePathCallback

                // Index 0 is the camera and index 1 the photo album; the when below matches these
                // positions.
                val items: Array<CharSequence> = arrayOf("카메라", "사진앨범")
                val builder = AlertDialog.Builder(activity)
                // Dismissing here does not fire the cancel listener, so each branch answers or
                // passes on the callback itself.
                builder.setItems(items) { di, choice ->
                    di.dismiss()

                    when (choice) {
                        0 -> {
                            // 카메라
                            TedPermission.with(activity)
                                .setPermissions(Manifest.permission.CAMERA)
                                .setPermissionListener(object : PermissionListener {
                                    override fun onPermissionGranted() {
                                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                        try {
                                            // Any previous photo file is deleted so only one temp
                                            // file is kept per capture.
                                            if (activity.cacheImageFile != null) {
                                                deleteCacheFile()
                                            }
                                            activity.createImageCacheFile()
                                            // A null file means creation failed, so the page gets
                                            // null instead of the camera starting.
                                            if (activity.cacheImageFile != null) {
                                                // FileProvider.getUriForFile()로 URI를 생성한다.
                                                val mImageUri = FileProvider.getUriForFile(
                                                    activity,
                                                    String.format("%s.fileprovider", activity.packageName),
                                                    activity.cacheImageFile!!
                                                )
                                                // The authority is the package name plus
                                                // .fileprovider, and the camera app writes the full
                                                // image to this URI.
                                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)
                                                activity.startActivityForResult(cameraIntent, 2000)
                                            } else {
                                                activity.uploadFilePathCallback?.onReceiveValue(null)
                                                activity.uploadFilePathCallback = null
                                            }
                                        } catch (e: ActivityNotFoundException) {
                                            activity.uploadFilePathCallback?.onReceiveValue(null)
                                            activity.uploadFilePathCallback = null
                                        }
                                    }

                                    // Without camera permission the upload is cancelled by
                                    // answering null.
                                    override fun onPermissionDenied(deniedPermissions: List<String>) {
                                        activity.uploadFilePathCallback?.onReceiveValue(null)
                                        activity.uploadFilePathCallback = null
                                    }
                                })
                                .check()
                        }
                        1 -> {
                            // 사진앨범
                            val albumIntent =
                                Intent(Intent.ACTION_GET_CONTENT)
                            // Limits the picker to images that can be opened as streams; the
                            // system chooser wraps it with a title.
                            albumIntent.addCategory(Intent.CATEGORY_OPENABLE)
                            albumIntent.type = "image/*"
                            try {
                                activity.startActivityForResult(
                                    Intent.createChooser(
                                        albumIntent, "사진 선택"
                                    ), 2001
                                )
                            } catch (e: ActivityNotFoundException) {
                                // No app handles the picker, so the page is answered with null.
                                activity.uploadFilePathCallback?.onReceiveValue(null)
                                activity.uploadFilePathCallback = null
                            }
                        }
                    }
                }.setOnCancelListener {
                    // Backing out of the dialog cancels the upload.
                    activity.uploadFilePathCallback?.onReceiveValue(null)
                    activity.uploadFilePathCallback = null
                }.show()
            }
        }

        // Bridge for calls from the page; each method receives a JSON string, which appSetting,
        // getAppNotificationState, signInWithFacebook and authSignOut ignore.
        viewDataBinding.wvMain.javascriptInterfaceListener = object : JavascriptInterfaceListener() {
            override fun setAuthenticatedUser(json: String) {
                viewModel.setAuthenticatedUser(json)
            }

            override fun appSetting(json: String) {
                startSettingsActivity()
            }

            // Replies by calling back into the page rather than through a return value.
            override fun getAppNotificationState(json: String) {
                val enabled = NotificationManagerCompat.from(this@MainActivity).areNotificationsEnabled()

                javascriptFunSetAppNotificationState(enabled)
            }

            // On success the result is ignored and the tokens are read from AWSMobileClient, then
            // sent to the page as a JSON object with IdToken, AccessToken and RefreshToken; errors
            // are only logged and the page gets no reply.
            override fun signInWithFacebook(json: String) {
                val activity = this@MainActivity
                SocialLoginUtil.signInWithFacebook(activity,
                    onSuccess = { result ->
                        val tokens = AWSMobileClient.getInstance().tokens
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("IdToken", tokens.idToken.tokenString)
                        jsonObject.addProperty("AccessToken", tokens.accessToken.tokenString)
                        jsonObject.addProperty("RefreshToken", tokens.refreshToken.tokenString)

                        javascriptFunOnSignInSuccess(jsonObject.toString())
                    }, onError = { t ->
                        Timber.e(t)
                    })
            }

            // After a successful sign-out the named AWS key-value store is cleared; errors are
            // only logged.
            override fun authSignOut(json: String) {
                val activity = this@MainActivity
                SocialLoginUtil.signOut(activity,
                    onSuccess = {
                        // AWS SDK 캐시 삭제
                        AWSKeyValueStore(activity, "CognitoIdentityProviderCache", true).clear()
                    }, onError = { t ->
                        Timber.e(t)
                    })

            }
        }

        // Back and forward also refresh the navigator state, while refresh and share hand off to
        // the WebView.
        viewDataBinding.ivMainWebNavigatorBack.setOnClickListener {
            goBack()
        }

        viewDataBinding.ivMainWebNavigatorForward.setOnClickListener {
            goForward()
        }

        viewDataBinding.ivMainWebNavigatorRefresh.setOnClickListener {
            reload()
        }

        viewDataBinding.ivMainWebNavigatorShare.setOnClickListener {
            share()
        }
    }

    /**
     * Retries the main page only when a network is present; the check also updates
     * viewModel.network.
     */
    fun onClickErrorNetworkTryAgainButton(view: View) {
        if (isNetworkAvailable()) {
            viewModel.url.value = WebUrl.MAIN
        }
    }

    /**
     * Overwrites both fields on each call, with null for a missing extra, so an intent without
     * landing data clears earlier values.
     */
    private fun setupNotificationData(intent: Intent) {
        NotificationDataManager.landingType = intent.getStringExtra("landing_type")
        NotificationDataManager.landingUrl = intent.getStringExtra("landing_url")
    }

    /**
     * Loads the landing URL only for type profile, a URL that passes isAppUrl and an available
     * network; the stored data is cleared in every case so it is never replayed.
     */
    private fun handleNotificationData() {
        if (NotificationDataManager.landingType == "profile" && isAppUrl(NotificationDataManager.landingUrl) && isNetworkAvailable()) {

            viewModel.url.value = NotificationDataManager.landingUrl
        }

        NotificationDataManager.clear()
    }

    /**
     * Accepts a URL only when its host equals the main URL's host, ignoring case, and its scheme
     * is https or the main URL's scheme. For example, an https URL on a different host returns
     * false, as does a null or empty string.
     */
    private fun isAppUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val target = Uri.parse(url)
        val base = Uri.parse(WebUrl.MAIN)
        val schemeMatches = target.scheme.equals("https", true) || target.scheme.equals(base.scheme, true)
        return schemeMatches && !target.host.isNullOrEmpty() && target.host.equals(base.host, true)
    }

    /**
     * Stores the active network, or null, in viewModel.network as a side effect and reports
     * whether it is non-null.
     */
    private fun isNetworkAvailable(): Boolean {
        viewModel.network.value = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetwork
        return viewModel.network.value != null
    }

    /**
     * Each arrow is enabled only when the WebView has history in that direction, and its tint
     * follows the enabled state.
     */
    private fun handleNavigator() {
        viewDataBinding.ivMainWebNavigatorBack.run {
            isEnabled = viewDataBinding.wvMain.canGoBack()
            imageTintList = toNavigatorColorStateList(isEnabled)
        }

        viewDataBinding.ivMainWebNavigatorForward.run {
            isEnabled = viewDataBinding.wvMain.canGoForward()
            imageTintList = toNavigatorColorStateList(isEnabled)
        }
    }

    /**
     * Returns one of two fixed tints, chosen by enabled.
     */
    private fun toNavigatorColorStateList(enabled: Boolean): ColorStateList {
        return ColorStateList.valueOf(Color.parseColor(if (enabled) "#FF4A4A4A" else "#FFAAAAAA"))
    }

    private fun goBack() {
        viewDataBinding.wvMain.goBack()
        handleNavigator()
    }

    private fun goForward() {
        viewDataBinding.wvMain.goForward()
        handleNavigator()
    }

    private fun reload() {
        viewDataBinding.wvMain.reloadUrl()
    }

    private fun share() {
        viewDataBinding.wvMain.share()
    }

    /**
     * WebView history is used first, and the double-press exit applies only at its start. Example:
     * a press at t=0 shows the toast and records the time. A press at t=1500 ms gives a gap under
     * 2000 and closes the task, while one at t=2500 ms shows the toast again and restarts the
     * window.
     */
    override fun onBackPressed() {
        if (viewDataBinding.wvMain.canGoBack()) {
            goBack()
        } else {
            val curTime = System.currentTimeMillis()
            val gapTime = curTime - lastTimeBackPressed

            if (gapTime < backPressedTerm) {
                // finishAffinity closes this activity and those below it in the task.
                finishAffinity()
            } else {
                viewModel.toastMessage.value =  "'뒤로가기' 버튼을 한번 더 누르면 종료됩니다."

                lastTimeBackPressed = System.currentTimeMillis()
            }
        }
    }

    /**
     * Opens the system notification settings for this app in a new task; from Android O the
     * channel id extra is added as well.
     */
    fun startSettingsActivity() {
        startIntent {
            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // 알림 설정 열기
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("android.provider.extra.APP_PACKAGE", packageName)
                putExtra("android.provider.extra.CHANNEL_ID", "channel_id")
            } else {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("android.provider.extra.APP_PACKAGE", packageName)
            }
        }
    }

    /**
     * Calls setAppNotificationState on a global object in the page, passing the boolean as a true
     * or false literal.
     */
    fun javascriptFunSetAppNotificationState(enable: Boolean) {
        viewDataBinding.wvMain.loadUrl("javascript:window.__VALREVO__.setAppNotificationState($enable)")
    }

    /**
     * The JSON text is placed inside single quotes, so the page receives it as a string argument.
     */
    fun javascriptFunOnSignInSuccess(result: String) {
        viewDataBinding.wvMain.loadUrl("javascript:window.__VALREVO__.onSignInSuccess('$result')")
    }
}
