/*
 * Retrofit interface for the FACTS family API; each method returns a Call the caller runs, and the
 * relative paths resolve against the base URL given in AppModule.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.homework.HomeworkResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The FACTS family API.
 */
interface FactsApiService {
    /** The family's schools, each with its students. */
    @GET("family/schools")
    fun getSchools(): Call<List<School>>

    @GET("homework")
    fun getHomework(
        @Query("studentId") studentId: String,
        @Query("schoolYearId") schoolYearId: Int,
        @Query("termId") termId: Int,
        @Query("schoolCode") schoolCode: String
    ): Call<HomeworkResponse>
}
