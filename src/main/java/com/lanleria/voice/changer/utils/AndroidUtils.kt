/*
 * Collects Android helpers for an app built around voice recordings. It reads package info, pads
 * views by system-bar insets, puts popup-menu icons into the item titles, and posts work to the
 * application handler. It opens or shares audio and video through chooser intents, turning a File
 * into a content URI with FileProvider first. It also builds alert, input and rename dialogs.
 * Every intent helper catches any exception and shows it through showErrorDialog. Every dialog
 * overload funnels into the private showDialog, which passes a FragmentActivity's dialog through
 * DialogQueue and shows it directly for any other Context.
 */
package com.lanleria.voice.changer.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.exception.ErrorParser
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import dialogs.DialogQueue
import logging.Logger

object AndroidUtils {
    @JvmStatic
    fun getAppVersion(context: Context): String {
        // A missing package or a null versionName both give the same "N/A" text, so callers always
        // receive a non-null String.
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: "N/A"
        } catch (_: PackageManager.NameNotFoundException) {
            "N/A"
        }
    }

    @JvmStatic
    fun getNativeLibsDir(context: Context): String = context.applicationInfo.nativeLibraryDir

    /**
     *  +-- mnt --------------------------------------+
     *  |                                              |
     *  | +-- FrameLayout -----------------+  <- window
     *  | |   +-- LinearLayout --------+   |
     *  | |   |                        |   |
     *  | |   | +--------------------+ |   |
     *  | |   | | ActionBarContainer | |   |
     *  | |   | +--------------------+ |   |
     *  | |   | +--------------------+ |   |
     *  | |   | | mContent           |<----------- android.id.content
     *  | |   | +--------------------+ |   |
     *  | |   |                        |   |
     *  | |   +------------------------+   |
     *  | |                                |
     *  | +--------------------------------+
     *  |                                              |
     *  +----------------------------------------------+
     */
    @JvmStatic
    fun handleInsets(activity: Activity, topView: View? = null, bottomView: View? = null) {
        // Returns silently if the content frame or its first child is missing, for example when
        // called before setContentView, so no listener is attached in that case.
        val mnt = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val mContent = mnt.getChildAt(0) ?: return
        // When no explicit views are given, the content root takes both the top and the bottom
        // padding.
        val topInsetView = topView ?: mContent
        val bottomInsetView = bottomView ?: mContent
        // The listener is registered on mContent, not on topView or bottomView, so it fires
        // whenever that root receives new insets.
        ViewCompat.setOnApplyWindowInsetsListener(mContent) { _, windowInsets ->
            // inset the toolbar down by the status bar height
            val systemInsets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout()
            )
            // Padding is replaced, not added, so repeated inset dispatches never accumulate.
            // Example: a top inset of 63px and a bottom inset of 126px give topInsetView
            // paddingTop 63 and bottomInsetView paddingBottom 126, and the other sides keep their
            // current values.
            topInsetView.setPadding(
                topInsetView.paddingLeft,
                systemInsets.top,
                topInsetView.paddingRight,
                topInsetView.paddingBottom
            )
            // inset the bottomView up by the nav bar height
            bottomInsetView.setPadding(
                bottomInsetView.paddingLeft,
                bottomInsetView.paddingTop,
                bottomInsetView.paddingRight,
                systemInsets.bottom
            )
            // Returning CONSUMED stops the insets from reaching mContent's children, so nested
            // views do not pad themselves a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Stops at the first item that has an icon; an empty menu or one with no icons gives false.
     */
    private fun hasIcon(menu: Menu): Boolean {
        val menuItemCount = menu.size()
        for (i in 0 until menuItemCount) if (menu.getItem(i).icon != null) return true
        return false
    }

    @SuppressLint("PrivateApi")
    @JvmStatic
    fun Spinner.hideDropDown() {
        // Calls Spinner's hidden onDetachedFromWindow through reflection; getDeclaredMethod throws
        // NoSuchMethodException if the platform class has no such declared method, and invoke
        // wraps any error from it in InvocationTargetException.
        val onDetachedFromWindowMethod =
            Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
        onDetachedFromWindowMethod.isAccessible = true
        onDetachedFromWindowMethod.invoke(this)
    }

    private fun insertMenuItemIcon(context: Context, menuItem: MenuItem) {
        // Items with no icon get a transparent drawable of the same size, so every title receives
        // the same indent and the text of all items lines up.
        val iconDrawable = menuItem.icon ?: ColorDrawable(Color.TRANSPARENT)
        iconDrawable.setTint(context.resolveColorAttr(android.R.attr.textColorPrimary))
        // ImageSpan draws the drawable at its bounds, so without setBounds an icon from a
        // ColorDrawable would have zero size and would not show.
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.menu_item_icon_size)
        iconDrawable.setBounds(0, 0, iconSize, iconSize)
        val imageSpan = ImageSpan(iconDrawable)
        // Six leading spaces are added and the span covers only index 1 to 2. Example: "Delete"
        // becomes "      Delete", the second space is drawn as the icon, and the spaces around it
        // become the gaps before the text.
        val spannableTitle = SpannableStringBuilder("      ${menuItem.title}")
        spannableTitle.setSpan(imageSpan, 1, 2, 0)
        menuItem.title = spannableTitle
        // Clearing the icon keeps the menu from drawing the untinted original next to the span.
        menuItem.icon = null
    }

    /**
     * Adds menu icons to the item titles. Since PopupMenu doesn't respect icon tint, the icon is added
     * to the menu item title as an ImageSpan so that it can be tinted.
     */
    @JvmStatic
    fun insertMenuItemIcons(context: Context, popupMenu: PopupMenu) {
        val menu = popupMenu.menu
        // Titles change only when at least one item has an icon; then every item is converted,
        // including those without one.
        if (hasIcon(menu)) {
            for (i in 0 until menu.size()) insertMenuItemIcon(context, menu.getItem(i))
        }
    }

    @JvmStatic
    fun openAudio(context: Context, uri: Uri, name: String?) {
        try {
            // Grant read access to the app that handles the intent
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "audio/*")
            // The read grant travels with the intent, so the app that handles it can open a
            // content URI from this app's FileProvider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val chooserIntent = Intent.createChooser(
                intent,
                context.resources.getString(R.string.open_record_with, name)
            )
            // NEW_TASK is needed because context may be an application or service context rather
            // than an Activity.
            chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Called right before each external activity start in this object.
            PhUtils.ignoreNextAppStart()
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            // Covers failures such as ActivityNotFoundException when no app accepts the intent.
            showErrorDialog(context, ErrorParser.parseException(e, context))
        }
    }

    @JvmStatic
    fun openAudioFile(context: Context, filePath: File, name: String?) {
        try {
            // The authority is the package name plus ".app_file_provider". getUriForFile throws
            // IllegalArgumentException for a file outside the provider's configured paths, and the
            // catch below turns that into an error dialog.
            val uri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".app_file_provider",
                filePath
            )

            openAudio(context, uri, name)
        } catch (e: Exception) {
            showErrorDialog(context, ErrorParser.parseException(e, context))
        }
    }

    @JvmStatic
    fun openVideoFile(context: Context, uri: Uri, name: String?) {
        try {
            // Grant read access to the app that handles the intent
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "video/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val chooserIntent = Intent.createChooser(
                intent,
                context.resources.getString(R.string.open_with)
            )
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            PhUtils.ignoreNextAppStart()
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            showErrorDialog(context, ErrorParser.parseException(e, context))
        }
    }

    @JvmStatic
    fun openVideoFile(context: Context, sharePath: String, name: String?) {
        try {
            val uri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".app_file_provider",
                File(sharePath)
            )

            // Delegates to the Uri overload, which catches its own exceptions, so this catch
            // mainly covers URI creation.
            openVideoFile(context, uri, name)
        } catch (e: Exception) {
            showErrorDialog(context, ErrorParser.parseException(e, context))
        }
    }

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        // Always posts, even when already on the handler's thread, so the runnable never runs
        // synchronously inside this call.
        VoiceChangerApplication.applicationHandler.post(runnable)
    }

    @JvmStatic
    fun runOnUiThread(runnable: Runnable, delay: Long) {
        // A zero delay takes the plain post path; any other value goes to postDelayed, measured in
        // milliseconds.
        if (delay == 0L) {
            VoiceChangerApplication.applicationHandler.post(runnable)
        } else {
            VoiceChangerApplication.applicationHandler.postDelayed(runnable, delay)
        }
    }

    @JvmStatic
    fun shareAudio(context: Context, uri: Uri, name: String?) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "audio/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooserIntent = Intent.createChooser(
                shareIntent,
                context.resources.getString(R.string.share_record, name)
            )
            chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            PhUtils.ignoreNextAppStart()
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            showErrorDialog(context, ErrorParser.parseException(e, context))
        }
    }

    @JvmStatic
    fun shareAudioFile(context: Context, file: File, name: String?) {
        try {
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".app_file_provider",
                file
            )

            shareAudio(context, uri, name)
        } catch (e: Exception) {
            showErrorDialog(context, ErrorParser.parseException(e, context))
        }
    }

    @JvmStatic
    fun shareAudioFiles(context: Context, list: List<File>) {
        try {
            val listUri = mutableListOf<Uri>()

            // If any single file cannot be mapped, the exception leaves the loop and nothing is
            // shared at all.
            for (file in list) {
                val uri = FileProvider.getUriForFile(
                    context,
                    context.applicationContext.packageName + ".app_file_provider",
                    file
                )

                listUri.add(uri)
            }

            shareAudios(context, listUri)
        } catch (e: Exception) {
            showErrorDialog(context, ErrorParser.parseException(e, context))
        }
    }

    @JvmStatic
    fun shareAudios(context: Context, uris: List<Uri>) {
        try {
            // An empty list opens no chooser and shows no error; the call simply does nothing.
            if (uris.isNotEmpty()) {
                val shareIntent = Intent()
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE)
                shareIntent.setType("audio/*")
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // putParcelableArrayListExtra takes an ArrayList, so the List is copied into one
                // before it is passed.
                shareIntent.putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM,
                    ArrayList<Uri?>(uris)
                )

                val chooserIntent = Intent.createChooser(
                    shareIntent,
                    context.getString(R.string.share)
                )
                chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                PhUtils.ignoreNextAppStart()
                context.startActivity(chooserIntent)
            }
        } catch (e: Exception) {
            showErrorDialog(context, ErrorParser.parseException(e, context))
        }
    }

    @JvmStatic
    fun shareVideo(context: Context, uri: Uri, name: String?) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.setType("video/*")
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooserIntent = Intent.createChooser(
                shareIntent,
                context.resources.getString(R.string.share_record, name)
            )
            chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            PhUtils.ignoreNextAppStart()
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            showErrorDialog(context, ErrorParser.parseException(e, context))
        }
    }

    @JvmStatic
    fun shareVideoFile(context: Context, sharePath: File, name: String?) {
        try {
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".app_file_provider",
                sharePath
            )

            shareVideo(context, uri, name)
        } catch (e: Exception) {
            showErrorDialog(context, ErrorParser.parseException(e, context))
        }
    }

    /**
     * Central builder for every dialog in this object. A button is added only when its listener is
     * non-null, and its text falls back to the system OK or Cancel string when none is given. A
     * contentResId above zero takes priority over contentStr, and a drawableRes above zero sets
     * the icon.
     */
    private fun showDialog(
        context: Context, @DrawableRes drawableRes: Int,
        positiveBtnText: String?, negativeBtnText: String?,
        titleStr: CharSequence?, contentStr: CharSequence?, @StringRes contentResId: Int,
        cancelable: Boolean,
        positiveBtnListener: View.OnClickListener?, negativeBtnListener: View.OnClickListener?
    ) {
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(cancelable)
        builder.setTitle(titleStr)
        if (drawableRes > 0) {
            builder.setIcon(drawableRes)
        }
        if (contentResId > 0) {
            builder.setMessage(contentResId)
        } else {
            builder.setMessage(contentStr)
        }
        negativeBtnListener?.let {
            // The listener is called with a null View, since the AlertDialog callback has no
            // button view to pass on.
            builder.setNegativeButton(negativeBtnText ?: context.getString(android.R.string.cancel)) { dialog, _ ->
                it.onClick(null)
                dialog.dismiss()
            }
        }
        positiveBtnListener?.let {
            builder.setPositiveButton(positiveBtnText ?: context.getString(android.R.string.ok)) { dialog, _ ->
                it.onClick(null)
                dialog.dismiss()
            }
        }
        val dialog = builder.create()
        // A FragmentActivity routes the dialog through DialogQueue; any other Context shows it at
        // once.
        if (context is FragmentActivity) {
            DialogQueue(context).show(dialog)
        } else {
            dialog.show()
        }
    }

    fun showDialog(
        activity: Context, drawableRes: Int, @StringRes positiveBtnTextRes: Int,
        @StringRes negativeBtnTextRes: Int, @StringRes resTitle: Int,
        @StringRes resContent: Int, cancelable: Boolean,
        positiveBtnListener: View.OnClickListener?, negativeBtnListener: View.OnClickListener?
    ) {
        // Each resource id above zero becomes a string and every other value becomes null.
        // contentResId is fixed at -1, so the message always comes from the resolved resContent
        // string.
        showDialog(activity, drawableRes, if (positiveBtnTextRes > 0)
            activity.getString(positiveBtnTextRes) else null, if (negativeBtnTextRes > 0)
            activity.getString(negativeBtnTextRes) else null,
            if (resTitle > 0) activity.getString(resTitle) else null, if (resContent > 0)
                activity.getString(resContent) else null, -1, cancelable, positiveBtnListener, negativeBtnListener
        )
    }

    fun showDialog(
        activity: Context, @StringRes resTitle: Int,
        @StringRes resContent: Int, positiveBtnListener: View.OnClickListener?,
        negativeBtnListener: View.OnClickListener?
    ) {
        // Uses an OK label, no negative label and a non-cancelable dialog. If negativeBtnListener
        // is non-null, its button falls back to the system Cancel text.
        showDialog(
            activity, -1, R.string.btn_ok, -1, resTitle,
            resContent, false, positiveBtnListener, negativeBtnListener
        )
    }
    fun showDialog(
        activity: Context, strTitle: String?,
        strContent: CharSequence?, positiveBtnListener: View.OnClickListener?,
        negativeBtnListener: View.OnClickListener?
    ) {
        // Unlike the resource-id overload, this dialog can be cancelled with back or an outside
        // tap.
        showDialog(
            activity, -1, activity.getString(R.string.btn_ok),
            null, strTitle, strContent, -1, true,
            positiveBtnListener, negativeBtnListener
        )
    }

    @JvmStatic
    fun showDialogSelectRingtoneType(context: FragmentActivity, uri: Uri) {
        val alert = AlertDialog.Builder(context)
        // AtomicInteger acts as a mutable holder that both click lambdas capture; its start value
        // 0 matches the preselected item 0.
        val selectedIndex = AtomicInteger(0)
        val typeLabels = arrayOf(
            context.getString(R.string.type_ringtone),
            context.getString(R.string.type_notification),
        )
        alert.setTitle(R.string.ringtone_type_label)
        alert.setSingleChoiceItems(typeLabels, 0) { _, which ->
            selectedIndex.set(which)
        }
        alert.setPositiveButton(android.R.string.ok) { dialog, _ ->
            val audioType = when (selectedIndex.get()) {
                0 -> {
                    RingtoneManager.TYPE_RINGTONE
                }
                1 -> {
                    RingtoneManager.TYPE_NOTIFICATION
                }
                else -> {
                    RingtoneManager.TYPE_RINGTONE
                }
            }
            // The success toast uses the same index mapping as above; on failure the chooser
            // closes first and then an error dialog appears.
            if (setAsRingtone(context, audioType, uri)) {
                Toast.makeText(
                    context, when (selectedIndex.get()) {
                        0 -> {
                            R.string.default_ringtone_success_message
                        }
                        1 -> {
                            R.string.default_notification_success_message
                        }
                        else -> {
                            R.string.default_ringtone_success_message
                        }
                    }, Toast.LENGTH_SHORT
                ).show()
                dialog.dismiss()
            } else {
                dialog.dismiss()
                showErrorDialog(context, R.string.alert_title_failure)
            }
        }
        alert.setNegativeButton(android.R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        alert.setCancelable(true)
        val dialogQueue = DialogQueue(context)
        // The dialog is built but shown only if the activity is at least STARTED; otherwise the
        // call has no visible effect.
        if (context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dialogQueue.show(alert.create())
        }
    }

    fun setAsRingtone(context: Context, audioType: Int, file: Uri): Boolean {
        // Any exception from setActualDefaultRingtoneUri, for example when the app may not write
        // system settings, is logged and turned into false, and the caller shows the error.
        return try {
            RingtoneManager.setActualDefaultRingtoneUri(
                context, audioType, file
            )
            true
        } catch (e: Exception) {
            Logger.error(e)
            false
        }
    }

    /**
     * Shows a Confirmation Yes / No dialog
     * @param activity Activity instance
     * @param titleStr  title of the dialog
     * @param contentStr content of the dialog
     * @param positiveBtnListener callback of positive button
     */
    @JvmStatic
    fun showDialogYesNo(
        activity: Context, @DrawableRes drawableRes: Int, titleStr: String?,
        contentStr: String?, positiveBtnListener: View.OnClickListener?
    ) {
        // The trailing empty lambda is the negative listener, so the No button is always present
        // and only dismisses the dialog.
        showDialog(
            activity, drawableRes,
            activity.getString(R.string.btn_yes), activity.getString(R.string.btn_no),
            titleStr, contentStr, -1, true, positiveBtnListener
        ) { }
    }

    /**
     * Shows an error dialog with "OK" button
     * @param context context
     * @param message the error message which will be displayed under "Error" title
     */
    @JvmStatic
    @JvmOverloads
    fun showErrorDialog(
        context: Context,
        message: Int,
        positiveBtnListener: View.OnClickListener? = View.OnClickListener {},
    ) {
        // Goes through the resource-id overload, so the dialog cannot be cancelled. The default
        // empty listener makes the OK button appear; passing null removes the only button.
        showDialog(
            context, R.string.alert_title_failure,
            message, positiveBtnListener, null
        )
    }

    /**
     * Shows an error dialog with "OK" button
     * @param context context
     * @param message the error message which will be displayed under "Error" title
     */
    @JvmStatic
    @JvmOverloads
    fun showErrorDialog(
        context: Context,
        message: String,
        positiveBtnListener: View.OnClickListener? = View.OnClickListener {},
    ) =
        showDialog(
            context, context.getString(R.string.alert_title_failure),
            message, positiveBtnListener, null
        )

    /**
     * Shows an info dialog with "OK" button
     * @param activity Activity instance
     * @param resContent the message which will be displayed under the info title
     */
    @JvmStatic
    fun showInfoDialog(activity: Activity, @StringRes resContent: Int) =
        showDialog(
            activity, -1,
            activity.getString(R.string.btn_ok), null,
            activity.getString(R.string.info), "", resContent, true, { }, null
        )

    /**
     * Shows a dialog with a single line of text field with a Done button
     * @param context Activity instance
     * @param title title of the dialog
     * @param positiveBtnListener positive button callback
     */
    @JvmStatic
    fun showInputDialog(
        context: FragmentActivity, title: String?, hint: String? = null, maxLength: Int = -1,
        positiveBtnListener: OnInputSubmitted? = null, negativeBtnListener: View.OnClickListener? = null
    ) {
        // Uses its own layout buttons rather than AlertDialog buttons, so each click handler must
        // dismiss the dialog itself.
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setCancelable(true)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null, false)
        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        // A null title hides the title view entirely rather than leaving a blank line.
        if (title == null) {
            dialogTitle.visibility = View.GONE
        } else {
            dialogTitle.text = title
        }
        val editText = view.findViewById<EditText>(R.id.input_name)
        editText.hint = hint
        editText.requestFocus()
        // A maxLength of zero or below adds no filter; a positive value makes LengthFilter drop
        // input beyond that many characters.
        if (maxLength > 0) editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        alertDialogBuilder.setView(view)
        val dialog = alertDialogBuilder.create()
        val cancelBtn = view.findViewById<Button>(R.id.dialog_negative_btn)
        cancelBtn.setOnClickListener {
            if (negativeBtnListener != null) {
                negativeBtnListener.onClick(it)
            }
            dialog.dismiss()
        }
        val okBtn = view.findViewById<Button>(R.id.dialog_positive_btn)
        // Passes the raw text, untrimmed, to OnInputSubmitted, and dismisses even when no listener
        // was given.
        okBtn.setOnClickListener {
            positiveBtnListener?.onClick(editText.text.toString())
            dialog.dismiss()
        }
        DialogQueue(context).show(dialog)
    }
    @JvmStatic
    fun showRenameDialog(
        activity: Context, name: String?, showCheckbox: Boolean, positiveBtnListener: OnInputSubmitted?,
        negativeBtnListener: View.OnClickListener?, checkListener: CompoundButton.OnCheckedChangeListener?
    ) {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setCancelable(true)
        // Like showInputDialog, this uses the layout's own buttons, but it shows the dialog
        // directly instead of passing it through DialogQueue.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_rename, null, false)
        val checkBox = view.findViewById<CheckBox>(R.id.check_box)
        checkBox.visibility = if (showCheckbox) View.VISIBLE else View.GONE
        checkListener?.let {
            checkBox.setOnCheckedChangeListener(checkListener)
        }
        val editText = view.findViewById<EditText>(R.id.input_name)
        editText.setText(name)
        editText.requestFocus()
        // Places the cursor after the prefilled name so typing appends to it; with a null name,
        // setText leaves the field empty and the selection is 0.
        editText.setSelection(editText.text.length)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Deleting inside afterTextChanged triggers the watcher again, so the text is
                // trimmed from the end one character at a time until it is 50 or fewer. Example:
                // pasting until the length is 53 leads to three nested deletions.
                if (s.length > 50) {
                    s.delete(s.length - 1, s.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        alertDialogBuilder.setView(view)
        val dialog = alertDialogBuilder.create()
        // A null listener hides the button instead of leaving one that does nothing; the positive
        // button below follows the same rule.
        if (negativeBtnListener !== null) {
            val cancelBtn = view.findViewById<Button>(R.id.dialog_negative_btn)
            cancelBtn.setOnClickListener { v ->
                negativeBtnListener.onClick(v)
                dialog.dismiss()
            }
        } else {
            view.findViewById<View>(R.id.dialog_negative_btn).visibility = View.GONE
        }
        if (positiveBtnListener !== null) {
            val okBtn = view.findViewById<Button>(R.id.dialog_positive_btn)
            okBtn.setOnClickListener {
                positiveBtnListener.onClick(editText.text.toString())
                dialog.dismiss()
            }
        } else {
            view.findViewById<View>(R.id.dialog_positive_btn).visibility = View.GONE
        }
        val window = dialog.window
        // Asks for the soft keyboard to open with the dialog, since the EditText already holds
        // focus.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda that receives the submitted text.
     */
    fun interface OnInputSubmitted {
        fun onClick(text: String)
    }
}
