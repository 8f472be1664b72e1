/*
 * One value, PUSH; no other permission name has a constant here.
 */
package models

enum class PermissionType { PUSH }
