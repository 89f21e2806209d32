/*
 * Shows a list of minute values as text rows and reports the tapped value through a callback.
 */
package com.zalratec.vmnovel.activity.fontsettings

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R

/**
 * The sleep-timer choices of the speak dialog, in minutes; a tap hands the minutes to listener.
 */
class SpeakTimeAdapter(activity: Activity) : RecyclerView.Adapter<SpeakTimeAdapter.TimeHolder>() {

    private val inflater = LayoutInflater.from(activity)

    var listener: ((Int) -> Unit)? = null

    /**
     * Assigning a new list redraws every row; changing the current list in place does not notify
     * the list view.
     */
    var items: ArrayList<Int> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeHolder =
            TimeHolder(inflater.inflate(R.layout.it_speak_time, parent, false))

    override fun onBindViewHolder(holder: TimeHolder, position: Int) {
        val minutes = items[position]
        // For example, 30 is shown as "30分钟" and a tap passes 30 to listener; nothing happens
        // while listener is null.
        holder.text.text = "${minutes}分钟"
        holder.itemView.setOnClickListener { listener?.invoke(minutes) }
    }

    override fun getItemCount(): Int = items.size

    class TimeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item layout's root must itself be a TextView, or this cast fails when the holder is
         * created.
         */
        val text: TextView = itemView as TextView
    }
}
