/*
 * Shows each string of list as a numbered preparation step in a RecyclerView. onCreateViewHolder
 * inflates the step row, and onBindViewHolder fills its heading with a localized label plus a
 * 1-based number and its body with the string.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bbq.mobilechef.R
import com.ralsatix.utils.BodyTextView
import com.ralsatix.utils.HeadingTextView

class PreparationAdapter(var context: Context, var list: MutableList<String>) :
    RecyclerView.Adapter<PreparationAdapter.PreparationViewHolder>() {
    var inflater: LayoutInflater? = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Ids track positions, so they run 0 to size-1 whatever the contents.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: PreparationViewHolder, position: Int) {
        val name = list[position]
        // Position 0 renders as the step string followed by " 1"; numbers follow list order, so
        // reordering list renumbers every step.
        holder.itemView.findViewById<HeadingTextView>(R.id.prepration_head).text =
            context.getString(R.string.step) + " " + (position + 1)
        holder.itemView.findViewById<BodyTextView>(R.id.prepration_text).text =
            name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreparationViewHolder {
        val view = inflater!!.inflate(R.layout.item_preparation_layout, null)
        return PreparationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class PreparationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
