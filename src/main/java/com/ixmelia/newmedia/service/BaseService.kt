/*
 * Versioned API base URL; Retrofit needs its trailing slash.
 */
package com.ixmelia.newmedia.service

object BaseService {
    const val SERVER_ROOT = "http://media-api.example/api/new"
    const val SERVER_URL = "$SERVER_ROOT/1.0.0/"
}
