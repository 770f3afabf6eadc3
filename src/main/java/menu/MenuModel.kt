/*
 * A menu model built on the platform's MenuBuilder, with callbacks for presenter close and submenu
 * events and for item selection and mode changes.
 */
package menu

import android.content.Context
import android.view.MenuItem
import com.android.internal.view.menu.MenuBuilder

/** The menu model: the platform's menu builder. */
class MenuModel(context: Context) : MenuBuilder(context)

interface PresenterCallback {
    fun onCloseMenu(menu: MenuModel, allClosing: Boolean)
    fun onOpenSubMenu(menu: MenuModel): Boolean
}

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean
    fun onMenuModeChange(menu: MenuModel)
}
