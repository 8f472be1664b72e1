/*
 * Wraps a q_2 listener and an int so that one call to its d(null) method can be passed anywhere a
 * Runnable is accepted. run copies both final fields into locals and makes exactly one d(null)
 * call.
 */
package cards3;

import f5.q_2;

public final class CardAvailableRunnable implements Runnable
{
	public final int index;
	public final q_2 listener;

	/**
	 * The listener is stored without a check, so a null listener fails only inside run: in the
	 * Kotlin null check for nonzero indexes, or on the d call for index 0.
	 */
	public CardAvailableRunnable(q_2 listener, int index) {
		this.index = index;
		this.listener = listener;
	}

	public final void run() {
		int index = this.index;
		q_2 listener = this.listener;
		// Every index ends with listener.d(null); only index 0 skips the null check made with
		// "$cardAvailableListener".
		switch (index) {
			case 0:
				listener.d(null);
				return;
			case 1:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$cardAvailableListener");
				listener.d(null);
				return;
			case 2:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$cardAvailableListener");
				listener.d(null);
				return;
			default:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$cardAvailableListener");
				listener.d(null);
		}
	}
}
