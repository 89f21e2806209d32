/*
 * Shows one image full screen: start puts the image URL into the launching intent under "imgUrl",
 * and onCreate reads it back and passes it to ImgLoader for the photo view.
 */
package com.zalratec.vmnovel.ui.activity.photoview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import kotlinx.android.synthetic.main.at_photo_view.*

class PhotoViewAt : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_photo_view)
        ImgLoader.loadImg(photo_view, intent.getStringExtra("imgUrl"))

        // finish ends this activity and returns to whatever launched it.
        ivBack.setOnClickListener { finish() }
    }

    companion object {
        fun start(context: Context, imgUrl: String) {
            val intent = Intent(context, PhotoViewAt::class.java)
            intent.putExtra("imgUrl",imgUrl)
            context.startActivity(intent)
        }
    }
}
