// Stand-in for the unserved JetpackMvvm library: only the members this app calls.
package me.hgj.jetpackmvvm.ext.util

import android.view.View
import java.net.URLEncoder
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/** Gives each non-null view a click listener that ignores a repeat click within 500 ms. */
fun setOnclickNoRepeat(vararg views: View?, onClick: (View) -> Unit) {
    views.forEach { it?.setOnClickListenerNoRepeat(onClick) }
}

@JvmName("setOnclickNoRepeatOnArray")
fun Array<out View?>.setOnclickNoRepeat(onClick: (View) -> Unit) = setOnclickNoRepeat(*this, onClick = onClick)

/** Gives each non-null view a plain click listener. */
fun setOnclick(vararg views: View?, onClick: (View) -> Unit) {
    views.forEach { view -> view?.setOnClickListener { onClick(it) } }
}

/** The text of this value; "" for null. */
fun Any?.toStringNotNull(): String = this?.toString() ?: ""

@JvmName("toStringNotNullOf")
fun toStringNotNull(any: Any?): String = any.toStringNotNull()

/** The number this text holds; 0 for null, blank or non-numeric text. */
fun String?.toFloatOrZero(): Float = this?.trim()?.toFloatOrNull() ?: 0f

/** This text URL-encoded as UTF-8; "" for null. */
fun String?.encoderUrl(): String = URLEncoder.encode(this ?: "", "UTF-8")

/** True when [value] is neither null, empty nor equal to [special]. */
fun isNotEmptyOrSpecial(value: String?, special: String): Boolean = !value.isNullOrEmpty() && value != special
