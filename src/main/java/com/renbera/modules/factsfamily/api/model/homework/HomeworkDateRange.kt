/*
 * Gson model of one range of days with its homework. All three fields stay null when absent, and
 * toString then prints null - null.
 */
package com.renbera.modules.factsfamily.api.model.homework

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class HomeworkDateRange {
    @SerializedName("start") var start: DateTime? = null
    @SerializedName("end") var end: DateTime? = null
    @SerializedName("homework") var homework: List<Homework>? = null

    /**
     * The date spinner shows each range by its toString.
     */
    override fun toString() = "${start?.toString("MM/dd")} - ${end?.toString("MM/dd")}"
}
