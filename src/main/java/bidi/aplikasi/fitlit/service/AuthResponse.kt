/*
 * Result shared by sign-in and sign-up: a token plus a user id.
 */
package bidi.aplikasi.fitlit.service

data class AuthResponse(
    val token: String,
    val userId: String
)
