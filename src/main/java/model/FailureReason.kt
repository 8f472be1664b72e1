/*
 * Lets this package name core.model.ExpiryReason as FailureReason; same type.
 */
package model

typealias FailureReason = core.model.ExpiryReason
