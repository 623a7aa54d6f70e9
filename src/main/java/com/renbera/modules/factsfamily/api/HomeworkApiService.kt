package com.renbera.modules.factsfamily.api

import com.renbera.general.api.Resource
import com.renbera.general.api.Status
import com.renbera.modules.factsfamily.api.model.homework.HomeworkResponse
import java.io.IOException
import javax.inject.Inject

class HomeworkApiService @Inject constructor(private val apiService: FactsApiService) {
    /**
     * Runs the homework call on the calling thread. An HTTP error gives ERROR with the status code
     * as the message; no answer at all gives null.
     */
    fun getHomeworkForStudent(
        studentId: String,
        schoolYearId: Int,
        termId: Int,
        schoolCode: String
    ): Resource<HomeworkResponse>? {
        val response = try {
            apiService.getHomework(studentId, schoolYearId, termId, schoolCode).execute()
        } catch (e: IOException) {
            return null
        }
        return if (response.isSuccessful) {
            Resource(Status.SUCCESS, response.body(), null)
        } else {
            Resource(Status.ERROR, null, response.code().toString())
        }
    }
}
