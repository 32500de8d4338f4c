package co.obremex.roblox.skins.view.customize

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The main screen's bottom navigation; its four tabs come from the layout's menu.
 */
class BottomNavigationCircles @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomNavigationView(context, attrs)
