/*
 * init sets the SeekBar's range and the callback and reports position 0. While playing, the ticker
 * runnable advances the bar every STEP_MS, reports each new position and pauses itself at the end,
 * and the button label follows the playing state. Touching the bar pauses playback, and only the
 * user's own drag moves are forwarded from the SeekBar listener. Pressing play at the last
 * position rewinds to 0 before playing.
 */
package cn.com.dratavo.b_module_home.ui.widget.play

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.dratavo.b_module_home.R

/**
 * 回放控制：播放/暂停与进度条，位置 0..total-1，逐点前进；拖动进度条时 isUserChange 为 true
 */
class PlayActionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val playBtn = TextView(context)
    private val seekBar = SeekBar(context)
    private var onProgress: ((position: Int, isUserChange: Boolean) -> Unit)? = null
    private var playing = false
    private var step = 1

    /**
     * Re-posts itself on the view's message queue until playing is false or the last position is
     * reached.
     */
    private val ticker = object : Runnable {
        override fun run() {
            if (!playing) return
            // Clamped so the last tick lands exactly on max: with max 249 and step 2, progress 248
            // goes to 249.
            seekBar.progress = minOf(seekBar.max, seekBar.progress + step)
            onProgress?.invoke(seekBar.progress, false)
            if (seekBar.progress >= seekBar.max) setPlaying(false) else postDelayed(this, STEP_MS)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        playBtn.apply {
            text = "播放"
            gravity = Gravity.CENTER
            textSize = 15f
            setTextColor(ContextCompat.getColor(context, R.color.color_38C3A1))
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, 0, pad, 0)
            setOnClickListener { setPlaying(!playing) }
        }
        addView(playBtn, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        seekBar.max = 0 // nothing to play until init
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun init(total: Int, onProgress: (position: Int, isUserChange: Boolean) -> Unit) {
        this.onProgress = onProgress
        // A total of 250 points gives positions 0..249; a total of 0 or 1 leaves max at 0.
        seekBar.max = (total - 1).coerceAtLeast(0)
        // about a hundred steps whatever the number of points
        step = (total / 100).coerceAtLeast(1)
        seekBar.progress = 0
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Ticker moves arrive here with fromUser false and are skipped, since the ticker
                // reports them itself.
                if (fromUser) onProgress(progress, true)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                // Stops the ticker so it doesn't move the bar under the finger.
                setPlaying(false)
            }

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        onProgress(0, false)
    }

    private fun setPlaying(play: Boolean) {
        if (play && seekBar.progress >= seekBar.max) {
            seekBar.progress = 0
            onProgress?.invoke(0, false)
        }
        playing = play
        playBtn.text = if (play) "暂停" else "播放"
        // Removing any pending tick first keeps at most one ticker queued, however often the
        // button is pressed.
        removeCallbacks(ticker)
        if (play) postDelayed(ticker, STEP_MS)
    }

    override fun onDetachedFromWindow() {
        // Drops a pending tick so playback doesn't go on after the view leaves the window.
        removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val STEP_MS = 20L
    }
}
