/*
 * Names four layout variants as an enum; no behaviour is attached to them here.
 */
package com.alrador.imageloadingsdk.core

enum class LayoutType {
    FLAT,
    ROUNDED,
    CIRCULAR,
    LEFT_ROUNDED
}
