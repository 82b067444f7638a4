/*
 * Carries an HTTP status code, also shown in the exception message.
 */
package com.teltavik.fenvidex.network

class HttpException(val code: Int) : IllegalStateException("HTTP error $code")
