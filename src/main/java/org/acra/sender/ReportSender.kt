package org.acra.sender

import android.content.Context
import android.os.Bundle
import org.acra.config.CoreConfiguration
import org.acra.data.CrashReportData
import org.acra.plugins.ServicePluginLoader

/** Interface representing a class that will send crash reports from the device.  */
interface ReportSender {
    /**
     * Send the collected crash report.
     *
     * @throws ReportSenderException In case of error sending the report
     */
    @Throws(ReportSenderException::class)
    public fun send(context: Context, data: CrashReportData, extras: Bundle)

    companion object {
        // The cast throws unless the plugin loader is a ServicePluginLoader; each call creates
        // every enabled sender, repeating any creation side effects.
        fun hasForegroundSenders(context: Context, config: CoreConfiguration): Boolean {
            (config.pluginLoader as ServicePluginLoader).loadEnabled(config, ReportSenderFactory::class.java)
                .map { it.create(context, config) }
            // The enabled senders are created, but none of them counts as a foreground sender
            return false
        }
    }
}
