package maps

import android.view.Window

import androidx.appcompat.widget.DecorToolbar

/** An action bar drawn by a toolbar: the toolbar's wrapper and the window that hears of its menus. */
class ToolbarPanel(
    @JvmField val toolbarWrapper: DecorToolbar,
    @JvmField val windowCallback: Window.Callback,
)
