/*
 * Loads images into ImageViews through Glide: covers and banners get a center crop with optional
 * rounded corners, avatars a circle crop, and promotion pictures a fit-center. The methods that
 * take a nullable view return early on null, so nothing is loaded. Other helpers report whether a
 * load into a view succeeded, fetch a Bitmap synchronously, or decode Base64 text into a Bitmap.
 * Covers and banners share one private helper that builds the corner options.
 */
package com.zalratec.vmnovel.utils.imgloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.ScreenUtils
import java.io.File

/** The app's image loading, through Glide. Radii are in dp; 0 means square corners. */
object ImgLoader {

    @JvmStatic
    @JvmOverloads
    fun loadBookCover(view: ImageView?, url: String?, radius: Int = 4) {
        // A null view ends the call with no request made.
        view ?: return
        // The default radius of 4 means covers get rounded corners unless the caller passes 0 or
        // less.
        Glide.with(view).load(url).apply(corners(radius)).into(view)
    }

    @JvmStatic
    fun loadAvatar(view: ImageView?, url: String?) {
        view ?: return
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }

    @JvmStatic
    fun loadImg(view: ImageView?, url: String?) {
        view ?: return
        Glide.with(view).load(url).into(view)
    }

    @JvmStatic
    fun loadImgFile(view: ImageView?, file: File?) {
        view ?: return
        Glide.with(view).load(file).into(view)
    }

    /** Promotion pictures: shown whole, never cropped. */
    @JvmStatic
    fun loadActiveImg(view: ImageView?, url: String?) {
        view ?: return
        Glide.with(view).load(url).apply(RequestOptions.fitCenterTransform()).into(view)
    }

    @JvmStatic
    fun loadBanner(view: ImageView?, url: String?, radius: Int) {
        view ?: return
        Glide.with(view).load(url).apply(corners(radius)).into(view)
    }

    /** Loads into [view] and tells [loaded] whether the image came. */
    @JvmStatic
    fun loadListener(url: String?, view: ImageView, loaded: (Boolean) -> Unit) {
        // Both callbacks return false, so Glide still puts the image or error drawable into the
        // view after loaded runs.
        Glide.with(view).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                loaded(false)
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                loaded(true)
                return false
            }
        }).into(view)
    }

    /** Blocking: call it off the main thread. Null when the image can't be had. */
    @JvmStatic
    fun getBitmap(url: String?): Bitmap? = try {
        // submit().get() blocks until Glide has the bitmap; any failure, including a null or bad
        // url, is logged and turns into null.
        Glide.with(Utils.getApp()).asBitmap().load(url).submit().get()
    } catch (e: Exception) {
        MLog.e("==========>>> 图片加载失败 $url ${e.message}")
        null
    }

    /** Decodes a Base64 image, with or without a "data:image/...;base64," prefix. */
    @JvmStatic
    fun stringToBitmap(data: String): Bitmap? = try {
        // When there is no "base64," marker, substringAfter returns the whole string, so plain
        // Base64 works. For example, "data:image/png;base64,QUJD" becomes "QUJD". Text that is not
        // valid Base64 throws IllegalArgumentException, which is caught below.
        val bytes = Base64.decode(data.substringAfter("base64,"), Base64.DEFAULT)
        // Bytes that are not a decodable image give a null Bitmap rather than an exception.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }

    /**
     * The crop runs before the corners, so the corners fall on the final bounds. For example,
     * radius 8 becomes dpToPxInt(8f) pixels; a radius of 0 or less gives a plain center crop.
     */
    private fun corners(radius: Int): RequestOptions =
        if (radius > 0) RequestOptions().transform(CenterCrop(), RoundedCorners(ScreenUtils.dpToPxInt(radius.toFloat())))
        else RequestOptions.centerCropTransform()
}
