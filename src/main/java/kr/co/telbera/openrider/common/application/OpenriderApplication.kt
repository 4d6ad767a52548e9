package kr.co.telbera.openrider.common.application

import android.app.Application
import com.kakao.sdk.common.KakaoSdk
import io.realm.Realm
import io.realm.RealmConfiguration
import kr.co.telbera.openrider.common.constants.RealmConstants
import kr.co.telbera.openrider.common.helper.DBHelper

/**
 * Realm 설정을 기본으로 갖는 OpenriderApplication
 */
class OpenriderApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Realm 초기화
        Realm.init(this)

        // Realm 설정 초기화
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .name(RealmConstants.REALM_NAME)
                .build()
        )

        // Opening and closing the default instance once at startup makes Realm open the file with
        // the config above, so a schema change wipes the stored data here rather than in the first
        // screen that reads it.
        val defaultConfig = Realm.getDefaultInstance()
        defaultConfig.close()

        // The same for openrider.db: opened once here, so onCreate makes its tables before the screens' loads, which
        // each open their own DBHelper (two of them creating it at once would clash).
        DBHelper(this).writableDatabase.close()

        // Kakao SDK must be initialised with the application context before any Kakao login or API
        // call; the key string is passed as it stands.
        KakaoSdk.init(this,"YOUR_KAKAO_APP_KEY")
    }
}
