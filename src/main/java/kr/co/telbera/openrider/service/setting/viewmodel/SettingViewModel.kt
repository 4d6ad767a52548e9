/*
 * Keeps the settings screen title as observable LiveData for the UI.
 */
package kr.co.telbera.openrider.service.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingViewModel : ViewModel() {
    val title = MutableLiveData<String>()
}
