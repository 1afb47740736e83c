package ic.android.ui.view

import android.webkit.WebView

import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset

fun WebView.loadHtml(html: String, fontResourceName: String? = null) {
    // The rule is added right after each "<style>" tag; without one, nothing is injected. For
    // example, "my.font.ttf" becomes family res_font_my_font_ttf, loaded from font/my.font.ttf.
    val data = if (fontResourceName != null) html.replace(
        oldValue = "<style>",
        newValue = "<style>" +
                "@font-face {" +
                    "font-family: 'res_font_${fontResourceName.replace('.', '_')}';" +
                    "src: url('font/${fontResourceName}');" +
                "}" +
                "* {" +
                    "font-family: 'res_font_${fontResourceName.replace('.', '_')}' !important;" +
                "}"
    ) else html
    loadDataWithBaseURL("file:///android_res/", data, MimeType.HTML.name, Charset.DEFAULT_HTTP.javaName, null)
}
