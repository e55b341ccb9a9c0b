/*
 * Immutable entry of four string fields, carried in DetailResponse.detailGames.
 */
package bidi.aplikasi.fitlit.service

data class DetailItem(
    val id: String,
    val judul: String,
    val konten: String,
    val img: String
)
