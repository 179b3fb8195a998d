/*
 * Names the sounds that SoundProvider can be asked to play.
 */
package com.rendanix.training.atom.fusion.provider

enum class Sound {
    GAME_START,
    GAME_END
}
