/*
 * Builds a log prefix from the view model's tag and a method name picked by kind: 0 and 1 give
 * disableDebugger, 2 enableDebugger, 3 and 4 getDefaultState, and any other value
 * extendDebuggingTime.
 */
package debugger;

import functions.MessageSupplier;

/** The view model's log texts; kind picks the step. */
public final class DebuggerLogMessage implements MessageSupplier {
    public final DebuggerViewModel viewModel;
    public final int kind;

    public DebuggerLogMessage(DebuggerViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
            case 1:
                return viewModel.tag + " disableDebugger(): ";
            case 2:
                return viewModel.tag + " enableDebugger(): ";
            case 3:
            case 4:
                return viewModel.tag + " getDefaultState(): ";
            default:
                return viewModel.tag + " extendDebuggingTime(): ";
        }
    }
}
