/*
 * The overrides give BaseActivity the splash layout, the viewModel variable id and a
 * SplashViewModel. onCreate then builds an ExoPlayer on the raw splash resource, starts it and
 * shows it in pvSplash, and onDestroy releases it.
 */
package com.valrevo.mycelebsstar.ui.splash

import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.valrevo.mycelebsstar.BR
import com.valrevo.mycelebsstar.R
import com.valrevo.mycelebsstar.databinding.ActivitySplashBinding
import com.valrevo.mycelebsstar.ui.base.BaseActivity

/**
 * Plays the splash video once and returns RESULT_OK to MainActivity when it ends or fails to play.
 */
class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>() {
    private var player: ExoPlayer? = null

    override fun getLayoutResourceId(): Int = R.layout.activity_splash

    override fun getViewModelBindingVariableId(): Int = BR.viewModel

    /**
     * The framework's default factory builds it, which works because SplashViewModel has a
     * no-argument constructor; apply also stores it in viewModel.
     */
    override fun initViewModel(): SplashViewModel = ViewModelProvider(this).get(SplashViewModel::class.java).apply { viewModel = this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        player = ExoPlayer.Builder(this).build().apply {
            addListener(object : Player.Listener {
                // Other states, such as buffering or ready, leave the splash showing.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) finishSplash()
                }

                // A failed playback also ends the splash, so playback errors do not hold the user
                // here.
                override fun onPlayerError(error: PlaybackException) {
                    finishSplash()
                }
            })
            setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.splash)))
            // Set before prepare, so playback starts as soon as the media is ready.
            playWhenReady = true
            prepare()
        }
        viewDataBinding.pvSplash.player = player
    }

    private fun finishSplash() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // Frees the player's resources; the null-safe call covers a player that was never built.
        player?.release()
        super.onDestroy()
    }
}
