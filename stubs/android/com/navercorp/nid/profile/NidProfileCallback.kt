// Stand-in for the Naver Login SDK's profile callback (com.navercorp.nid.profile.NidProfileCallback).
package com.navercorp.nid.profile

interface NidProfileCallback<T> {
    fun onSuccess(response: T)
    fun onFailure(httpStatus: Int, message: String)
    fun onError(errorCode: Int, message: String)
}
