/*
 * Declares the backend endpoints for Retrofit. Three POST calls send a PenggunaItem body and share
 * PenggunaResponse. The GET calls walk down the content by id query parameters, from movement to
 * games to variants to how-to-play and questions. narasi takes no parameter, and evaluasi posts
 * one answer set.
 */
package bidi.aplikasi.fitlit.service

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's calls as the screens make them. A list answer omits its key when nothing matches.
 */
interface ApiService {
    @POST("login")
    fun login(@Body pengguna: PenggunaItem): Call<PenggunaResponse>

    @POST("daftar")
    fun daftarPengguna(@Body pengguna: PenggunaItem): Call<PenggunaResponse>

    @POST("profil")
    fun profil(@Body pengguna: PenggunaItem): Call<PenggunaResponse>

    @GET("gerak")
    fun getGerak(): Call<GerakResponse>

    /**
     * The id goes in the query string, for example games?idGerak=1.
     */
    @GET("games")
    fun getGames(@Query("idGerak") idGerak: String): Call<GamesResponse>

    @GET("jenis")
    fun getJenis(@Query("idGames") idGames: String): Call<JenisResponse>

    @GET("detail")
    fun getDetail(@Query("idJenis") idJenis: String): Call<DetailResponse>

    /**
     * Questions are keyed by the variant id, the same as the how-to-play steps.
     */
    @GET("soal")
    fun getSoal(@Query("idJenis") idJenis: String): Call<SoalResponse>

    @GET("narasi")
    fun getNarasi(): Call<NarasiResponse>

    @POST("evaluasi")
    fun simpanEvaluasi(@Body evaluasi: EvaluasiItem): Call<EvaluasiResponse>
}
