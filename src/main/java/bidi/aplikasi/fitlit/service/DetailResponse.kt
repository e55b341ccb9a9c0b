/*
 * Wraps a list of DetailItem values in the detailGames property.
 */
package bidi.aplikasi.fitlit.service

data class DetailResponse(val detailGames: List<DetailItem>)
