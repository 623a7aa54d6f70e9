package com.renbera.modules.factsfamily

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.factsfamily.api.FactsApiService
import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.Student
import java.io.IOException

open class StudentViewModel(
    private val apiService: FactsApiService,
    appSetupManager: AppSetupManager,
    chatManager: ChatManager
) : ViewModel() {

    /** The family's schools by school code, in the order the API lists them. */
    val schools = MutableLiveData<Map<String, School>>()
    val selectedSchool = MutableLiveData<School>()
    val selectedStudent = MutableLiveData<Student>()

    /** Loads the family's schools and their students on the calling thread. */
    fun fetchStudentInfo() {
        try {
            apiService.getSchools().execute().body()?.let { list ->
                schools.value = list.associateBy { it.schoolCode }
            }
        } catch (e: IOException) {
        }
    }

    /** Selects the school, then its first student, so the student's observers find the school set. */
    fun selectSchoolBySchoolCode(schoolCode: String) {
        selectedSchool.value = schools.value?.get(schoolCode)
        selectedStudent.value = selectedSchool.value?.students?.firstOrNull()
    }
}
