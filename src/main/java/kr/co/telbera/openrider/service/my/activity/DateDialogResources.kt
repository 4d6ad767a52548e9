/*
 * Resources that tolerate an argument that does not fit its format conversion in getString. When
 * formatting throws IllegalFormatConversionException, the raw string is fetched, the failing
 * conversion is replaced with %s, and the string is formatted again with the configuration's
 * locale.
 */
package kr.co.telbera.openrider.service.my.activity

import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import java.util.IllegalFormatConversionException

class DateDialogResources(assets: AssetManager, metrics: DisplayMetrics,
                          config: Configuration
) : Resources (assets, metrics, config) {
    @Throws(Resources.NotFoundException::class)
    override fun getString(id: Int, vararg formatArgs: Any?): String {
        try {
            return super.getString(id, *formatArgs)
        }
        catch (e: IllegalFormatConversionException) {
            // Replace the mismatched conversion with %s and format again
            val resFix = super.getString(id)
            // For example, if "%d" receives a String, e.conversion is 'd' and every bare "%d"
            // becomes "%s". Forms with an index or flags between % and the letter are not matched.
            val resFixed = resFix.replace("%" + e.conversion, "%s")
            return String.format(configuration.locale, resFixed, *formatArgs)
        }

    }
}
