/*
 * Lists the basic movements from one backend answer: each row from item_gerak shows the movement's
 * nama and an image from img_gerak_dasar. A tap starts LokomotorActivity, passing the movement's
 * id and header image name as extras that the next screen reads.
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
import bidi.aplikasi.fitlit.activity.LokomotorActivity
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.GerakItem
import com.bumptech.glide.Glide

/**
 * The home list of basic movements; a tap opens the games of that movement.
 */
class GerakAdapter(private val items: List<GerakItem>) : RecyclerView.Adapter<GerakAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNama: TextView = view.findViewById(R.id.tvNama)
        val img: ImageView = view.findViewById(R.id.img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gerak, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvNama.text = item.nama
        // The row image comes from BASE_URL + img_gerak_dasar/ + img, for example
        // img_gerak_dasar/lokomotor.png.
        Glide.with(holder.img).load(APIClient.BASE_URL + "img_gerak_dasar/" + item.img).into(holder.img)
        // Each bind sets a new listener, replacing the previous one, so a recycled row always
        // opens the movement it now shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(it.context, LokomotorActivity::class.java)
            // The keys id_gerak and header must match what LokomotorActivity reads; BrowseTest
            // expects "1" and "header_lokomotor.png" for the first movement.
            intent.putExtra("id_gerak", item.id)
            intent.putExtra("header", item.header)
            it.context.startActivity(intent)
        }
    }
}
