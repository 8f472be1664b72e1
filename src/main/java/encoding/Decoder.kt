/*
 * Lets code in this package use the serialization library's Decoder by this name.
 */
package encoding

typealias Decoder = kotlinx.serialization.encoding.Decoder
