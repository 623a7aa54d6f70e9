/*
 * Fixed-list RecyclerView adapter that shows each homework in the platform two-line list row:
 * class and title joined on the first line, description on the second.
 */
package com.renbera.modules.factsfamily.homework.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.modules.factsfamily.api.model.homework.Homework

/**
 * One row a homework: its class and title, then its description.
 */
class HomeworkAdapter(private val homework: List<Homework>) :
    RecyclerView.Adapter<HomeworkAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! fails at holder creation if the row layout lacks these ids; simple_list_item_2
         * provides both.
         */
        val title = view.findViewById<TextView>(android.R.id.text1)!!
        val description = view.findViewById<TextView>(android.R.id.text2)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = homework[position]
        // For example, className Math and title week 0 give Math: week 0.
        holder.title.text = "${item.className}: ${item.title}"
        holder.description.text = item.description
    }

    override fun getItemCount() = homework.size
}
