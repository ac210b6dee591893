/*
 * Mutable data holder for a list item's name, icon and new-flag, each with a default.
 */
package unnamed

import android.graphics.drawable.Drawable

data class ItemBean(var name:String = "",var icon:Drawable? = null, var showNew:Boolean = false)
