package com.ixmelia.newmedia.common

class TagUtil {
    companion object {
        fun removeHtmlTag(htmlTag: String?): String? {
            // Line breaks are converted before tags are removed, so they are kept. Example:
            // "a<br>b<b>c</b>" becomes "a\nb c ".
            var text = convertBRTag(htmlTag)
            text = text?.replace("<(.*?)>".toRegex(), " ") // remove html tag
            // "." does not match a newline, so a tag left open at a line end is removed here,
            // together with the newline.
            text = text?.replace("<(.*?)\n".toRegex(), " ") // remove unclosed html tag up to line end
            text = text?.replaceFirst("(.*?)>".toRegex(), " ") // remove leading text up to the first '>'
            // Entities become spaces, not their characters, so "&amp;" turns into " ".
            text = text?.replace("&nbsp;".toRegex(), " ") // replace html entity with a space
            text = text?.replace("&amp;".toRegex(), " ") // replace html entity with a space
            text = text?.replace("&lt;".toRegex(), " ") // replace html entity with a space
            text = text?.replace("&gt;".toRegex(), " ") // replace html entity with a space
            return text
        }

        private fun convertBRTag(text: String?): String? {

            if (text != null) {
                var newString = text.replace("<br />", "\n")
                newString = newString.replace("<br>", "\n")
                return newString
            } else {
                return null
            }
        }
    }
}
