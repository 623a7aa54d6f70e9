/*
 * Maps one class's id and name from JSON; toString supplies the label spinner adapters display.
 */
package com.renbera.modules.factsfamily.api.model.homework

import com.google.gson.annotations.SerializedName

class ClassDetail {
    @SerializedName("classId") var classId: Int = -1
    @SerializedName("className") var className: String = ""

    override fun toString() = this.className
}
