/*
 * A RecyclerView adapter that shows one day_cell per FeaturesModel in the given list, in list
 * order. Each ViewHolder reads the feature's properties and fills a risk tag tinted by
 * getRiskColor of rcm, the wind id, the temperature and humidity ranges and rr_id.
 */
package com.dalrotor.ipma.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalrotor.ipma.R
import com.dalrotor.ipma.models.FeaturesModel
import com.dalrotor.ipma.utils.getRiskColor
import kotlinx.android.synthetic.main.day_cell.view.*

class ListPagerAdapter(private val days: List<FeaturesModel>) :
    RecyclerView.Adapter<ListPagerAdapter.ViewHolder>() {
    // Set from the parent on every onCreateViewHolder call and used only there for inflating.
    private lateinit var mContext: Context

    // Inflates the cell layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.day_cell, parent, false)
        return ViewHolder(view)
    }

    // Binds each feature in the list to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(days[position])
    }

    // Returns the size of the list
    override fun getItemCount(): Int {
        return days.size
    }


    // Holds the view for a cell
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(content: FeaturesModel) {

            // getDrawable may return null, and the !! then throws, so the risk_tag resource must
            // exist.
            val riskUnwrapped = itemView.context.getDrawable(R.drawable.risk_tag)
            val wrapped = DrawableCompat.wrap(riskUnwrapped!!)
            // properties!! throws if a feature has no properties, so every item in days must have
            // them.
            DrawableCompat.setTint(wrapped, getRiskColor(content.properties!!.rcm))

            itemView.state.setBackgroundDrawable(wrapped)
            itemView.wind.text = content.properties!!.ff_dir_id
            // Example: tMin 12 and tMax 25 give "12°C - 25°C"; humidity is built the same way with
            // %, such as "40% - 80%".
            val temp = content.properties!!.tMin.toString() + "°C - " + content.properties!!.tMax + "°C"
            itemView.temp.text = temp
            val humidity =
                content.properties!!.hrMin.toString() + "% - " + content.properties!!.hrMax + "%"
            itemView.humidity.text = humidity
            itemView.rain.text = content.properties!!.rr_id.toString()
        }
    }
}
