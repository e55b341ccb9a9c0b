/*
 * Shows the games of one movement as item_lokomotor rows, each with its jenis text and an image
 * from img_games. A tap starts JenisActivity with the game's id and its jenis as extras.
 * JenisActivity uses the id to load the variants and shows the name as its title.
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
import bidi.aplikasi.fitlit.activity.JenisActivity
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.GamesItem
import com.bumptech.glide.Glide

/**
 * The games of one movement; a tap opens the variants of that game.
 */
class LokomotorAdapter(private val items: List<GamesItem>) : RecyclerView.Adapter<LokomotorAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvJenis: TextView = view.findViewById(R.id.tvJenis)
        val img: ImageView = view.findViewById(R.id.img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lokomotor, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvJenis.text = item.jenis
        // Image URL: BASE_URL + img_games/ + img.
        Glide.with(holder.img).load(APIClient.BASE_URL + "img_games/" + item.img).into(holder.img)
        // The listener is replaced on every bind, so a reused row opens the game it now shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(it.context, JenisActivity::class.java)
            intent.putExtra("id", item.id)
            // The name travels with the id, so JenisActivity can show its title before any answer
            // arrives; BrowseTest sees "12" and "Lompat katak" for the second game.
            intent.putExtra("nama", item.jenis)
            it.context.startActivity(intent)
        }
    }
}
