// Stand-in for IMGEditActivity, the image editor screen of the imaging library, which can't be had
// here: written from its callers (ImageEditHelper starts it and hands it the pages through its
// getters; VMImageEdit uploads the result). It shows one page (background + the teacher's comment
// layer) to draw on in red — a finger drag draws a stroke, a tap marks a tick where it lands (the
// middle of the page for a click without a touch) — and 完成 uploads the comment layer, then hands
// it back through ImageEditHelper.onCompleteBitmap; 取消 reports onCancel.
package me.alnerix.imaging

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils

class IMGEditActivity : AppCompatActivity() {

    private val helper = ImageEditHelper.getInstance()
    private var index = 0
    private lateinit var board: Board
    private lateinit var title: TextView
    private lateinit var viewModel: VMImageEdit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(VMImageEdit::class.java)
        val density = resources.displayMetrics.density
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.LTGRAY) }
        val bar = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL; setBackgroundColor(Color.WHITE) }
        fun button(text: String, onClick: () -> Unit) = TextView(this).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 15f
            setTextColor(Color.parseColor("#38C3A1"))
            setPadding((14 * density).toInt(), 0, (14 * density).toInt(), 0)
            setOnClickListener { onClick() }
        }
        title = TextView(this).apply { gravity = Gravity.CENTER; textSize = 16f; setTextColor(Color.parseColor("#333333")) }
        val barHeight = (48 * density).toInt()
        bar.addView(button("取消") { helper.editListener?.onCancel(); finish() }, LinearLayout.LayoutParams(-2, barHeight))
        if (helper.pageSize > 1) bar.addView(button("上一页") { showPage(index - 1) }, LinearLayout.LayoutParams(-2, barHeight))
        bar.addView(title, LinearLayout.LayoutParams(0, barHeight, 1f))
        if (helper.pageSize > 1) bar.addView(button("下一页") { showPage(index + 1) }, LinearLayout.LayoutParams(-2, barHeight))
        bar.addView(button("完成") { save() }, LinearLayout.LayoutParams(-2, barHeight))
        root.addView(bar)
        board = Board(this)
        root.addView(board, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)

        viewModel.teacherCommentPostResultLiveData.observe(this) {
            if (it.isSuccess) {
                ToastUtils.showShort(it.data)
                helper.onCompleteBitmap(board.comment, index)
                finish()
            } else {
                ToastUtils.showShort(it.errorMsg)
            }
        }
        showPage(0)
    }

    private fun showPage(newIndex: Int) {
        if (newIndex !in 0 until helper.pageSize) return
        index = newIndex
        title.text = "批注 第${helper.getPage(index)}页"
        board.setPage(helper.getBackgroundBitmap(index), helper.getBitmap(index))
    }

    private fun save() {
        viewModel.updateTeacherImage(helper.studentInfo, helper.getPage(index), board.comment)
    }

    /** The page at the board's width; strokes go onto a copy of the comment layer in page pixels. */
    private class Board(context: Context) : View(context) {
        lateinit var comment: Bitmap
        private var background: Bitmap? = null
        private var canvas: Canvas? = null
        private val path = Path()
        private var lastTouch: MotionEvent? = null
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 3 * context.resources.displayMetrics.density
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        init {
            contentDescription = "批注画板"
            setOnClickListener { tick(lastTouch?.x ?: width / 2f, lastTouch?.y ?: height / 3f) }
        }

        fun setPage(background: Bitmap, comment: Bitmap) {
            this.background = background
            this.comment = comment.copy(Bitmap.Config.ARGB_8888, true)
            canvas = Canvas(this.comment)
            invalidate()
        }

        private val scale: Float get() = if (width == 0) 1f else comment.width.toFloat() / width

        private fun tick(x: Float, y: Float) {
            val s = scale
            val d = 14 * resources.displayMetrics.density
            canvas?.drawPath(Path().apply {
                moveTo((x - d) * s, y * s)
                lineTo((x - d / 3) * s, (y + d * 2 / 3) * s)
                lineTo((x + d) * s, (y - d) * s)
            }, paint)
            invalidate()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val s = scale
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> { path.reset(); path.moveTo(event.x * s, event.y * s) }
                MotionEvent.ACTION_MOVE -> { path.lineTo(event.x * s, event.y * s); canvas?.drawPath(path, paint); invalidate() }
                MotionEvent.ACTION_UP -> {
                    lastTouch = MotionEvent.obtain(event)
                    if (path.isEmpty || event.eventTime - event.downTime < 200) performClick() else canvas?.drawPath(path, paint)
                    lastTouch = null
                    invalidate()
                }
            }
            return true
        }

        override fun onDraw(c: Canvas) {
            super.onDraw(c)
            val bg = background ?: return
            val h = width * bg.height / bg.width
            val dst = Rect(0, 0, width, h)
            c.drawBitmap(bg, null, dst, null)
            c.drawBitmap(comment, null, dst, null)
        }
    }
}
