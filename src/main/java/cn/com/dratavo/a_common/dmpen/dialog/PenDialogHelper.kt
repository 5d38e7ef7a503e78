package cn.com.dratavo.a_common.dmpen.dialog

import androidx.fragment.app.FragmentManager

/**
 * Shows the pen prompt once: while one is on screen, that one is returned.
 */
object PenDialogHelper {

    private const val TAG = "PenDialogFragment"

    fun showDialog(fm: FragmentManager): PenDialogFragment {
        (fm.findFragmentByTag(TAG) as? PenDialogFragment)?.let { return it }
        val dialog = PenDialogFragment()
        // The prompt may be asked for after the activity saved its state.
        fm.beginTransaction().add(dialog, TAG).commitNowAllowingStateLoss()
        return dialog
    }
}
