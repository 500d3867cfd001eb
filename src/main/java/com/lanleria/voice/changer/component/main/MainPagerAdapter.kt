/*
 * Supplies the four main pages to the ViewPager2. Its index constants are the shared mapping that
 * MainPagerActivity uses between tabs and pages, so they must stay 0 to 3 and match getItemCount.
 */
package com.lanleria.voice.changer.component.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanleria.voice.changer.component.media.audio.recording.AudioRecordingFragment
import com.lanleria.voice.changer.component.media.listing.MediaListFragment
import com.lanleria.voice.changer.component.tts.TextToSpeechFragment

class MainPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    companion object {
        const val MEDIA_LIST_INDEX = 0
        const val RECORD_INDEX = 1
        const val SOUND_EFFECT_INDEX = 2
        const val TTS_INDEX = 3
    }

    /**
     * Must equal the number of index constants; a larger count makes createFragment throw.
     */
    override fun getItemCount() = 4

    /**
     * A new fragment is built each time the adapter needs a page; any position outside 0 to 3
     * throws IllegalArgumentException.
     */
    override fun createFragment(position: Int): Fragment =
        when (position) {
            MEDIA_LIST_INDEX -> {
                // My Recordings
                MediaListFragment()
            }

            RECORD_INDEX -> {
                // Record
                AudioRecordingFragment()
            }

            SOUND_EFFECT_INDEX -> {
                // Sound Effect
                Fragment()
            }

            TTS_INDEX -> {
                // TTS
                TextToSpeechFragment()
            }

            else -> throw IllegalArgumentException()
        }
}
