/*
 * Gson model of one school with its default year and term ids and its students; the initializers
 * give empty or zero values for fields the JSON omits.
 */
package com.renbera.modules.factsfamily.api.model

import com.google.gson.annotations.SerializedName

class School {
    @SerializedName("schoolCode") var schoolCode: String = ""
    @SerializedName("schoolName") var schoolName: String = ""
    @SerializedName("pwDefaultYearId") var pwDefaultYearId: Int = 0
    @SerializedName("pwDefaultTermId") var pwDefaultTermId: Int = 0
    @SerializedName("students") var students: List<Student> = listOf()

    /**
     * The school spinner shows each school by its toString.
     */
    override fun toString() = this.schoolName
}
