/*
 * Feeds a ViewPager2 with three effect pages, creating a new fragment for each position: built-in
 * effects, then custom effects, then background sounds.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lanleria.voice.changer.component.media.audio.editing.effect.background.BackgroundSoundFragment
import com.lanleria.voice.changer.component.media.audio.editing.effect.builtin.BuiltinEffectFragment
import com.lanleria.voice.changer.component.media.audio.editing.effect.fragment.CustomEffectFragment

class EffectPagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {
    /**
     * This count must match the positions handled in createFragment; raising it without adding a
     * branch would reach the exception.
     */
    override fun getItemCount(): Int = 3
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> BuiltinEffectFragment()
            1 -> CustomEffectFragment()
            2 -> BackgroundSoundFragment()
            else -> throw IllegalArgumentException()
        }
    }
}
