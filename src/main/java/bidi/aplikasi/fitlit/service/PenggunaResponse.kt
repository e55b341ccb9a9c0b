/*
 * Wraps a list of PenggunaItem values in its single pengguna property.
 */
package bidi.aplikasi.fitlit.service

data class PenggunaResponse(
    val pengguna: List<PenggunaItem>
)
