/*
 * Supplies one fixed log prefix through a single shared, stateless instance named INSTANCE.
 */
package core.tasks;

import functions.MessageSupplier;

public final class ArrayCheckLogMessage implements MessageSupplier {
    public static final ArrayCheckLogMessage INSTANCE = new ArrayCheckLogMessage();

    @Override
    public final Object invoke() {
        return "Core_DataUtils isArrayOf() : ";
    }
}
