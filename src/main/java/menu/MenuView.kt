package menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * The reader's top and bottom menu over the page. The top bar's buttons go to [Listener]; the
 * bottom bar's buttons are wired by the reading screen. A tap between the bars hides the menu.
 */
class MenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface Listener {
        fun onOtherClick()
        fun onDetailClick()
        fun onFeedbackClick()
        fun onBookmarkClick()
    }

    var listener: Listener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.vw_read_menu, this, true)
        findViewById<View>(R.id.tvMenuDetail)!!.setOnClickListener { listener?.onDetailClick() }
        findViewById<View>(R.id.tvMenuFeedback)!!.setOnClickListener { listener?.onFeedbackClick() }
        findViewById<View>(R.id.tvMenuBookmark)!!.setOnClickListener { listener?.onBookmarkClick() }
        findViewById<View>(R.id.vMenuOther)!!.setOnClickListener {
            hide()
            listener?.onOtherClick()
        }
        visibility = View.GONE
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tvMenuTitle)!!.text = title
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
