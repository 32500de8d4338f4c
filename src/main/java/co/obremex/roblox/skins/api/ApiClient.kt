package co.obremex.roblox.skins.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * A relative path, resolved against baseUrl, so every service method posts to this one
     * endpoint.
     */
    const val ENDPOINT = "api"

    /**
     * The API's base URL: the system property "skins.api.url" when set, else the API server on
     * this machine's loopback.
     */
    val baseUrl: String
        get() = System.getProperty("skins.api.url", "http://127.0.0.1:8080/")

    /**
     * One client is shared by every service built here and by createNonService, so they share its
     * connection pool.
     */
    private val client = OkHttpClient()

    /**
     * baseUrl is read on each call, so a URL property set later applies only to services created
     * after it.
     */
    fun <S> create(service: Class<S>): S =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)

    /**
     * The HTTP client for plain downloads, such as a skin's image files.
     */
    fun createNonService(): OkHttpClient = client
}
