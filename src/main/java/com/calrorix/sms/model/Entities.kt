/*
 * Gives the package a top-level gson property; each read calls SingleGson.get() rather than
 * caching.
 */
package com.calrorix.sms.model

import com.google.gson.Gson

val gson: Gson
    get() = SingleGson.get()
