/*
 * Checks the URLs that the reverse router builds. Query parameters appear in declaration order and
 * are form-encoded, so a space becomes + and ü becomes %C3%BC. An empty value still keeps its
 * name.
 */
package controllers

import org.junit.Test
import org.junit.Assert._

class ReverseRoutesTest {

  @Test def urlsCarryTheirParametersInOrderAndEncoded(): Unit = {
    assertEquals("/cmd?ctype=3&cvalstr=Stadtturnier+Freising&cvalint=0", routes.Application.cmd("3", "Stadtturnier Freising", "0").url)
    assertEquals("/cmdst?no=5&kl=Herren+A&p1=J%C3%BCrgen&v1=TTC&p2=Bert&v2=SV&in=", routes.Application.cmdst("5", "Herren A", "Jürgen", "TTC", "Bert", "SV", "").url)
    assertEquals("/cmdrt?table=5", routes.Application.cmdrt("5").url)
    assertEquals("/", routes.Application.index().url)
    assertEquals("/start", routes.Application.start().url)
    assertEquals("/table", routes.Application.table().url)
    assertEquals("/assets/stylesheets/main.css", routes.Assets.at("stylesheets/main.css").url)
  }
}
