/*
 * Shows a list of strings as RecyclerView rows, each either a sub-heading or an ingredient line.
 * onCreateViewHolder inflates one row layout holding both text views, and onBindViewHolder reads
 * list at the position and makes exactly one of them visible.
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

class IngredientAdapter(context: Context, var list: MutableList<String>) :
    RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder>() {
    /**
     * Looked up once from the constructor's context; onCreateViewHolder dereferences it with !!.
     */
    var inflater: LayoutInflater? = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Ids are positions, so inserting into list shifts the ids of all later rows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: IngredientViewHolder, position: Int) {
        val text = list[position]
        // Entries starting with "$" are shown as sub-headings
        if (text.startsWith("$")) {
            // For example "$Sauce" shows "Sauce" in the heading; both branches set both
            // visibilities because a recycled row keeps its last state.
            holder.itemView.findViewById<HeadingTextView>(R.id.ingredient_sub_head).text =
                text.removePrefix("$")
            holder.itemView.findViewById<HeadingTextView>(R.id.ingredient_sub_head).visibility = View.VISIBLE
            holder.itemView.findViewById<BodyTextView>(R.id.ingredient_time).visibility = View.GONE
        } else {
            holder.itemView.findViewById<BodyTextView>(R.id.ingredient_time).text =
                list[position]
            holder.itemView.findViewById<BodyTextView>(R.id.ingredient_time).visibility = View.VISIBLE
            holder.itemView.findViewById<HeadingTextView>(R.id.ingredient_sub_head).visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientViewHolder {
        // No parent is passed, so the row root's layout params are not resolved against the
        // RecyclerView.
        val view = inflater!!.inflate(R.layout.item_ingredient_layout, null)
        return IngredientViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class IngredientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
