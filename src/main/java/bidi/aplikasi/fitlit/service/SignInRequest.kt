package bidi.aplikasi.fitlit.service

/**
 * The body of AuthService.signIn.
 */
data class SignInRequest(
    val username: String,
    val password: String
)
