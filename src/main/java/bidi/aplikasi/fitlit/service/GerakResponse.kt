/*
 * Wraps a list of GerakItem values in the gerakDasar property.
 */
package bidi.aplikasi.fitlit.service

data class GerakResponse(val gerakDasar: List<GerakItem>)
