/*
 * Immutable value carrying the username, nama and password strings of one entry.
 */
package bidi.aplikasi.fitlit.service

data class PenggunaItem(
    val username: String,
    val nama: String,
    val password: String
)
