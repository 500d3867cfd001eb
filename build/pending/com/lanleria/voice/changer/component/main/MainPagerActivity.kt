package com.lanleria.voice.changer.component.main

import androidx.appcompat.app.AppCompatActivity

/**
 * Transitional, build only: src/main/java/.../component/main/MainPagerActivity.kt as the target the
 * playback notification opens, until that file itself joins the build (the start issue) and this
 * one goes. It needs the editor, which needs the playback panel, which needs it.
 */
class MainPagerActivity : AppCompatActivity()
