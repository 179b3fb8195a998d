/*
 * Plays game sound effects from a SoundPool, gated by a stored on/off preference and scaled by the
 * music stream volume. Construction builds the pool with the constructor suited to the API level,
 * then loads sound resources into a map from Sound to sample id. playSound checks the preference,
 * looks up the id and plays it once at normal rate.
 */
package com.rendanix.training.atom.fusion.provider

import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.preference.PreferenceManager
import com.rendanix.training.atom.fusion.App
import com.rendanix.training.atom.fusion.R

class SoundProvider(private val app: App) {

    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(app)
    }

    private val audioManager: AudioManager by lazy {
        app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private lateinit var soundPool: SoundPool
    private lateinit var soundPoolMap: MutableMap<Sound, Int>


    /**
     * Order matters: initSounds loads into soundPool, which must already exist.
     */
    init {
        createSoundPool()
        initSounds()
    }

    @Suppress("DEPRECATION")
    private fun createSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createNewSoundPool()
        } else {
            createOldSoundPool()
        }
    }

    @Suppress("DEPRECATION")
    private fun createOldSoundPool() {
        // Allows at most three simultaneous streams on the music stream.
        soundPool = SoundPool(3, AudioManager.STREAM_MUSIC, 0)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun createNewSoundPool() {
        val audioAttrib = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        soundPool = SoundPool.Builder()
            .setAudioAttributes(audioAttrib).build()
    }

    private  fun initSounds() {
        soundPoolMap = LinkedHashMap()
        soundPoolMap.put(Sound.GAME_START, soundPool.load(app, R.raw.start_game, 1))
    }

    /**
     * Sound is on by default until setPlaySound(false) has been stored.
     */
    fun isPlaySound() = prefs.getBoolean(PLAY_SOUND_PREF, true)

    fun setPlaySound(playSound: Boolean) {
        prefs.edit().putBoolean(PLAY_SOUND_PREF, playSound).apply()
    }

    fun playSound(sound: Sound) {
        if (isPlaySound()) {
            val soundId = soundPoolMap[sound]
            val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // For example, stream volume 9 gives 9 / 15 = 0.6 for each channel.
            val value = (streamVolume) / 15.0f
            // Sounds with no loaded sample, such as GAME_END here, play nothing.
            soundId?.let {
                soundPool.play(it, value, value, 1, 0, 1.0f)
            }
        }
    }

}

private const val PLAY_SOUND_PREF = "play_sound_pref"
