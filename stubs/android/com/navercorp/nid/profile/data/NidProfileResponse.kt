// Stand-in for the Naver Login SDK's profile answer (com.navercorp.nid.profile.data): the fields the app reads.
package com.navercorp.nid.profile.data

class NidProfileResponse(val profile: NidProfile?)

class NidProfile(val email: String?, val nickname: String?, val profileImage: String?)
