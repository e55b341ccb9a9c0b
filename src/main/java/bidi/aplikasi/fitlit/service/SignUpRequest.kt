/*
 * Carries the nama, username and password strings together as one immutable value.
 */
package bidi.aplikasi.fitlit.service

data class SignUpRequest(
    val nama: String,
    val username: String,
    val password: String
)
