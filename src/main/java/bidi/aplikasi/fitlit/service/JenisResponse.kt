/*
 * Wraps a list of JenisItem values in the jenis property.
 */
package bidi.aplikasi.fitlit.service

data class JenisResponse(val jenis: List<JenisItem>)
