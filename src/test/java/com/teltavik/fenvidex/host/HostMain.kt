package com.teltavik.fenvidex.host

import org.junit.internal.TextListener
import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * Starts the app with Robolectric as the host: JUnit runs [AppHost] (not a test: its name does not
 * end in Test) in a Robolectric sandbox.
 *   mvn -q test-compile exec:java [-Dapp.action=ACTION] [-Dapp.extras=key=value;key=value]
 */
object HostMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val junit = JUnitCore()
        junit.addListener(TextListener(System.out))
        val result = junit.run(AppHost::class.java)
        // Robolectric's main thread is not a daemon thread: without exit, exec:java waits forever.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
