// Stand-in for the unserved PersistentCookieJar library: only the members this app calls.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

/** At most one cookie per name, domain, path and scheme; the newest wins. */
class SetCookieCache : CookieCache {
    private val cookies = LinkedHashMap<String, Cookie>()

    override fun addAll(cookies: Collection<Cookie>) {
        cookies.forEach { this.cookies[identity(it)] = it }
    }

    override fun iterator(): MutableIterator<Cookie> = cookies.values.iterator()

    private fun identity(c: Cookie) = "${c.name}|${c.domain}|${c.path}|${c.secure}|${c.hostOnly}"
}
