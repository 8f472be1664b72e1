/*
 * Lets code in this package use the serialization library's Encoder by this name.
 */
package encoding

typealias Encoder = kotlinx.serialization.encoding.Encoder
