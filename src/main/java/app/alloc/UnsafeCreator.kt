package app.alloc

import construction.ObjectConstructor

/**
 * Kind 1 makes an instance of clazz without calling a constructor, through the JDK's Unsafe, for
 * the registry that owner names.
 */
class UnsafeCreator(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val clazz: Class<*>) : ObjectConstructor<Any> {
    override fun construct(): Any = try {
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val field = unsafeClass.getDeclaredField("theUnsafe")
        field.isAccessible = true
        unsafeClass.getMethod("allocateInstance", Class::class.java).invoke(field.get(null), clazz)
    } catch (e: Exception) {
        throw RuntimeException(
            "Unable to create instance of $clazz. Registering an InstanceCreator or a TypeAdapter for this type, " +
                "or adding a no-args constructor may fix this problem.", e
        )
    }
}
