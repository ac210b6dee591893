package com.selnolix.multiscreen.newmodel.upload.net

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import unnamed.GetUploadStatusByUpUserData
import unnamed.UploadBasicResponse

/** The upload server's answer: success, message, code, data and time. */
typealias UploadApiResponse<T> = UploadBasicResponse<T>

/** One uploaded media's state on the server. */
typealias UploadStatus = GetUploadStatusByUpUserData

/** The upload server's calls, as UploadService signs and makes them. */
interface UploadApi {
    @FormUrlEncoded
    @POST("upload/getUploadToken")
    suspend fun getUploadToken(
        @Field("filename") filename: String,
        @Field("userid") userid: Int,
        @Field("uid") uid: Int,
        @Field("mname") mname: String,
        @Field("cpid") cpid: Int,
        @Field("istv") istv: Int,
        @Field("time") time: Long,
        @Field("sign") sign: String
    ): UploadApiResponse<UploadTokenData>

    @GET("upload/getUploadStatusByUpUser")
    suspend fun getUploadStatusByUpUser(
        @Query("uid") uid: String,
        @Query("mids") mids: String? = null,
        @Query("sign") sign: String
    ): UploadApiResponse<MutableList<UploadStatus>>

    @FormUrlEncoded
    @POST("upload/refreshUploadToken")
    suspend fun refreshUploadToken(
        @Field("mediaId") mediaId: String,
        @Field("sign") sign: String
    ): UploadApiResponse<RefreshUploadTokenData>

    @FormUrlEncoded
    @POST("upload/noticeUploadStatus")
    suspend fun noticeUploadStatus(
        @Field("mid") mid: Int,
        @Field("mediaId") mediaId: String,
        @Field("uploadStatus") uploadStatus: String,
        @Field("sign") sign: String
    ): UploadApiResponse<Any>

    @POST("upload/delStreamMediaInfo")
    suspend fun delStreamMediaInfo(@Body body: RequestBody): UploadApiResponse<Any>
}

/**
 * The token the server hands out for a new upload: mid is the new media's id, mediaId the cloud
 * storage's id for its file and uploadUrl where the file is sent.
 */
data class UploadTokenData(val mid: Int, val mediaId: String, val uploadUrl: String)

/** The server's answer to a token refresh: where the media's file is sent now. */
data class RefreshUploadTokenData(val uploadUrl: String)
