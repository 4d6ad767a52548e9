package kr.co.telbera.openrider.common.constants

/**
 * Realm 로컬 DB 기본 정의
 */
open class RealmConstants {
    /**
     * REALM_NAME is the database file name used in OpenriderApplication; changing it starts a new
     * empty database, and the old file stays behind.
     */
    companion object {
        const val REALM_NAME = "openrider.realm"
        const val REALM_VERSION = 0L
    }
}
