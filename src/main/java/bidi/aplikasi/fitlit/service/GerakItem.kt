/*
 * Immutable entry of four string fields, carried in GerakResponse.gerakDasar.
 */
package bidi.aplikasi.fitlit.service

data class GerakItem(
    val id: String,
    val nama: String,
    val img: String,
    val header: String
)
