/*
 * Holds an offer's data as mutable, nullable fields in Offer and four nested classes: Offer links
 * to a Banner and a Details, and Details links to a list of Feature and one OptInOptOutNotice.
 * Each class exposes dispatch, which forwards to a private handle. handle reduces the code modulo
 * 0x262771f0 xor DispatchKey.value() and, by the remainder, either returns a field or assigns
 * args[0] to one. Fields start null and nothing validates them, so callers may set them in any
 * order.
 */
package com.selralin.shell.model.offers

import core.DispatchKey

class Offer {
    // Routes accessor calls: codes 1-11 read a field, 12-22 write one.
    private fun handle(code: Int, vararg args: Any?): Any? {
        // Kotlin's % keeps the dividend's sign, so a negative code gives a remainder of zero or
        // less and falls to else. A null result is ambiguous: it comes from every setter, from an
        // unmatched remainder, and from a getter whose field is unset.
        return when (code % (0x262771f0 xor DispatchKey.value())) {
            1 -> accountId
            2 -> banner
            3 -> campaignId
            4 -> cellId
            5 -> cpc
            6 -> details
            7 -> offerAmount
            8 -> offerId
            9 -> offerSource
            10 -> offerType
            11 -> themeType
            // Setter branches read args[0] without a size check, so a call with no arguments
            // throws ArrayIndexOutOfBoundsException. An argument of the wrong type throws
            // ClassCastException, and null clears the field.
            12 -> { accountId = args[0] as String?; null }
            13 -> { banner = args[0] as Banner?; null }
            14 -> { campaignId = args[0] as String?; null }
            15 -> { cellId = args[0] as String?; null }
            16 -> { cpc = args[0] as String?; null }
            17 -> { details = args[0] as Details?; null }
            18 -> { offerAmount = args[0] as String?; null }
            19 -> { offerId = args[0] as String?; null }
            20 -> { offerSource = args[0] as String?; null }
            21 -> { offerType = args[0] as String?; null }
            22 -> { themeType = args[0] as String?; null }
            else -> null
        }
    }

    /**
     * Public entry point for reads and writes by code; the properties below can also be used
     * directly.
     */
    fun dispatch(code: Int, vararg args: Any?): Any? {
        return handle(code, *args)
    }

    var accountId: String? = null
    var banner: Banner? = null
    var campaignId: String? = null
    var cellId: String? = null
    var cpc: String? = null
    var details: Details? = null
    var offerAmount: String? = null
    var offerId: String? = null
    var offerSource: String? = null
    var offerType: String? = null
    var themeType: String? = null

    class Banner {
        private fun handle(code: Int, vararg args: Any?): Any? {
            return when (code % (0x262771f0 xor DispatchKey.value())) {
                1 -> actionTitle
                2 -> boldText
                3 -> description
                4 -> logo
                5 -> title
                6 -> { actionTitle = args[0] as String?; null }
                // The cast checks only that the value is a List. Element types are erased, so a
                // list of non-strings is accepted here and fails only when an element is read as
                // String.
                7 -> { boldText = args[0] as List<String>?; null }
                8 -> { description = args[0] as String?; null }
                9 -> { logo = args[0] as String?; null }
                10 -> { title = args[0] as String?; null }
                else -> null
            }
        }

        fun dispatch(code: Int, vararg args: Any?): Any? {
            return handle(code, *args)
        }

        var actionTitle: String? = null
        var boldText: List<String>? = null
        var description: String? = null
        var logo: String? = null
        var title: String? = null
    }

    class Details {
        private fun handle(code: Int, vararg args: Any?): Any? {
            return when (code % (0x262771f0 xor DispatchKey.value())) {
                1 -> colorCode
                2 -> description
                3 -> features
                4 -> heading
                5 -> logo
                6 -> optInOptOutNotice
                7 -> subTitle
                8 -> title
                9 -> { colorCode = args[0] as String?; null }
                10 -> { description = args[0] as String?; null }
                // As with boldText, only the List type is checked; elements are not verified as
                // Feature until they are used.
                11 -> { features = args[0] as List<Feature>?; null }
                12 -> { heading = args[0] as String?; null }
                13 -> { logo = args[0] as String?; null }
                14 -> { optInOptOutNotice = args[0] as OptInOptOutNotice?; null }
                15 -> { subTitle = args[0] as String?; null }
                16 -> { title = args[0] as String?; null }
                else -> null
            }
        }

        fun dispatch(code: Int, vararg args: Any?): Any? {
            return handle(code, *args)
        }

        var colorCode: String? = null
        var description: String? = null
        var features: List<Feature>? = null
        var heading: String? = null
        var logo: String? = null
        var optInOptOutNotice: OptInOptOutNotice? = null
        var subTitle: String? = null
        var title: String? = null
    }

    class Feature {
        /**
         * Returns String? because every field here is a String; setter branches still return null.
         */
        private fun handle(code: Int, vararg args: Any?): String? {
            return when (code % (0x262771f0 xor DispatchKey.value())) {
                1 -> imageName
                2 -> title
                3 -> { imageName = args[0] as String?; null }
                4 -> { title = args[0] as String?; null }
                else -> null
            }
        }

        fun dispatch(code: Int, vararg args: Any?): Any? {
            return handle(code, *args)
        }

        var imageName: String? = null
        var title: String? = null
    }

    class OptInOptOutNotice {
        private fun handle(code: Int, vararg args: Any?): String? {
            return when (code % (0x262771f0 xor DispatchKey.value())) {
                1 -> ctaText
                2 -> disclaimer
                3 -> prescreenInfo
                // Writes here begin at remainder 4, right after the three reads, so the same
                // remainder selects different fields in each class.
                4 -> { ctaText = args[0] as String?; null }
                5 -> { disclaimer = args[0] as String?; null }
                6 -> { prescreenInfo = args[0] as String?; null }
                else -> null
            }
        }

        fun dispatch(code: Int, vararg args: Any?): Any? {
            return handle(code, *args)
        }

        var ctaText: String? = null
        var disclaimer: String? = null
        var prescreenInfo: String? = null
    }
}
