package com.renbera.general.api

enum class Status {
    SUCCESS, ERROR
}

/**
 * The outcome of an API call: its data on SUCCESS, and on ERROR a message (the HTTP status code).
 */
class Resource<out T>(val status: Status, val data: T?, val message: String?)
