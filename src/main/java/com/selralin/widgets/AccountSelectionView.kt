/*
 * Wraps an inflated AccountSelectionBinding in a ConstraintLayout, exposing the title text and two
 * icon actions that pass fixed codes with binding.iconImage to ViewDispatch and ImageDispatch.
 */
package com.selralin.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import shared.AccountSelectionBinding
import shared.ImageDispatch
import shared.ViewDispatch

/**
 * Account row with a title text and an icon, backed by [AccountSelectionBinding].
 */
class AccountSelectionView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view during
     * construction and binding is usable right after.
     */
    val binding: AccountSelectionBinding = AccountSelectionBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setLabel(accountLabel: String) {
        binding.setTitle(accountLabel)
    }

    /**
     * Reads the TextView's current text each time rather than a stored copy, so it reflects
     * whatever setTitle or anything else last wrote there.
     */
    fun getLabel(): String = binding.titleText.text.toString()

    fun showSelectionIcon() {
        ViewDispatch.dispatch(458609, binding.iconImage)
    }

    fun hideSelectionIcon() {
        ImageDispatch.dispatch(528567, binding.iconImage)
    }

}
