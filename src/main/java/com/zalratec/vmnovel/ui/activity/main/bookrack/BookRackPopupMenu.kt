/*
 * Drop-down menu for the bookshelf screen, built once in the constructor from pw_bookrack with
 * wrap-content size, focus and outside-touch dismissal. Its three rows either just close the menu,
 * open BookManageAt directly, or call the PopupActionListener set by the caller and then close.
 * toggleAt shows the menu under an anchor, or closes it if it is already showing. Every dismissal
 * resets the activity window's alpha to 1.
 */
package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.bookmanage.BookManageAt
import com.zalratec.vmnovel.utils.manager.PrefsManager

class BookRackPopupMenu(private val activity: Activity) : PopupWindow(activity) {
    interface PopupActionListener {
        fun onShelfModeChanged()
        fun onManageRequested()
    }

    private var popupView: View? = null
    /**
     * Stays null until setActionListener is called; the shelf-mode row then only closes the menu.
     */
    private var clickListener: PopupActionListener? = null

    init {
        setupPopup()
    }

    private fun bindPopupViews() {
        val localLayout: LinearLayout = contentView.findViewById(R.id.ll_localbook)
        val toggleLayout: LinearLayout = contentView.findViewById(R.id.ll_shelfmode)
        val toggleIcon: ImageView = contentView.findViewById(R.id.iv_shelfmode)
        val toggleText: TextView = contentView.findViewById(R.id.tv_shelfmode)
        val manageLayout: LinearLayout = contentView.findViewById(R.id.ll_shelfmanage)
        // The label depends on the saved mode: "grid" gives one text and any other value gives the
        // other.
        if (PrefsManager.getShelfMode() != "grid") {
            toggleText.text = "封面模式"
        } else {
            toggleText.text = "列表模式"
        }

        localLayout.setOnClickListener{dismissPopup(it)}
        manageLayout.setOnClickListener{openBookManage(it)}
        toggleLayout.setOnClickListener{notifyShelfModeClick(it)}
    }

    private fun dismissPopup(view: View) {
        dismiss()
    }

    private fun openBookManage(view: View) {
        BookManageAt.start(activity)
        dismiss()
    }

    private fun notifyShelfModeClick(view: View) {
        clickListener?.onShelfModeChanged()
        dismiss()
    }

    private fun setupPopup() {
        val layoutService = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popupView = layoutService.inflate(R.layout.pw_bookrack, null)
        // contentView must be set before bindPopupViews, since that method looks up every row
        // through it.
        contentView = popupView
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        update()
        // A transparent background drawable is set, so the inflated layout supplies all the
        // visuals.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bindPopupViews()

        setOnDismissListener {
            restoreWindowAlpha()
        }
    }

    private fun restoreWindowAlpha() {
        // Sets the window's alpha back to fully opaque whenever the menu closes, however it was
        // dismissed.
        val attributes: WindowManager.LayoutParams = activity.getWindow().getAttributes()
        attributes.alpha = 1f
        activity.getWindow().setAttributes(attributes)
    }

    fun setActionListener(clickListner: PopupActionListener) {
        this.clickListener = clickListner
    }

    fun toggleAt(parent: View) {
        // isShowing decides the action, so repeated calls alternate between showing and closing
        // the menu.
        if (!isShowing){
            // The x offset is half the anchor's width, e.g. 96 px gives 48.
            showAsDropDown(parent,parent.width/2,0)
        }else{
            dismiss()
        }
    }
}
