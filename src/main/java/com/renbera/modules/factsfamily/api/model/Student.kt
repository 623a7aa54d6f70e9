/*
 * Gson model of one student; toString joins the first and last name with a space.
 */
package com.renbera.modules.factsfamily.api.model

import com.google.gson.annotations.SerializedName

class Student {
    @SerializedName("studentId") var studentId: Int = 0
    @SerializedName("firstName") var firstName: String = ""
    @SerializedName("lastName") var lastName: String = ""

    override fun toString() = "$firstName $lastName"
}
