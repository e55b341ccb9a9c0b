/*
 * Retrofit interface posting sign-in and sign-up bodies; each returned Call runs only once
 * executed or enqueued.
 */
package bidi.aplikasi.fitlit.service

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthService {
    @POST("signin")
    fun signIn(@Body request: SignInRequest): Call<AuthResponse>

    @POST("signup")
    fun signUp(@Body request: SignUpRequest): Call<AuthResponse>
}
