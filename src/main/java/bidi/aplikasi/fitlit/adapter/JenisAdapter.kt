/*
 * Lists the variants of one game: each item_jenis row shows namaGames, the deskripsi text and an
 * image from img_jenis. A tap starts DetailActivity with the variant's id under idJenis, which
 * that screen uses to load its how-to-play pages.
 */
package bidi.aplikasi.fitlit.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bidi.aplikasi.fitlit.R
import bidi.aplikasi.fitlit.activity.DetailActivity
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.JenisItem
import com.bumptech.glide.Glide

/**
 * The variants of one game; a tap opens how to play that variant.
 */
class JenisAdapter(private val items: List<JenisItem>) : RecyclerView.Adapter<JenisAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNama: TextView = view.findViewById(R.id.tvNama)
        /**
         * The description sits in the view with id textViewContent, not in a view named after it.
         */
        val tvDeskripsi: TextView = view.findViewById(R.id.textViewContent)
        val img: ImageView = view.findViewById(R.id.img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_jenis, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvNama.text = item.namaGames
        holder.tvDeskripsi.text = item.deskripsi
        // Image URL: BASE_URL + img_jenis/ + img.
        Glide.with(holder.img).load(APIClient.BASE_URL + "img_jenis/" + item.img).into(holder.img)
        // The listener is reset on every bind, so a reused row opens the variant currently bound
        // to it, never the one it showed before.
        holder.itemView.setOnClickListener {
            val intent = Intent(it.context, DetailActivity::class.java)
            // The key idJenis must match the extra DetailActivity reads; BrowseTest expects "112"
            // for the second variant of game 11.
            intent.putExtra("idJenis", item.id)
            it.context.startActivity(intent)
        }
    }
}
