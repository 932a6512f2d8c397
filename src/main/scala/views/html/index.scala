/*
 * Renders a minimal HTML status page whose single paragraph shows message. The markup goes out
 * raw, while message passes through _display_ and is escaped by HtmlFormat. render gives the same
 * output.
 */
package views.html

import play.twirl.api.{Html, HtmlFormat, Template1}
import play.twirl.api.{BaseScalaTemplate, Format}

/**
 * Statusseite des Servers: zeigt die übergebene Meldung.
 *
 *  @param message - Meldung
 */
object index extends BaseScalaTemplate[Html, Format[Html]](HtmlFormat) with Template1[String, Html] {

  def apply(message: String): Html = {
    _display_ {
      Seq(
        format.raw("<!DOCTYPE html>\n<html>\n<head>\n    <meta charset=\"utf-8\" />\n    <title>TTC Turnierserver</title>\n</head>\n<body>\n    <p>"),
        _display_(Seq(message)),
        format.raw("</p>\n</body>\n</html>\n"))
    }
  }

  def render(message: String): Html = apply(message)

}
