/*
 * Retrofit contract for the backend, where each method becomes an HTTP call returning an RxJava
 * Observable. Responses are parsed by the Gson converter that RetrofitClient configures. Most
 * methods take the endpoint through @Url, so the caller picks the path and Retrofit resolves it
 * against the base URL; getUser and register use fixed relative paths instead.
 */
package com.dalrotor.core.request

import com.dalrotor.core.data.dao.MapBodyRequest
import com.dalrotor.core.data.entities.ConfigurationModel
import com.dalrotor.core.data.entities.DayModel
import com.dalrotor.core.data.entities.MenuModel
import com.dalrotor.core.data.entities.POIResponseModel
import com.dalrotor.core.data.entities.PostModel
import com.dalrotor.core.data.entities.SectionModel
import com.dalrotor.core.data.entities.UserModel
import com.dalrotor.core.data.entities.filters.FilterItem
import com.dalrotor.core.data.entities.settings.SettingsModel
import com.dalrotor.ui.calendar.data.CalendarModel

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface RetrofitInterface {

    /**
     * Returns a list of posts, while fetchSingleDetail parses the same kind of response as one
     * object.
     */
    @GET
    fun fetchDetail(@Url url: String): Observable<List<PostModel>>

    @GET
    fun fetchSingleDetail(@Url url: String): Observable<PostModel>

    @GET
    fun getConfiguration(@Url url: String): Observable<ConfigurationModel>

    @GET
    fun getMenu(@Url url: String): Observable<List<MenuModel>>

    @GET
    fun getSection(@Url url: String): Observable<SectionModel>

    @GET
    fun getSectionList(@Url url: String): Observable<List<SectionModel>>

    @GET
    fun loadMoreSection(@Url url: String): Observable<SectionModel>

    /**
     * Gson serializes the body to JSON for the POST.
     */
    @POST
    fun getMapPlaces(@Url url: String, @Body body: MapBodyRequest): Observable<POIResponseModel>

    @GET
    fun getFilters(@Url url: String): Observable<List<FilterItem>>

    @GET
    fun getSettings(@Url url: String): Observable<SettingsModel>

    @GET
    fun sendInteraction(userId: Int,
                        postId: String,
                        postType: String,
                        actionType: String): Observable<ResponseBody>

    /**
     * The raw ResponseBody bypasses Gson, so binary file bytes reach the caller untouched.
     */
    @GET
    fun getPdf(@Url fileUrl: String): Observable<ResponseBody>

    /**
     * The path is relative, so the target depends on which base URL built the client.
     */
    @GET("users/me")
    fun getUser(): Observable<UserModel>

    /**
     * The year is appended as a query parameter after whatever query the url already holds.
     */
    @GET
    fun calendar(@Url url: String, @Query("year") year: Int): Observable<List<DayModel>>

    /**
     * Paging values arrive as strings and are sent as the day, action, page and per_page query
     * parameters.
     */
    @GET
    fun calendarLoadMore(@Url url: String,
                         @Query("day") currentDay: String,
                         @Query("action") action: String,
                         @Query("page") page: String,
                         @Query("per_page") itemPerPage: String
    ): Observable<List<CalendarModel>>

    /**
     * Posts the map as a flat JSON object to users and parses the reply as a UserModel.
     */
    @POST("users")
    fun register(@Body params: Map<String, String>): Observable<UserModel>

}
