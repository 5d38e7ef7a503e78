/*
 * Helpers for showing quiz questions: they turn option numbers into letters, turn judge answers
 * into localized right or wrong text, and apply a lazily loaded icon font to TextViews. The letter
 * map and the typeface are both cached in object-level fields that are filled on first use.
 */
package cn.com.dratavo.a_common.app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.app.application.BaseApplication

import com.blankj.utilcode.util.SizeUtils

object QuestionUtils {

    private var objectMap: HashMap<Int,String> = hashMapOf()

    /**
     * The map is filled on the first call; 1..10 give A..J, and any other number gives null.
     */
    fun Num2Letter(num:Int): String? {
        if (objectMap.isEmpty()) {
            objectMap[1] = "A"
            objectMap[2] = "B"
            objectMap[3] = "C"
            objectMap[4] = "D"
            objectMap[5] = "E"
            objectMap[6] = "F"
            objectMap[7] = "G"
            objectMap[8] = "H"
            objectMap[9] = "I"
            objectMap[10] = "J"
        }
        return objectMap[num]
    }

    private var iconFont: Typeface? = null

    fun getIconFontTypeface(context:Context): Typeface? {
        // A failed load leaves iconFont null, so the next call tries again, and the returned value
        // may still be null.
        if (iconFont == null) {
            try {
                iconFont = Typeface.createFromAsset(context.assets, "iconfont/iconfont.ttf")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return iconFont
    }

    /**
     * 为TextView添加 IconFont支持，并加粗显示
     * @param context Context
     * @param textView TextView
     * @param textSize Float IconFont大小
     */
    fun supportIconFont(context: Context, textView: TextView, textSize: Float = SizeUtils.dp2px(4f).toFloat()){
        textView.typeface = getIconFontTypeface(context)
        textView.textSize = textSize
        textView.paint.isFakeBoldText = true
    }

    /**
     * 将数字转换成字母
     * @param input String 输入数字
     * @return String 输出字母
     */
    fun num2Char(input :String):String{
        if (TextUtils.isEmpty(input)){
            return input
        }
        return try {
            // Example: "3" becomes 67, which is 'C'; non-numeric input throws and falls back to
            // the input.
            val i = Integer.parseInt(input) + 64 //先转成ascii码，是大写字母
            // "0" gives 64, which is outside the range, so "0" is returned unchanged.
            if (i in 65..95) i.toChar().toString() else input //进行数字范围校验，若是错误直接返回原数字
        } catch (e: Exception) {
            input
        }
    }

    /**
     * 将判断题的答案(1 or 0）转换为 （对 or 错）
     * @param input String 输入
     * @return String 输出
     */
    fun num2CharByJudge(input: String): String {
        if (TextUtils.isEmpty(input)) {
            return input
        }
        return  try {
            // Only the exact string "1" counts as right; "0", "2" or any other non-empty value
            // maps to the error text.
            getString(if ("1" == input) R.string.answer_judge_right else R.string.answer_judge_error)
        } catch (e: Exception) {
            e.printStackTrace()
            input
        }
    }

    fun getString(id: Int): String {
        try {
            return BaseApplication.app.resources.getString(id)
        } catch (e: Resources.NotFoundException) {
            //ignored
        }
        // An unknown id yields an empty string instead of an exception.
        return ""
    }

    fun debug(debug:String){
        Log.d("Socket-debug业务", "------>$debug")
    }

}
