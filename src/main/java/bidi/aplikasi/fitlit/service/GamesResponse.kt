/*
 * Wraps a list of GamesItem values in the games property.
 */
package bidi.aplikasi.fitlit.service

data class GamesResponse(val games: List<GamesItem>)
