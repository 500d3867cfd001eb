package com.lanleria.voice.changer.component.media.audio.editing.effect.model

/**
 * Parameter ids for effect values, as plain ints running 0 to 49. Each number names one parameter,
 * so a new id must take a free number unless it is meant as an alias. DspHeaderItem uses -1,
 * outside this range.
 */
class DspConstants {

    companion object {
        // Frequency
        const val ID_TYPE_FMOD_DSP_TYPE_CHANNEL_FREQUENCY = 41
        // Volume
        const val ID_TYPE_FMOD_DSP_TYPE_CHANNEL_VOLUME = 43

        // Pitch shift group
        const val ID_FMOD_DSP_PITCHSHIFT_PITCH: Int = 0 // Pitch value.
        const val ID_FMOD_DSP_PITCHSHIFT_FFTSIZE: Int =
            1 // FFT window size.
        /**
         * 42 sits between the channel frequency id 41 and the volume id 43 rather than next to the
         * other pitch shift ids.
         */
        const val ID_FMOD_DSP_PITCHSHIFT_MAXCHANNELS: Int =
            42 // Maximum number of channels to support.

        // High Pass filter
        const val ID_FMOD_DSP_HIGHPASS_CUTOFF = 2 // Highpass cutoff frequency.
        const val ID_FMOD_DSP_HIGHPASS_RESONANCE = 3 // Highpass resonance Q value.

        // Low Pass filter
        const val ID_FMOD_DSP_LOWPASS_CUTOFF = 4 // Lowpass cutoff frequency.
        const val ID_FMOD_DSP_LOWPASS_RESONANCE = 5 // Lowpass resonance Q value.

        const val ID_FMOD_DSP_ECHO_DELAY = 6 // Echo delay.
        const val ID_FMOD_DSP_ECHO_DRYLEVEL = 7 // Echo dry level.
        const val ID_FMOD_DSP_ECHO_FEEDBACK = 8 // Echo feedback.
        const val ID_FMOD_DSP_ECHO_WETLEVEL = 9 // Echo wet level.

        const val ID_FMOD_DSP_FLANGE_DEPTH = 10 // Flange depth.
        const val ID_FMOD_DSP_FLANGE_MIX = 11 // Flange mix.
        const val ID_FMOD_DSP_FLANGE_RATE = 12 // Flange speed.

        const val ID_FMOD_DSP_DISTORTION_LEVEL = 13 // Distortion value.

        const val ID_FMOD_DSP_TREMOLO_DEPTH = 14 // Tremolo depth.
        const val ID_FMOD_DSP_TREMOLO_DUTY = 15 // Tremolo LFO duty cycle.
        const val ID_FMOD_DSP_TREMOLO_FREQUENCY = 16 // Tremolo frequency.
        const val ID_FMOD_DSP_TREMOLO_PHASE = 17 // Tremolo LFO phase.
        const val ID_FMOD_DSP_TREMOLO_SHAPE = 18 // Tremolo LFO shape morph between triangle and sine.
        const val ID_FMOD_DSP_TREMOLO_SKEW = 19 // Tremolo LFO skew.
        const val ID_FMOD_DSP_TREMOLO_SPREAD = 20 // Tremolo channel spread.
        const val ID_FMOD_DSP_TREMOLO_SQUARE = 21 // Tremolo LFO shape morph between triangle and square.

        const val ID_FMOD_DSP_NORMALIZE_FADETIME = 22 // Time to ramp the silence to full.
        const val ID_FMOD_DSP_NORMALIZE_MAXAMP = 23 // Maximum amplification allowed.
        const val ID_FMOD_DSP_NORMALIZE_THRESHOLD = 24 // Lowest volume level.

        const val ID_FMOD_DSP_SFXREVERB_DECAYTIME = 25 // Reverberation decay time.
        const val ID_FMOD_DSP_SFXREVERB_DENSITY = 26 // Modal density.
        const val ID_FMOD_DSP_SFXREVERB_DIFFUSION = 27 // Echo density.
        const val ID_FMOD_DSP_SFXREVERB_DRYLEVEL = 28 // Dry mix level.
        const val ID_FMOD_DSP_SFXREVERB_EARLYDELAY = 29 // Reverberation early delay.
        const val ID_FMOD_DSP_SFXREVERB_EARLYLATEMIX = 30 // Early and late reflections mix level.
        const val ID_FMOD_DSP_SFXREVERB_HFDECAYRATIO = 31 // Proportion of HF decay time to reverberation decay time.
        const val ID_FMOD_DSP_SFXREVERB_HFREFERENCE = 32 // Reference high frequency.
        const val ID_FMOD_DSP_SFXREVERB_HIGHCUT =
            33 // Maximum frequency at which reverberation is created.
        const val ID_FMOD_DSP_SFXREVERB_LATEDELAY = 34 // Late reverberation delay.
        const val ID_FMOD_DSP_SFXREVERB_LOWSHELFFREQUENCY = 35 // Reference low frequency.
        const val ID_FMOD_DSP_SFXREVERB_LOWSHELFGAIN = 36 // Relative room effect level at low frequencies.
        const val ID_FMOD_DSP_SFXREVERB_WETLEVEL = 37 // Reverberation level.

        const val ID_FMOD_DSP_CHORUS_DEPTH = 38 // Chorus modulation depth.
        const val ID_FMOD_DSP_CHORUS_MIX = 39 // Volume of original signal to pass to output.
        const val ID_FMOD_DSP_CHORUS_RATE = 40 // Chorus modulation rate.

        /**
         * These repeat 41 and 43 from the channel constants above, so either name selects the same
         * parameter.
         */
        const val ID_FMOD_FREQUENCY_RATE = 41
        const val ID_FMOD_VOLUME = 43

        // Three EQ
        const val ID_FMOD_DSP_THREE_EQ_LOWGAIN: Int = 44
        const val ID_FMOD_DSP_THREE_EQ_MIDGAIN: Int = 45
        const val ID_FMOD_DSP_THREE_EQ_HIGHGAIN: Int = 46
        const val ID_FMOD_DSP_THREE_EQ_LOWCROSSOVER: Int = 47
        const val ID_FMOD_DSP_THREE_EQ_HIGHCROSSOVER: Int = 48
        const val ID_FMOD_DSP_THREE_EQ_CROSSOVERSLOPE: Int = 49
    }
}
