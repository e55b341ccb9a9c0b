/*
 * Immutable entry of five string fields, carried in JenisResponse.jenis.
 */
package bidi.aplikasi.fitlit.service

data class JenisItem(
    val id: String,
    val idGames: String,
    val namaGames: String,
    val deskripsi: String,
    val img: String
)
