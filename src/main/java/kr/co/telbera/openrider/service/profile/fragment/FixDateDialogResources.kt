/*
 * A Resources subclass whose formatted getString retries when an argument does not match its
 * format conversion.
 */
package kr.co.telbera.openrider.service.profile.fragment

import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

import java.util.IllegalFormatConversionException

internal class FixDateDialogResources(
    private val baseResources: Resources,
    manager: AssetManager,
    metrics: DisplayMetrics,
    configuration: Configuration?
) : Resources(manager, metrics, configuration) {
    override fun getString(id: Int, vararg formatArgs: Any): String {
        return try {
            super.getString(id, *formatArgs)
        } catch (e: IllegalFormatConversionException) {
            // The failing conversion is swapped for %s in the raw string and formatted again in
            // the configuration locale, so "%d km" with a String argument becomes "%s km"; every
            // occurrence of that conversion is replaced.
            String.format(configuration.locale, super.getString(id).replace("%${e.conversion}", "%s"), *formatArgs)
        }
    }
}
