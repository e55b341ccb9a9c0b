/*
 * Entry holding idGames and username; only jawaban can be reassigned after creation.
 */
package bidi.aplikasi.fitlit.service

data class EvaluasiItem(
    val idGames: String,
    val username: String,
    var jawaban: String
)
