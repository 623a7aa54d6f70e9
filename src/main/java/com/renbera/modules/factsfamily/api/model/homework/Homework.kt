/*
 * Gson model of one homework item; absent fields stay empty strings.
 */
package com.renbera.modules.factsfamily.api.model.homework

import com.google.gson.annotations.SerializedName

class Homework {
    @SerializedName("className") var className: String = ""
    @SerializedName("title") var title: String = ""
    @SerializedName("description") var description: String = ""
}
