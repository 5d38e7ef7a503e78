/*
 * Clears the warning state of one answer: runs updateSeqWarnStatusAsyncDeferred on the IO
 * dispatcher, then updates the dialog's seqList.
 */
package cn.com.dratavo.b_module_home.ui.widget

import cn.com.dratavo.a_common.app.event.LiveBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 清除答案的警告状态
 */
internal class SeqWarnStatusUpdater(
    private val answerId: String,
    private val dialog: BottomSeqDialog
) {

    suspend fun update() {
        runCatching {
            withContext(Dispatchers.IO) {
                updateSeqWarnStatusAsyncDeferred(answerId)
            }
        }.let {
            // Any exception is swallowed by runCatching, leaving seqList unchanged and posting no
            // event.
            if (it.isSuccess) {
                // Every seq with a matching answerId is reset, then dialog.seq is posted.
                dialog.seqList.forEach { seq ->
                    if (seq.answerId == answerId) {
                        seq.warnStatus = "0"
                    }
                }
                LiveBus.get().postEvent("homework_seq_modify_result", dialog.seq)
            }
        }
    }
}
