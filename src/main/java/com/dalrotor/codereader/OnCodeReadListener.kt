/*
 * Callback that receives the text of a successfully read code.
 */
package com.dalrotor.codereader

interface OnCodeReadListener {
    fun onCodeRead(value: String)
}
