/*
 * Declares the Retrofit calls to the wallpaper server; each sends its arguments as form fields in
 * a POST, and paths without a leading slash are resolved against the client's BASE_URL. The four
 * list calls and getCategory take a page number, while viewed, download and report take one
 * wallpaper id and reply with the same RMainPojo shape.
 */
package com.sellarix.nt.service;

import com.sellarix.nt.pojo.CMainPojo;
import com.sellarix.nt.pojo.RMainPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The wallpaper API. Lists come a page (20 items) at a time; a page past the end has a status
 * other than 1.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("api/recent")
    Call<RMainPojo> getImageRecent(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/popular")
    Call<RMainPojo> getImagePopular(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/random")
    Call<RMainPojo> getImageRandom(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/category_wallpapers")
    Call<RMainPojo> getImageByCategory(@Field("cat_id") int catId, @Field("page") int page);

    @FormUrlEncoded
    @POST("api/categories")
    Call<CMainPojo> getCategory(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/viewed")
    Call<RMainPojo> viewed(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/download")
    Call<RMainPojo> download(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/report")
    Call<RMainPojo> report(@Field("id") int id);
}
