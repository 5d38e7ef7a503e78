// Stand-in for the unserved PersistentCookieJar library: only the members this app calls.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

/** The cookies in memory; iterating may remove. */
interface CookieCache : MutableIterable<Cookie> {
    /** Adds the cookies; each replaces a held one with the same name, domain and path. */
    fun addAll(cookies: Collection<Cookie>)
}
