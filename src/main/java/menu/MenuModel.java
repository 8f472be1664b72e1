package menu;

import android.view.Menu;

/** A menu's items. */
public abstract class MenuModel implements Menu {
}
