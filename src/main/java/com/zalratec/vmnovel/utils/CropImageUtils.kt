/*
 * Starts the system album, camera and crop screens with request codes of its own and maps their
 * results back to a listener. takePhoto and cropPicture create their output file in the cache
 * first and remember its path in the single shared instance, so onActivityResult can report that
 * path later. An album result is copied into a cache file. Files are handed to other apps as
 * content uris through a FileProvider, with read or write permission flags.
 */
package com.zalratec.vmnovel.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/**
 * Picks a picture from the album, takes a photo or crops one, through the system apps. Results
 * come back through the activity's onActivityResult, which hands them to [onActivityResult].
 */
class CropImageUtils private constructor() {

    interface OnResultListener {
        fun takePhotoFinish(photoPath: String?)
        fun selectPictureFinish(srcPath: String?)
        fun cropPictureFinish(cropPath: String?)
    }

    private var photoPath: String? = null
    private var cropPath: String? = null

    fun openAlbum(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
        activity.startActivityForResult(intent, REQUEST_ALBUM)
    }

    fun takePhoto(activity: Activity) {
        val file = newFile(activity, "photo")
        // Kept here because the camera result carries no path of its own; a second takePhoto
        // before the result arrives replaces it.
        photoPath = file.absolutePath
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, REQUEST_CAMERA)
    }

    /** Crops the picture at [path] to a 300 x 300 square. */
    fun cropPicture(activity: Activity, path: String?) {
        // A null path starts nothing and leaves cropPath as it was.
        path ?: return
        val out = newFile(activity, "crop")
        cropPath = out.absolutePath
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(uriOf(activity, File(path)), "image/*")
            .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
            .putExtra("outputX", 300).putExtra("outputY", 300).putExtra("return-data", false)
            .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, out))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, REQUEST_CROP)
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, listener: OnResultListener) {
        // Cancelled or failed results reach no listener method.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CAMERA -> listener.takePhotoFinish(photoPath)
            // A result with no uri, or whose stream opens as null, reports a null path.
            REQUEST_ALBUM -> listener.selectPictureFinish(data?.data?.let { copyToFile(activity, it) })
            REQUEST_CROP -> listener.cropPictureFinish(cropPath)
        }
    }

    /** The picked picture, copied into the app's cache so that it has a file path. */
    private fun copyToFile(activity: Activity, uri: Uri): String? {
        val file = newFile(activity, "album")
        val input = activity.contentResolver.openInputStream(uri) ?: return null
        input.use { i -> file.outputStream().use { i.copyTo(it) } }
        return file.absolutePath
    }

    /**
     * The current time in milliseconds in the name keeps successive files apart; the external
     * cache is used when available, otherwise the internal one.
     */
    private fun newFile(activity: Activity, prefix: String) =
        File(activity.externalCacheDir ?: activity.cacheDir, "${prefix}_${System.currentTimeMillis()}.jpg")

    private fun uriOf(activity: Activity, file: File): Uri = FileProvider.getUriForFile(activity, AUTHORITY, file)

    companion object {
        private const val AUTHORITY = "com.wenquge.media.red.vmFileProvider"
        private const val REQUEST_CAMERA = 1001
        private const val REQUEST_ALBUM = 1002
        private const val REQUEST_CROP = 1003
        private val instance = CropImageUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
