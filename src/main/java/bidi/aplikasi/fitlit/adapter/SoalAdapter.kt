/*
 * Shows each question of a SoalItem list on a pager page. Each holder owns one text watcher that
 * writes into whatever item the holder is bound to, and onBindViewHolder swaps that item in only
 * after the page's text is set. The caller reads the answers back through getData, which returns
 * the same item objects the watchers have written into.
 */
package bidi.aplikasi.fitlit.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bidi.aplikasi.fitlit.R
import bidi.aplikasi.fitlit.service.SoalItem

/**
 * One page per question; what is typed on a page is kept in that question's jawaban.
 */
class SoalAdapter(private val items: List<SoalItem>) : RecyclerView.Adapter<SoalAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSoal: TextView = view.findViewById(R.id.tvSoal)
        val edJawaban: EditText = view.findViewById(R.id.edJawaban)
        /**
         * The question this page currently writes to; null while the page is being rebound.
         */
        var item: SoalItem? = null

        init {
            // One watcher per page view; it writes to whichever item the view is bound to now.
            edJawaban.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Writing into the item, not the view, keeps each answer after its page is
                    // recycled.
                    item?.jawaban = s.toString()
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_soal, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Detaching first matters: setText below fires the watcher, which would otherwise copy
        // this question's old jawaban into the previously bound question and overwrite its answer.
        holder.item = null
        holder.tvSoal.text = item.soal
        holder.edJawaban.setText(item.jawaban)
        // Attached only after the text is set, so only typing from now on goes to this question.
        holder.item = item
    }

    /**
     * Returns the list the adapter was built with, so answers typed on pages now off screen are
     * still there.
     */
    fun getData(): List<SoalItem> = items
}
