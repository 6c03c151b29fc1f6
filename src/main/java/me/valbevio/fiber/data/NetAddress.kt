/*
 * An IP address as text with its address family, serialised through Moshi's generated adapter.
 */
package me.valbevio.fiber.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetAddress(val ipString: String, val type: AddressFamily)
