/*
 * Supplies the enableDebugger() log line, with the requested level after the view model's tag; the
 * string is built on each invoke call.
 */
package debugger;

import functions.MessageSupplier;

public final class EnableLogMessage implements MessageSupplier {
    public final DebuggerViewModel viewModel;
    public final int logLevel;

    public EnableLogMessage(DebuggerViewModel viewModel, int logLevel) {
        this.viewModel = viewModel;
        this.logLevel = logLevel;
    }

    @Override
    public Object invoke() {
        return viewModel.tag + " enableDebugger(): logLevel = " + logLevel;
    }
}
