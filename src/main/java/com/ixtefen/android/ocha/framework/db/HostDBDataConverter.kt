package com.ixtefen.android.ocha.framework.db

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken
import com.ixtefen.android.ocha.framework.db.model.host.DBHostLoginToken

/**
 * Turns the login tokens the host keeps for its slaves into [LoginToken]s. A token row is keyed by
 * the id of the user it was issued to.
 */
class HostDBDataConverter private constructor() : EntityMapper<DBHostLoginToken, LoginToken> {

    override fun convert(source: DBHostLoginToken, dirty: Boolean): LoginToken {
        val token = LoginToken()
        token.tokenId = source.id ?: 0L
        token.uid = source.id ?: 0L
        token.loginToken = source.token
        token.expiryTime = source.expiryTime
        return token
    }

    companion object {
        val instance = HostDBDataConverter()
    }
}
