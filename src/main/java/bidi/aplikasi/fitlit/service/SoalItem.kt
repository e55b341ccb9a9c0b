/*
 * Holds id and soal as fixed strings, while jawaban can be reassigned after construction.
 */
package bidi.aplikasi.fitlit.service

data class SoalItem(
    val id: String,
    val soal: String,
    var jawaban: String
)
