/*
 * Forwards every serializer call to Attribute's generated serializer, as a named object.
 */
package models

import app.config2.Attribute
import kotlinx.serialization.KSerializer

object AttributeSerializer : KSerializer<Attribute> by Attribute.serializer()
