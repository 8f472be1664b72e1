package cards;

import com.moengage.cards.core.internal.CardHandlerImpl;

/**
 * The cards module's handler, which core calls at start, on clear and on user deletion.
 */
public final class CardHandlerHolder {
    public static final CardHandlerImpl cardHandler = new CardHandlerImpl();
}
