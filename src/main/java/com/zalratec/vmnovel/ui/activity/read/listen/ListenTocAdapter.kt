/*
 * Shows a book's chapter list in a RecyclerView for the listen screen. The chapter being read
 * aloud gets a visible icon and the primary color, and every other row is grey with its icon gone.
 * The owner fills the list with updateCatalogs and moves the highlight with setPlayingIndex. Both
 * methods write playingIndex, which each ChapterViewHolder reads when it binds to choose its look.
 * Tapping a row posts a SpeakEvent with code 101 and the row's 1-based chapter number on the
 * default EventBus, then shows a shared loading dialog.
 */
package com.zalratec.vmnovel.ui.activity.read.listen

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.SpeakEvent
import com.zalratec.vmnovel.ui.commonViews.loading.LoadingDialog
import org.greenrobot.eventbus.EventBus

class ListenTocAdapter(private val activity: Activity) : RecyclerView.Adapter<ListenTocAdapter.ChapterViewHolder>() {

    /**
     * This is the adapter's own list. updateCatalogs clears it and adds the caller's items, so
     * later changes to the caller's list are not seen here.
     */
    private val catalogs: ArrayList<BookCatalogs.BookCatalog> = arrayListOf()
    private val layoutInflater: LayoutInflater
    // 1-based index of the chapter being read aloud
    private var playingIndex: Int = 0

    private var bookIndex: Int = 0
    /**
     * Created on the first showLoading call and reused by every later call.
     */
    lateinit var dialog: LoadingDialog

    init {
        layoutInflater = LayoutInflater.from(activity)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChapterViewHolder {
        val inflate = layoutInflater.inflate(R.layout.it_listen_book, viewGroup, false)
        return ChapterViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        holder.bind(catalogs[position])
    }

    override fun getItemCount(): Int {
        return catalogs.size
    }

    /**
     * Rebinds only the old and the new highlighted rows instead of the whole list. For example,
     * moving from 2 to 5 refreshes positions 1 and 4.
     */
    fun setPlayingIndex(index: Int) {
        notifyItemChanged(playingIndex - 1)
        playingIndex = index
        notifyItemChanged(playingIndex - 1)
    }

    /**
     * Both indices are set before notifyDataSetChanged, so every row rebinds against the new
     * playingIndex.
     */
    fun updateCatalogs(bookIndex: Int, playingIndex: Int, list: List<BookCatalogs.BookCatalog>) {
        catalogs.clear()
        catalogs.addAll(list)
        this.bookIndex = bookIndex
        this.playingIndex = playingIndex
        notifyDataSetChanged()
    }

    /**
     * Reuses one dialog, updates whether an outside touch closes it, and shows it only if it is
     * not already showing. Any exception thrown in these steps is caught and ignored.
     */
    fun showLoading(cancelable: Boolean) {
        try {
            if (!this::dialog.isInitialized) {
                dialog = LoadingDialog.instance(activity)
            }
            dialog.setCanceledOnTouchOutside(cancelable)
            if (!this.dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {

        }
    }

    inner class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var catalog: BookCatalogs.BookCatalog? = null

        var titleView: TextView? = null
        var iconView: ImageView? = null

        init {
            titleView = itemView.findViewById(R.id.tvTocItem)
            iconView = itemView.findViewById(R.id.ivListen)
            itemView.setOnClickListener(this)
        }

        fun bind(catalog: BookCatalogs.BookCatalog?) {
            catalog?.let {
                this.catalog = it
                titleView?.text = catalog.chapter_name
                // adapterPosition is 0-based while playingIndex is 1-based, so playingIndex 3
                // highlights position 2.
                if (playingIndex - 1 == adapterPosition) {
                    iconView?.visibility = View.VISIBLE
                    titleView?.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                } else {
                    iconView?.visibility = View.GONE
                    titleView?.setTextColor(ContextCompat.getColor(activity, R.color._A9A9A9))
                }


            }
        }

        override fun onClick(v: View?) {
            // A row bound with a null catalog ignores taps, because bind never sets catalog in
            // that case.
            catalog?.let {
                // chapter numbers in the event are 1-based
                EventBus.getDefault().post(SpeakEvent(101, adapterPosition + 1))
                showLoading(false)
            }
        }


    }
}
