/*
 * Shows a full-screen welcome dialog whose lifecycle overrides and showDialog helper all funnel
 * into one private handle, keyed by a code reduced modulo 0x262771f0 xor DispatchKey.value(). The
 * view branch inflates the welcome layout and fills its text and image from resource ids. It also
 * wires both buttons to listener classes built with this fragment, stores the action button in
 * button, and reports a decoded name to a tracker obtained from ServiceLocator. Unmatched
 * remainders go to the superclass dispatch, and the companion decodes three string constants once,
 * when the class is initialised.
 */
package com.selralin.shell.ui.welcomescreen

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import core.DialogFragment
import android.support.v4.app.Fragment

import core.ActionButtonClickListener
import core.CharCipher
import core.CharCursor
import core.DimenIds
import core.DispatchKey
import core.DrawableIds
import core.EventKey
import core.LayoutIds
import core.SecondaryButtonClickListener
import core.ServiceLocator
import core.StringDecoder
import core.StringIds
import core.TagKey
import core.TrackingComponent
import core.TrackingKey
import core.ViewIds

class WelcomeScreenFragment : DialogFragment() {
    // Routes lifecycle calls by code; unknown codes go to the superclass.
    private fun handle(code: Int, vararg args: Any?): Any? {
        // Each override passes a fixed raw code, so which branch it reaches depends on
        // DispatchKey.value().
        val index = code % (0x262771f0 xor DispatchKey.value())
        return when (index) {
            // Shows the dialog only when both arguments are non-null, the host fragment is added
            // and it has a fragment manager; otherwise the call silently does nothing. The
            // dialog's class simple name is used as the tag.
            3 -> run {
                val fragment = args[0] as Fragment?
                val dialogFragment = args[1] as DialogFragment?
                if (dialogFragment != null && fragment != null && fragment.isAdded) {
                    val fragmentManager = fragment.fragmentManager
                    if (fragmentManager != null) {
                        dialogFragment.show(fragmentManager, dialogFragment.javaClass.simpleName)
                    }
                }
                null
            }
            13 -> super.onCreateDialog(args[0] as Bundle?)
            105 -> run {
                super.onCreate(args[0] as Bundle?)
                // Runs after the superclass onCreate and before any view is inflated, giving a
                // title-less, full-screen light theme.
                setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
                null
            }
            109 -> run {
                val layoutInflater = args[0] as LayoutInflater
                val container = args[1] as ViewGroup?
                val savedInstanceState = args[2] as Bundle?
                val view = layoutInflater.inflate(LayoutIds.welcomeScreen, container, false)
                val titleTextView = view.findViewById<TextView>(ViewIds.title)
                val descriptionTextView = view.findViewById<TextView>(ViewIds.description)
                val imageView = view.findViewById<ImageView>(ViewIds.image)
                val bottomLayout = view.findViewById<RelativeLayout>(ViewIds.bottomLayout)
                // button is assigned only here, so reading the lateinit field before this branch
                // runs throws UninitializedPropertyAccessException.
                button = view.findViewById<View>(ViewIds.actionButton) as Button
                titleTextView.setText(StringIds.welcomeTitle)
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.welcomeTitleTextSize))
                descriptionTextView.setText(StringIds.welcomeDescription)
                imageView.setImageResource(DrawableIds.welcomeImage)
                // setPadding takes pixels, so 100 and 50 are raw pixels, not dp; the title size is
                // likewise set in px, from getDimension, which already scales the resource.
                imageView.setPadding(0, 100, 0, 50)
                // findViewById matches the view itself when its own id equals, so this returns
                // button.
                button.findViewById<Button>(ViewIds.actionButton).visibility = Button.VISIBLE
                bottomLayout.visibility = RelativeLayout.VISIBLE
                view.findViewById<Button>(ViewIds.secondaryButton).setOnClickListener(SecondaryButtonClickListener(this))
                button.setOnClickListener(ActionButtonClickListener(this))
                // Decodes the name reported to the tracker
                val key = (TrackingKey.value() xor -26099).toShort()
                val codes = IntArray("".length)
                val cursor = CharCursor("")
                var length = 0
                while (cursor.hasNext()) {
                    val codePoint = cursor.next()
                    val cipher = CharCipher.of(codePoint)
                    codes[length] = cipher.encode(cipher.decode(codePoint) - (key.toInt() xor length))
                    length++
                }
                (ServiceLocator.resolve(272061) as TrackingComponent).tracker().track(String(codes, 0, length), null)
                view
            }
            112 -> run {
                super.onDestroyView()
                null
            }
            else -> super.dispatch(index, *args)
        }
    }

    /**
     * As a member extension, this is callable only where this fragment is in scope; the receiver
     * becomes args[0] of the show branch.
     */
    fun Fragment.showDialog(dialogFragment: DialogFragment?) {
        handle(450837, this, dialogFragment)
    }

    override fun dispatch(code: Int, vararg args: Any?): Any? {
        return handle(code, *args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        handle(248841, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return handle(505354, inflater, container, savedInstanceState) as View?
    }

    override fun onDestroyView() {
        handle(124480)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast to a non-null Dialog throws if the branch reached returns null.
        return handle(715129, savedInstanceState) as Dialog
    }

    companion object {
        // The constants below are decoded at class initialisation
        @JvmField
        val WELCOME_TAG: String = run {
            // Each character becomes shift plus its position plus its decoded value, minus offset.
            val shift = (TagKey.value() xor 0xffffaa41.toInt()).toShort()
            val offset = (TagKey.value() xor 0xffffd363.toInt()).toShort()
            val codes = IntArray("".length)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val codePoint = cursor.next()
                val cipher = CharCipher.of(codePoint)
                codes[length] = cipher.encode(shift + length + cipher.decode(codePoint) - offset)
                length++
            }
            String(codes, 0, length)
        }

        @JvmField
        val EXPLORE_EVENT: String = StringDecoder.decode("", (TagKey.value() xor 0xffffef01.toInt()).toShort())

        @JvmField
        val CLOSE_EVENT: String = run {
            // Each character becomes twice key plus its position plus its decoded value.
            val key = (EventKey.value() xor -19244).toShort()
            val codes = IntArray("".length)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val codePoint = cursor.next()
                val cipher = CharCipher.of(codePoint)
                codes[length] = cipher.encode(key + key + length + cipher.decode(codePoint))
                length++
            }
            String(codes, 0, length)
        }
    }

    lateinit var button: Button
}
