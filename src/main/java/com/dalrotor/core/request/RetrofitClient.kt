/*
 * Builds a Retrofit setup each time a companion getInstance is called, since the constructor is
 * private and nothing is cached. An OkHttp client with 60-second timeouts and an optional
 * AuthInterceptor is combined with Gson, which uses a custom PostModel deserializer, and an
 * RxJava2 call adapter. The ready RetrofitInterface proxy is exposed as service, and create makes
 * proxies for other interfaces on the same Retrofit.
 */
package com.dalrotor.core.request

import android.util.Log

import com.google.gson.GsonBuilder
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.request.adapter.PostModelDeserializer

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient private constructor(endpoint: String, interceptor: AuthInterceptor?) {

    val service: RetrofitInterface

    private var mRetrofit: Retrofit? = null

    init {
        val logging = HttpLoggingInterceptor()
        // set your desired log level
        logging.level = if (Log.isLoggable("OkHttp", Log.DEBUG)) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.BASIC
        }

        val httpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
        // The interceptor is added only when one is supplied; otherwise requests go out with no
        // Authorization header.
        interceptor?.let {
            httpClient.addInterceptor(interceptor)
        }

        val client = httpClient.build()

        // Only PostModel goes through PostModelDeserializer; every other response type uses Gson's
        // default reflective mapping.
        val gson = GsonBuilder()
                .registerTypeAdapter(PostModel::class.java, PostModelDeserializer())
                .create()

        if (mRetrofit == null) {
            mRetrofit = Retrofit.Builder()
                    .baseUrl(endpoint)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()
        }

        // Built eagerly in init, so every RetrofitClient carries a usable RetrofitInterface proxy.
        service = mRetrofit!!.create(RetrofitInterface::class.java)
    }

    /**
     * The returned proxy shares this instance's base URL, client, converter and call adapter.
     */
    fun <T> create(service: Class<T>): T? {
        return mRetrofit?.create(service)
    }

    /**
     * Retrofit requires a base URL ending in "/", so relative paths resolve beneath these
     * prefixes.
     */
    enum class RequestType(var url: String) {
        BASE("https://backend.example/app/wp-json/je/v1/"),
        BASE_WP("https://backend.example/app/wp-json/wp/v2/")
    }

    companion object {

        /**
         * Creates a fresh client on each call; callers wanting reuse must keep the returned
         * object.
         */
        fun getInstance(type: RequestType, interceptor: AuthInterceptor?): RetrofitClient {
            return RetrofitClient(type.url, interceptor)
        }

        fun getInstance(endpoint: String, interceptor: AuthInterceptor?): RetrofitClient {
            return RetrofitClient(endpoint, interceptor)
        }
    }

}
