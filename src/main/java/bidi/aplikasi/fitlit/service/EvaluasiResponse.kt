/*
 * Wraps a list of EvaluasiItem values in the evaluasi property.
 */
package bidi.aplikasi.fitlit.service

data class EvaluasiResponse(val evaluasi: List<EvaluasiItem>)
