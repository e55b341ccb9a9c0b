/*
 * Wraps a list of SoalItem values in its single soal property.
 */
package bidi.aplikasi.fitlit.service

data class SoalResponse(val soal: List<SoalItem>)
