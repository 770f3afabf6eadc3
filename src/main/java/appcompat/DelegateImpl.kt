package appcompat

import android.view.Window
import menu.MenuModel

class DelegateImpl(val window: Window) {
    private var closing = false

    /** Tells the window the action-bar menu closed; a call made while closing does nothing. */
    fun checkCloseMenu(menu: MenuModel) {
        if (closing) return
        closing = true
        window.callback?.onPanelClosed(108, menu)
        closing = false
    }
}
