/*
 * Turns markdown text into a Spanned for display by rendering it as CommonMark HTML with the
 * IntelliJ markdown library and then parsing that HTML with Android's Html.
 */
package tma.udrive.ui.partner.markdown

import android.text.Html
import android.text.Spanned
import org.intellij.markdown.flavours.commonmark.CommonMarkFlavourDescriptor
import org.intellij.markdown.html.HtmlGenerator
import org.intellij.markdown.parser.MarkdownParser

fun parseMarkdown(src: String?): Spanned {
    // Null, empty or whitespace-only input shows the literal "N/A" and is not parsed.
    val htmlText = if (src.isNullOrBlank()) {
        "N/A"
    } else {
        val flavour = CommonMarkFlavourDescriptor()
        val parsedTree = MarkdownParser(flavour).buildMarkdownTreeFromString(src)
        HtmlGenerator(src, parsedTree, flavour).generateHtml()
    }
    return Html.fromHtml(htmlText)
}
