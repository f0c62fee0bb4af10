/*
 * Chooses the interaction buttons' tint: white for LIGHT, lighter gray for DARK.
 */
package com.dalrotor.core.components.interaction

enum class InteractionTheme {
    LIGHT,
    DARK
}
