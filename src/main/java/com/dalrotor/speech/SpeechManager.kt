/*
 * Wraps a Speakerbox text-to-speech engine that is bound to the given activity. It keeps an image
 * button's icon in step with the engine: speaking shows the playing drawable, and stopping shows
 * the other one. Mute state is read and cleared directly on the engine.
 */
package com.dalrotor.speech

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageButton

import androidx.core.content.ContextCompat

import com.mapzen.speakerbox.Speakerbox

class SpeechManager(
  private var context: Activity,
  playingIcon: Int,
  stopPlayingIcon: Int,
  private var iconView: ImageButton) {

  /**
   * The engine is built lazily from the application, but the init block touches it, so it already
   * exists once construction ends.
   */
  private val mSpeakerBox: Speakerbox by lazy {
    Speakerbox(context.application)
  }

  private val mPlayingDrawable: Drawable? = ContextCompat.getDrawable(context, playingIcon)
  private val mUnPlayingDrawable: Drawable? = ContextCompat.getDrawable(context, stopPlayingIcon)

  init {
    mSpeakerBox.setActivity(context)
  }

  fun speak(sentences: String) {
    mSpeakerBox.play(sentences)
    iconView.setImageDrawable(mPlayingDrawable)
  }

  fun stop() {
    mSpeakerBox.stop()
    iconView.setImageDrawable(mUnPlayingDrawable)
  }

  fun unmute() {
    mSpeakerBox.unmute()
  }

  fun isMuted(): Boolean {
    return mSpeakerBox.isMuted
  }
}
