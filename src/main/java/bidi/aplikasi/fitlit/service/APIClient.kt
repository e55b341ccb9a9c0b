package bidi.aplikasi.fitlit.service

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit client of the app. Its base URL is the system property "fitlit.baseUrl" when
 * set (runs and tests point it at the replacement server in stubs/), else the backend's own host.
 */
object APIClient {

    @JvmField
    val BASE_URL: String = System.getProperty("fitlit.baseUrl", "https://www.fitness-media.example/fitlit/")

    // Callbacks run on the main thread, where the screens touch their views.
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()

    @JvmField
    val apiService: ApiService = retrofit.create(ApiService::class.java)

    @JvmField
    val authService: AuthService = retrofit.create(AuthService::class.java)

    fun getApiService(): ApiService = apiService
}
