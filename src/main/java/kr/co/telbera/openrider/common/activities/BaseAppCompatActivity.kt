/*
 * Gives activities one shared superclass whose onCreate only passes the saved state to
 * AppCompatActivity.
 */
package kr.co.telbera.openrider.common.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class BaseAppCompatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
