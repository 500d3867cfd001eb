/*
 * Declares the calls a presenter makes on its view: progress on and off, plus messages and errors.
 */
package com.lanleria.voice.changer.component.main

interface Contract {

    /** What every presenter's view shows. */
    interface View {
        fun showProgress()

        fun hideProgress()

        fun showMessage(resId: Int)

        fun showError(resId: Int)

        fun showError(message: String?)
    }
}
