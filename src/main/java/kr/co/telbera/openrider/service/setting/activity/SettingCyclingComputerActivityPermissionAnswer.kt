package kr.co.telbera.openrider.service.setting.activity

import android.Manifest

import androidx.core.app.ActivityCompat

import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerOne

//region 권한 요청 콜백 Class

class SettingCyclingComputerActivityPermissionAnswer(val activity: SettingCyclingComputerActivity) : InterfaceDialogAnswerOne {
    /**
     * Asks for external storage write access, and the activity's result handler tells this request
     * apart by PERMISSION_REQUEST_CHECK_STORAGE_DEVICE.
     */
    override fun onClick() {
        ActivityCompat.requestPermissions(    //위험권한을 요청
            //요청을 위한 액티비티 객체, 권한을 요청할 액티비티의 객체를 지정
            activity,
            //요청할 권한명의 배열을 지정
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            //요청을 구별하기 위한 코드를 지정
            activity.PERMISSION_REQUEST_CHECK_STORAGE_DEVICE
        )
    }
}
//endregion
