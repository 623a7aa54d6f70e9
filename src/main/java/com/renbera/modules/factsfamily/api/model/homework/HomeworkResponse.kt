/*
 * Gson target for a homework reply: the classes, date ranges carrying homework, and neighbouring
 * term ids, each null when absent.
 */
package com.renbera.modules.factsfamily.api.model.homework

import com.google.gson.annotations.SerializedName

class HomeworkResponse {
    @SerializedName("classDetails") var classes: List<ClassDetail>? = null
    @SerializedName("studentHomeworkDateRangeModels") var homeworkDateRange: List<HomeworkDateRange>? = null
    @SerializedName("nextTermId") var nextTermId: Int? = null
    @SerializedName("previousTermId") var previousTermId: Int? = null
}
