/*
 * Loads one term of a student's homework and steps through its date ranges one at a time, exposing
 * the loaded response, the selected range and its index as LiveData. getHomeworkForStudent sorts
 * the ranges by start and selects one: the range covering today on a fresh load, the last range
 * after stepping back past the first, or the first range after stepping forward past the last.
 * onNextClicked and onPreviousClicked move within the term, or at either end set a one-shot flag
 * and request the adjacent term. hasNextTerm and hasPreviousTerm report whether such a step
 * exists.
 */
package com.renbera.modules.factsfamily.homework

import androidx.lifecycle.MutableLiveData
import com.renbera.general.api.Status
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.factsfamily.StudentViewModel
import com.renbera.modules.factsfamily.api.FactsApiService
import com.renbera.modules.factsfamily.api.HomeworkApiService
import com.renbera.modules.factsfamily.api.model.homework.HomeworkDateRange
import com.renbera.modules.factsfamily.api.model.homework.HomeworkResponse
import hirondelle.date4j.DateTime
import java.util.TimeZone
import javax.inject.Inject

class HomeworkViewModel @Inject constructor(
    internal val homeworkApiService: HomeworkApiService,
    apiService: FactsApiService,
    appSetupManager: AppSetupManager,
    chatManager: ChatManager
) : StudentViewModel(apiService, appSetupManager, chatManager) {

    /**
     * One-shot flags that tell the next response which end of the newly loaded term to open on; at
     * most one is set per request.
     */
    private var nextWasClicked = false
    private var prevWasClicked = false

    enum class SortBy {
        Date, Subject
    }

    var homework = MutableLiveData<HomeworkResponse>()

    var currentRange = MutableLiveData<HomeworkDateRange?>()
    /**
     * Always mirrors currentRange as its position in the sorted range list of homework.
     */
    var currentRangeIndex = MutableLiveData<Int?>(0)

    var sortBy = MutableLiveData(SortBy.Date)

    fun getHomeworkForStudent(studentId: String, schoolYearId: Int, termId: Int, schoolCode: String) {
        // The result is used directly after the call; a null result updates no LiveData.
        homeworkApiService.getHomeworkForStudent(studentId, schoolYearId, termId, schoolCode)?.apply {
            when (status) {
                Status.SUCCESS -> {
                    data?.apply {
                        val response = this
                        homeworkDateRange?.apply {
                            if (size > 0) {
                                // Sorting comes before any index is chosen, so every index used
                                // afterwards, including getDefaultRange's scan, follows start
                                // order.
                                response.homeworkDateRange = sortedBy { it.start }
                                if (!prevWasClicked && !nextWasClicked) {
                                    val defaultRange = getDefaultRange(response)
                                    homeworkDateRange?.get(defaultRange).apply {
                                        if (this != null) {
                                            currentRange.value = this
                                            currentRangeIndex.value = defaultRange
                                        } else {
                                            currentRange.value = homeworkDateRange?.get(0)
                                            currentRangeIndex.value = 0
                                        }
                                    }
                                } else if (prevWasClicked) {
                                    // Stepping back into the previous term opens on its last
                                    // range, so backward navigation continues in order.
                                    currentRangeIndex.value =
                                        homeworkDateRange?.lastIndex
                                    currentRange.value =
                                        homeworkDateRange?.get(currentRangeIndex.value!!)
                                } else if (nextWasClicked) {
                                    // Stepping forward into the next term opens on its first
                                    // range.
                                    currentRangeIndex.value = 0
                                    currentRange.value =
                                        homeworkDateRange?.get(currentRangeIndex.value!!)
                                }
                                // The response is published after the range is set, so observers
                                // of currentRange fire while homework still holds the previous
                                // response.
                                this@HomeworkViewModel.homework.value = response
                            } else this@HomeworkViewModel.homework.value = null
                        } ?: run { this@HomeworkViewModel.homework.value = null }
                    } ?: run { this@HomeworkViewModel.homework.value = null }
                }
                // Error results change none of the LiveData; the old term stays on screen.
                Status.ERROR -> {
                    when (message) {
                        "400" -> {

                        }
                    }
                }
                else -> {
                }
            }
        }
        // Flags are cleared after every request, failed ones too, so a later fresh load picks the
        // range by today's date.
        nextWasClicked = false
        prevWasClicked = false
    }

    // Index of the range containing now; otherwise the last already-ended range that has started.
    fun getDefaultRange(homeworkResponse: HomeworkResponse): Int {
        val now = DateTime.now(TimeZone.getDefault())
        var rangeIndex = 0
        homeworkResponse.homeworkDateRange?.apply {
            forEachIndexed { index, homeworkDateRange ->
                if (homeworkDateRange.start!!.isBeforeNow || homeworkDateRange.start!!.isEqualNow) {
                    if (homeworkDateRange.end!!.isAfterNow) {
                        // This return exits getDefaultRange itself, not just the forEachIndexed
                        // lambda.
                        return index
                    }
                    rangeIndex = index
                }
            }
        } ?: run { return 0 }
        return rangeIndex
    }

    fun onNextClicked() {
        // For a term with 4 ranges, index 3 requests nextTermId while index 1 moves to 2. A
        // response must already be loaded with its ranges.
        if (currentRangeIndex.value!! >= homework.value?.homeworkDateRange?.lastIndex!!) {
            if (listOf(
                    homework.value,
                    homework.value?.nextTermId
                ).all { item -> item != null }
            ) {
                nextWasClicked = true
                // The request uses the selected school's default year with the adjacent term id;
                // the selected student and school must both be set.
                getHomeworkForStudent(
                    selectedStudent.value?.studentId.toString(),
                    selectedSchool.value?.pwDefaultYearId!!,
                    homework.value?.nextTermId!!,
                    selectedSchool.value?.schoolCode!!
                )
            }
        } else {
            currentRangeIndex.value = currentRangeIndex.value!!.plus(1)
            currentRange.value = homework.value?.homeworkDateRange?.get(currentRangeIndex.value!!)
        }
    }

    fun onPreviousClicked() {
        // At index 0 the previous term is requested only if previousTermId is present; otherwise
        // nothing changes.
        if (currentRangeIndex.value!! <= 0) {
            if (listOf(
                    homework.value,
                    homework.value?.previousTermId
                ).all { item -> item != null }
            ) {
                prevWasClicked = true
                getHomeworkForStudent(
                    selectedStudent.value?.studentId.toString(),
                    selectedSchool.value?.pwDefaultYearId!!,
                    homework.value?.previousTermId!!,
                    selectedSchool.value?.schoolCode!!
                )
            }
        } else {
            currentRangeIndex.value = currentRangeIndex.value!!.minus(1)
            currentRange.value = homework.value?.homeworkDateRange?.get(currentRangeIndex.value!!)
        }
    }

    /**
     * position must be a valid index into the loaded ranges.
     */
    fun setDateRangeSelection(position: Int) {
        currentRangeIndex.value = position
        currentRange.value = homework.value?.homeworkDateRange?.get(position)
    }

    fun hasNextTerm(): Boolean {
        return homework.value?.run {
            // With index 3 of 4 ranges and no nextTermId this is false. It is also false while
            // nothing is loaded.
            currentRangeIndex.value!! < homeworkDateRange!!.lastIndex || nextTermId != null
        } ?: false
    }

    fun hasPreviousTerm(): Boolean {
        return homework.value?.run {
            // This is true at any index above 0, even without a previous term.
            currentRangeIndex.value!! > 0 || previousTermId != null
        } ?: false
    }

}
