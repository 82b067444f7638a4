package com.teltavik.fenvidex.network

import okhttp3.Call
import okhttp3.Response

import rx.Observable

/**
 * Runs a copy of the call on each subscription; a response that is not 2xx fails with
 * [HttpException].
 */
fun Call.asObservableSuccess(): Observable<Response> = Observable.fromCallable {
    val response = clone().execute()
    if (!response.isSuccessful) {
        response.close()
        throw HttpException(response.code)
    }
    response
}
