package app.reflection

import java.lang.reflect.Constructor

/** Describes reflected members in error messages. */
object StringUtils {
    /** The accessor that reflective construction goes through. */
    @JvmField val accessor: Any = Constructor::class.java

    /** The declaring class's name and the parameter types, as in Foo(int, java.lang.String). */
    @JvmStatic
    fun describe(constructor: Constructor<*>): String =
        constructor.declaringClass.name + constructor.parameterTypes.joinToString(", ", "(", ")") { it.name }
}
