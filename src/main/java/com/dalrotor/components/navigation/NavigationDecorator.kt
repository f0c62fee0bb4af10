/*
 * Holds optional bar colours and a typeface, where null keeps defaults.
 */
package com.dalrotor.components.navigation

import android.graphics.Typeface

open class NavigationDecorator(var primaryColor: Int?, var inactiveColor: Int?, var typeface: Typeface? = null) {}
