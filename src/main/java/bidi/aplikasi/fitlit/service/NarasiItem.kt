/*
 * Holds one entry's id, judul, konten and img strings as an immutable value.
 */
package bidi.aplikasi.fitlit.service

data class NarasiItem(
    val id: String,
    val judul: String,
    val konten: String,
    val img: String
)
