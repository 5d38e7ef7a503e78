package cn.com.dratavo.b_module_mine.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.view.loadUrl
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.view.BottomDialog

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import java.io.File

import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

/**
 * 头像：大图展示，更换（拍照 / 相册）后上传 saveAvatar，或保存到相册。
 */
class AvatarActivity : BaseActivity<BaseViewModel>(), BottomDialog.BottomListener {

    private var bottomDialog: BottomDialog? = null

    override fun layoutId() = R.layout.activity_avatar

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("个人头像")
        showAvatar()
        findViewById<ImageView>(R.id.img_avatar_large).setOnClickListenerNoRepeat { showBottomDialog() }
        findViewById<android.view.View>(R.id.tv_change_avatar).setOnClickListenerNoRepeat { showBottomDialog() }
    }

    private fun showAvatar() {
        findViewById<ImageView>(R.id.img_avatar_large).loadUrl(CacheUtil.getUser()?.photo ?: "", R.mipmap.mine_avatar)
    }

    private fun showBottomDialog() {
        val dialog = bottomDialog ?: BottomDialog(this, this).also { bottomDialog = it }
        dialog.show()
    }

    override fun takePhoto() {
        bottomDialog?.dismiss()
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    override fun selectFromAlbum() {
        bottomDialog?.dismiss()
        startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM)
    }

    override fun savePhoto() {
        bottomDialog?.dismiss()
        val drawable = findViewById<ImageView>(R.id.img_avatar_large).drawable
        val bitmap = (drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
        val saved = bitmap?.let {
            MediaStore.Images.Media.insertImage(contentResolver, it, "avatar_${System.currentTimeMillis()}", null)
        }
        showToast(if (saved != null) "头像已保存到相册" else "保存失败")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        val file = File(cacheDir, "avatar_upload.jpg")
        val ok = when (requestCode) {
            REQUEST_CAMERA -> (data.extras?.get("data") as? Bitmap)?.let { bitmap ->
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            } ?: false
            REQUEST_ALBUM -> data.data?.let { copyTo(it, file) } ?: false
            else -> return
        }
        if (!ok || file.length() == 0L) {
            showToast("没有取到图片")
            return
        }
        upload(file)
    }

    private fun copyTo(uri: Uri, file: File): Boolean =
        contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
            true
        } ?: false

    private fun upload(file: File) {
        showLoading("上传中...")
        val part = MultipartBody.Part.createFormData(
            "avatar", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        )
        mViewModel.request({ HttpRequestManger.apiService.saveAvatar(part) }, { url ->
            dismissLoading()
            CacheUtil.getUser()?.let { CacheUtil.setUser(it.copy(photo = url)) }
            showAvatar()
            LiveBus.get().postEvent("mine_refer_user_info", true)
            showToast("头像已更新")
        }, {
            dismissLoading()
            showToast(it.errorMsg)
        })
    }

    companion object {
        private const val REQUEST_CAMERA = 1001
        private const val REQUEST_ALBUM = 1002
    }
}
