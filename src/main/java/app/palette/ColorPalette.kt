/*
 * Holds thirty-one named Compose colors as one immutable data class, where every constructor
 * parameter falls back to a matching constant in the companion object. Callers can pass named
 * arguments to replace only the entries they need and keep the rest, or use the generated copy to
 * get a variant of an existing palette. Equality and hashing compare all thirty-one entries, so
 * two palettes are equal only when every color matches.
 */
package app.palette

import androidx.compose.ui.graphics.Color

/**
 * Represents a collection of named colors used for a consistent color palette in the UI.
 */
data class ColorPalette(
    val orange: Color = DEFAULT_ORANGE,
    val lightOrange: Color = DEFAULT_LIGHT_ORANGE,
    val brightYellow: Color = DEFAULT_BRIGHT_YELLOW,
    val yellow: Color = DEFAULT_YELLOW,
    val darkTeal: Color = DEFAULT_DARK_TEAL,
    val teal: Color = DEFAULT_TEAL,
    val lightTeal: Color = DEFAULT_LIGHT_TEAL,
    val lime: Color = DEFAULT_LIME,
    val green: Color = DEFAULT_GREEN,
    val mint: Color = DEFAULT_MINT,
    val brightMint: Color = DEFAULT_BRIGHT_MINT,
    val darkBlue: Color = DEFAULT_DARK_BLUE,
    val brightBlue: Color = DEFAULT_BRIGHT_BLUE,
    val electricBlue: Color = DEFAULT_ELECTRIC_BLUE,
    val lightBlue: Color = DEFAULT_LIGHT_BLUE,
    val primaryBlue: Color = DEFAULT_PRIMARY_BLUE,
    val activeBlue: Color = DEFAULT_ACTIVE_BLUE,
    val brightClaret: Color = DEFAULT_BRIGHT_CLARET,
    val lightClaret: Color = DEFAULT_LIGHT_CLARET,
    val brightPurple: Color = DEFAULT_BRIGHT_PURPLE,
    val darkClaret: Color = DEFAULT_DARK_CLARET,
    val electricViolet: Color = DEFAULT_ELECTRIC_VIOLET,
    val lightPurple: Color = DEFAULT_LIGHT_PURPLE,
    val stone: Color = DEFAULT_STONE,
    val purple: Color = DEFAULT_PURPLE,
    val darkPurple: Color = DEFAULT_DARK_PURPLE,
    val raspberry: Color = DEFAULT_RASPBERRY,
    val blackcurrant: Color = DEFAULT_BLACKCURRANT,
    val turquoise: Color = DEFAULT_TURQUOISE,
    val lightGray: Color = DEFAULT_LIGHT_GRAY,
    val darkGray: Color = DEFAULT_DARK_GRAY,
) {
    /**
     * The defaults live in the companion so the parameter defaults can refer to them and callers
     * can read them without an instance, for example ColorPalette.DEFAULT_TEAL.
     */
    companion object {
        // The base color values for the UI palette. If no overrides are provided, these defaults will be used.
        val DEFAULT_ORANGE = Color(0xFFFFCB05)
        /**
         * Each Color(Long) literal is read as 0xAARRGGBB, so the leading FF gives full alpha and
         * every default here is opaque; 0xFFFFE05A, for example, splits into alpha FF, red FF,
         * green E0 and blue 5A.
         */
        val DEFAULT_LIGHT_ORANGE = Color(0xFFFFE05A)
        val DEFAULT_BRIGHT_YELLOW = Color(0xFFFFFF00)
        val DEFAULT_YELLOW = Color(0xFFFFFF98)
        val DEFAULT_DARK_TEAL = Color(0xFF004750)
        val DEFAULT_TEAL = Color(0xFF006666)
        val DEFAULT_LIGHT_TEAL = Color(0xFF007481)
        val DEFAULT_LIME = Color(0xFFC3FB5A)
        val DEFAULT_GREEN = Color(0xFF3F7E37)
        val DEFAULT_MINT = Color(0xFFCDF5E8)
        val DEFAULT_BRIGHT_MINT = Color(0xFFAFFDFD)
        val DEFAULT_DARK_BLUE = Color(0xFF00395D)
        val DEFAULT_BRIGHT_BLUE = Color(0xFF001276)
        val DEFAULT_ELECTRIC_BLUE = Color(0xFF0000FF)
        val DEFAULT_LIGHT_BLUE = Color(0xFF0076B6)
        val DEFAULT_PRIMARY_BLUE = Color(0xFF1A2142)
        /**
         * An override built from a plain 0xRRGGBB literal, without the alpha byte, would have zero
         * alpha and be fully transparent, so overrides need the FF prefix like these defaults.
         */
        val DEFAULT_ACTIVE_BLUE = Color(0xFF006DE3)
        val DEFAULT_BRIGHT_CLARET = Color(0xFFC7237A)
        val DEFAULT_LIGHT_CLARET = Color(0xFFFFC9C9)
        val DEFAULT_BRIGHT_PURPLE = Color(0xFF5C1E5B)
        val DEFAULT_DARK_CLARET = Color(0xFF752157)
        val DEFAULT_ELECTRIC_VIOLET = Color(0xFF7A0FF9)
        val DEFAULT_LIGHT_PURPLE = Color(0xFFE1C0E2)
        val DEFAULT_STONE = Color(0xFFE8E8C9)
        val DEFAULT_PURPLE = Color(0xFF5224A0)
        val DEFAULT_DARK_PURPLE = Color(0xFF4C3D6C)
        val DEFAULT_RASPBERRY = Color(0xFF9A0355)
        val DEFAULT_BLACKCURRANT = Color(0xFF642769)
        val DEFAULT_TURQUOISE = Color(0xFF6FB4AA)
        /**
         * Both gray defaults repeat one byte across red, green and blue (D9 here, 51 below), which
         * makes them neutral grays.
         */
        val DEFAULT_LIGHT_GRAY = Color(0xFFD9D9D9)
        val DEFAULT_DARK_GRAY = Color(0xFF515151)
    }
}
