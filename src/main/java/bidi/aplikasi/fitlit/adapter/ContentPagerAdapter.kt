/*
 * Binds a fixed list of narration items to pager pages. Each page inflates page_tem, shows judul
 * as the title and konten as the body, and has Glide fetch its picture from the backend's
 * img_narasi folder.
 */
package bidi.aplikasi.fitlit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bidi.aplikasi.fitlit.R
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.NarasiItem
import com.bumptech.glide.Glide

/**
 * One narration page per NarasiItem.
 */
class ContentPagerAdapter(private val items: List<NarasiItem>) : RecyclerView.Adapter<ContentPagerAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.textViewTitle)
        val content: TextView = view.findViewById(R.id.textViewContent)
        val image: ImageView = view.findViewById(R.id.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.page_tem, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.judul
        holder.content.text = item.konten
        // For img a.png the URL is BASE_URL followed by img_narasi/a.png. A new load into the same
        // ImageView replaces its earlier request, so a recycled page does not keep an old picture.
        Glide.with(holder.image).load(APIClient.BASE_URL + "img_narasi/" + item.img).into(holder.image)
    }
}
