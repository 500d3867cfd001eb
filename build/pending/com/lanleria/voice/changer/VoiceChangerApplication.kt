package com.lanleria.voice.changer

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import com.lanleria.voice.changer.component.provider.Injector

/**
 * Transitional, build only: the part of src/main/java/.../VoiceChangerApplication.kt that the classes
 * already in the build use, until that file itself joins the build (the start issue) and this one goes.
 */
class VoiceChangerApplication : Application() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: Context

        @Volatile
        lateinit var applicationHandler: Handler

        @SuppressLint("StaticFieldLeak")
        lateinit var injector: Injector
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        applicationHandler = Handler(applicationContext.mainLooper)
        injector = Injector(applicationContext)
    }
}
