/*
 * Wraps a list of NarasiItem values in its single narasi property.
 */
package bidi.aplikasi.fitlit.service

data class NarasiResponse(val narasi: List<NarasiItem>)
