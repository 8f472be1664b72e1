/*
 * Holds only ADVERTISING_ID, so an SdkState payload can toggle only that.
 */
package models

enum class SdkStateAction { ADVERTISING_ID }
