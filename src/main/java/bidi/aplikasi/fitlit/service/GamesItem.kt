/*
 * Immutable entry of four string fields, carried in GamesResponse.games.
 */
package bidi.aplikasi.fitlit.service

data class GamesItem(
    val id: String,
    val jenis: String,
    val img: String,
    val idGerak: String
)
