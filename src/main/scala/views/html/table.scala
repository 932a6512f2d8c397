/*
 * Renders the scoreboard page that a browser opens at /table. The page holds a table with only a
 * title row and a header row, plus an inline script that opens a WebSocket to the server and
 * rewrites the table whenever a JSON message arrives. The whole page comes from one apply call,
 * and render and f only reshape its parameters. Every asset link goes through the reverse router,
 * so each reads /assets/ followed by the file path under public. The server writes no match data
 * here: every data row is added and filled in the browser as messages come in.
 */
package views.html

import controllers.routes
import play.api.mvc.RequestHeader
import play.twirl.api.{Html, HtmlFormat, Template3}
import play.twirl.api.{BaseScalaTemplate, Format}

/**
 * Webseite für die Darstellung der Tischinformationen im Browser.
 * Der Websocket führt im Browser ein  Javascript aus.
 *  
 *  @param turnier - Turniername
 *  @param ipAddr  - IP Adresse des Websocket   
 */
object table extends BaseScalaTemplate[Html, Format[Html]](HtmlFormat) with Template3[String, String, RequestHeader, Html] {

  def apply(turnier: String, ipAddr: String)(implicit request: RequestHeader): Html = {
    // The parts are joined into one page in exactly this order. format.raw text goes out
    // unescaped, while values passed through _display_ are escaped by HtmlFormat. The separate "{"
    // and "}" pieces are literal braces of the script and CSS, so they must stay balanced with the
    // text around them.
    _display_ {
      // The script below expects one JSON object per socket message, and JSON.parse throws on
      // anything else. By data.cmd, 1 fills one row, 2 sets the number of table rows, 3 sets the
      // title cell and 4 sets the logo text. A message with an error field shows the disconnect
      // text instead. Rows 0 and 1 are the title and header, so setRow writes row pos+1, and pos 1
      // is the first data row. setRowAnzahl counts these two rows as well, so valInt 5 leaves 3
      // data rows. Rows are only removed or added at the end of the table. setRow leaves cell 2,
      // the dash, untouched and escapes every value before assigning innerHTML, so names and clubs
      // show as literal text. setLogo always switches the logo to the red class, also for cmd 4.
      Seq(
        format.raw("\n\n<!DOCTYPE html>  \n\n<meta charset=\"utf-8\" /> \n\n<head>\n    <title>TTC Turnierserver</title> \n\n    <link rel=\"shortcut icon\" type=\"image/png\" href=\""),
        _display_(Seq(routes.Assets.at("images/favicon.png"))),
        format.raw("\">\n    <link rel=\"stylesheet\" type=\"text/css\" media=\"screen\" href=\""),
        _display_(Seq(routes.Assets.at("stylesheets/main.css"))),
        format.raw("\">\n    <script type=\"text/javascript\" src=\""),
        _display_(Seq(routes.Assets.at("javascripts/jquery-1.7.1.js"))),
        format.raw("\"></script>\n    <script type=\"text/javascript\" src=\""),
        _display_(Seq(routes.Assets.at("javascripts/jquery-play-1.7.1.js"))),
        format.raw("\"></script>\n    <script type=\"text/javascript\" src=\""),
        _display_(Seq(routes.Assets.at("javascripts/underscore-min.js"))),
        format.raw("\"></script>\n    <script type=\"text/javascript\" src=\""),
        _display_(Seq(routes.Assets.at("javascripts/backbone-min.js"))),
        format.raw("\"></script>\n    <script type=\"text/javascript\" src=\""),
        _display_(Seq(routes.Assets.at("javascripts/main.js"))),
        format.raw("\"></script>\n \n <script language=\"javascript\" type=\"text/javascript\"> \n   var output;  \n  \n   function init() \n   "),
        format.raw("{"),
        format.raw("     \n\t var WS = window['MozWebSocket'] ? MozWebSocket : WebSocket;\n\t var wslocUri = \""),
        _display_(Seq(routes.Application.index.webSocketURL())),
        format.raw("\";\n\t var wsUri = wslocUri.replace(\"localhost\",\""),
        _display_(Seq(ipAddr)),
        format.raw("\");\n     \n     websocket = new WS(wsUri); \n     websocket.onopen = function(evt)    "),
        format.raw("{"),
        format.raw(" onOpen(evt) "),
        format.raw("}"),
        format.raw("; \n     websocket.onclose = function(evt)   "),
        format.raw("{"),
        format.raw(" onClose(evt) "),
        format.raw("}"),
        format.raw("; \n     websocket.onmessage = function(evt) "),
        format.raw("{"),
        format.raw(" onMessage(evt) "),
        format.raw("}"),
        format.raw("; \n     websocket.onerror = function(evt)   "),
        format.raw("{"),
        format.raw(" onError(evt) "),
        format.raw("}"),
        format.raw(";   \n     \n     // zum Testen\n     output = document.getElementById(\"output\"); \n     writeDebug(\"INIT websocket\");\n   "),
        format.raw("}"),
        format.raw("  \n   \n   function onOpen(evt) \n   "),
        format.raw("{"),
        format.raw(" \n     doSend(\"WebSocket message from MAX ;-)\"); \n   "),
        format.raw("}"),
        format.raw("  \n  \n   function onClose(evt) \n   "),
        format.raw("{"),
        format.raw(" \n\t   setLogo(\"Verbindung zum Server unterbrochen!\");\n\t   writeDebug(\"DISCONNECTED\");  \n   "),
        format.raw("}"),
        format.raw("  \n  \n   function onMessage(evt) \n   "),
        format.raw("{"),
        format.raw(" \n\t  var data = JSON.parse(evt.data);\n\t  \n\t  // Handle errors\n      if(data.error) "),
        format.raw("{"),
        format.raw("\n    \tsetLogo(\"Verbindung zum Server unterbrochen!\");\n\n    \twriteDebug(\"ERROR: onMessage\");\n        return\n      "),
        format.raw("}"),
        format.raw(" else "),
        format.raw("{"),
        format.raw("\n    \twriteDebug(\"GET(cmd): \" + data.cmd);\n  \t    // cmd - 1 Tischinfo setzen\n    \tif (data.cmd == 1) "),
        format.raw("{"),
        format.raw(" \n  \t      setRow(data.pos, data.klasse, data.player1, data.player2, data.club1, data.club2, data.tisch, data.info);\n\t    "),
        format.raw("}"),
        format.raw("\n  \t    // cmd - 2 Anzahl der Zeilen der Tabelle setzen\n  \t    if (data.cmd == 2) "),
        format.raw("{"),
        format.raw(" \n  \t      setRowAnzahl(data.valInt);\n  \t    "),
        format.raw("}"),
        format.raw("    \t\n  \t    // cmd - 2 Anzahl der Zeilen der Tabelle setzen\n  \t    if (data.cmd == 3) "),
        format.raw("{"),
        format.raw(" \n  \t      setTitle(data.valStr, 'TTCtable');\n  \t    "),
        format.raw("}"),
        format.raw("\n  \t    if (data.cmd == 4) "),
        format.raw("{"),
        format.raw(" \n    \t      setLogo(data.valStr);\n    \t"),
        format.raw("}"),
        format.raw("    \n      "),
        format.raw("}"),
        format.raw("\n   "),
        format.raw("}"),
        format.raw("  \n  \n   function onError(evt) \n   "),
        format.raw("{"),
        format.raw(" \n\t  writeDebug(\"ERROR: \" + evt.data);  \n   "),
        format.raw("}"),
        format.raw("  \n  \n   function doSend(message) \n   "),
        format.raw("{"),
        format.raw(" \n\t  writeDebug(\"SENT: \" + message);  \n      websocket.send(message); \n   "),
        format.raw("}"),
        format.raw("  \n \n  \n   function writeDebug(message) \n   "),
        format.raw("{"),
        format.raw(" \n      //msg = document.getElementById('trace').value;   \n      //if (msg != \"\") "),
        format.raw("{"),
        format.raw("\n      //\t  msg = msg + \"\\n\" + message;\n      //"),
        format.raw("}"),
        format.raw(" else "),
        format.raw("{"),
        format.raw("\n      //\t msg = message;\n       //"),
        format.raw("}"),
        format.raw("\n      //$(\"#trace\").val(msg); \n   "),
        format.raw("}"),
        format.raw("  \n  \n   function escapeText(text) \n   "),
        format.raw("{"),
        format.raw("\n\t  return String(text).replace(/&/g, \"&amp;\").replace(/</g, \"&lt;\").replace(/>/g, \"&gt;\").replace(/\"/g, \"&quot;\").replace(/'/g, \"&#39;\");\n   "),
        format.raw("}"),
        format.raw("  \n  \n   function setRow(pos, klasse, nameA, nameB, vereinA, vereinB, tisch, info)"),
        format.raw("{"),
        format.raw("\n\t  var x=document.getElementById('TTCtable').rows;\n\t  var z=x[pos+1].cells;\n\t\twriteDebug(\"setRow\");\n\t\tz[0].innerHTML = escapeText(klasse);\n\t\tz[1].innerHTML = escapeText(nameA) + \"&nbsp;\" + \"<span class=TT_Club>(\" + escapeText(vereinA)   + \")</span>\";\n\t\tz[3].innerHTML = escapeText(nameB) + \"&nbsp;\" + \"<span class=TT_Club>(\" + escapeText(vereinB)   + \")</span>\";\n\t\tz[4].innerHTML = escapeText(tisch);\n\t\tz[5].innerHTML = escapeText(info);\n   "),
        format.raw("}"),
        format.raw("\n   \n   function setRowAnzahl(nr) \n   "),
        format.raw("{"),
        format.raw("\n\t   var rowCount=document.getElementById('TTCtable').rows.length; \n\t   if (rowCount > nr) "),
        format.raw("{"),
        format.raw("\n\t\t   for (i=1;i<=rowCount-nr;i++) "),
        format.raw("{"),
        format.raw("\n\t\t   \t   deleteRow('TTCtable');\n\t\t   "),
        format.raw("}"),
        format.raw("\n\t   "),
        format.raw("}"),
        format.raw("   \n\t   if (rowCount < nr) "),
        format.raw("{"),
        format.raw("\n\t\t   for (i=1;i<=nr-rowCount;i++) "),
        format.raw("{"),
        format.raw("\n\t\t   \t  addRow('TTCtable');\n\t\t   "),
        format.raw("}"),
        format.raw("\n\t   "),
        format.raw("}"),
        format.raw("\n   "),
        format.raw("}"),
        format.raw("\n\t   \n   function deleteRow(tabId) "),
        format.raw("{"),
        format.raw("\n\t   try "),
        format.raw("{"),
        format.raw("\n\t\t   var table = document.getElementById(tabId);\n\t\t   var rCount = table.rows.length;\n\t\t   \n\t\t   table.deleteRow(rCount-1);\n\t   "),
        format.raw("}"),
        format.raw(" catch(e) "),
        format.raw("{"),
        format.raw("\n\t\t   writeDebug(\"Error deleteRow\")\n\t   "),
        format.raw("}"),
        format.raw("\n   "),
        format.raw("}"),
        format.raw("\n   \n   function addRow(tabId)"),
        format.raw("{"),
        format.raw("\n\t   var table = document.getElementById(tabId);\n\t   var rCount = table.rows.length;\n\t   var row = table.insertRow(rCount);\n\t   row.className ='TT_Row';\n\t   var cell0 = row.insertCell(0);\n\t   cell0.innerHTML = \"KlasseX\";\n\t   cell0.className = 'TT_Class';\n\t   var cell1 = row.insertCell(1);\n\t   cell1.innerHTML = \"SpielerA\";\n\t   cell1.className = 'TT_Player1';\n\t   var cell2 = row.insertCell(2);\n\t   cell2.innerHTML = \"-\";\n\t   cell2.className = 'TT_TableDash';\n\t   var cell3 = row.insertCell(3);\n\t   cell3.innerHTML = \"SpielerB\";\n\t   cell3.className = 'TT_Player2';\t   \n\t   var cell4 = row.insertCell(4);\n\t   cell4.innerHTML = \"99\";\n\t   cell4.className = 'TT_TableNo';\n\t   var cell5 = row.insertCell(5);\n\t   cell5.innerHTML = \"23:49\";\n\t   cell5.className = 'TT_Info';\t\t   \n   "),
        format.raw("}"),
        format.raw("\n  \n   function setLogo(text)"),
        format.raw("{"),
        format.raw("\n       var x=document.getElementById('TTlogo');\n\t   x.innerHTML = escapeText(text);\n\t   x.className ='TTClogoRed';\n   "),
        format.raw("}"),
        format.raw("   \n   \n   function setTitle (title, tabId)"),
        format.raw("{"),
        format.raw("\n       var x=document.getElementById('TTCtable').rows;\n\t   var z=x[0].cells;\n\t   writeDebug(\"setTitle\");\n\t   z[0].innerHTML = escapeText(title);\n   "),
        format.raw("}"),
        format.raw("     \n   \n   window.addEventListener(\"load\", init, false);   \n </script>  \n  \n  \n <style type=\"text/css\">\n    #TTCtable "),
        format.raw("{"),
        format.raw("\n        border-collapse: collapse;\n    "),
        format.raw("}"),
        format.raw("\n    #TTCbar "),
        format.raw("{"),
        format.raw("\n        border-bottom: 1px solid red;\n    "),
        format.raw("}"),
        format.raw("\n </style>  \n</head>\n      \n<body>\n  <header>\n     <a href=\"http://www.tischtennis-verein.example\" id=\"TTlogo\" class=\"TTClogo\"><span>TTC&nbsp;</span>Turnierprogramm</a>\n     <a href=\"http://www.tischtennis-verein.example\" id=\"user\"><img width=\"52\" height=\"60\" alt=\"Tischtennisverein\" src=\""),
        _display_(Seq(routes.Assets.at("images/TTCFreising.gif"))),
        format.raw("\"></a>\n     <!--\n     <dl id=\"user\">\n        <dt>Max<span>maxuser</span></dt>\n           <dd>\n                <a href=\"http://www.tischtennis-verein.example\">TTCLogout</a>\n            </dd>\n        </dl> ---->   \n  </header>\n        \n  <section id=\"main\">\n    <table id=\"TTCtable\" class=\"Tischanzeige\" style=\"width: 95%\">\n       <colgroup>\n         <col width=\"16%\">\n         <col align=\"right\" width=\"33%\">\n         <col width=\"2%\">\n         <col width=\"33%\">\n         <col width=\"6%\">\n         <col width=\"10%\">\n      </colgroup>\n    <tbody>\n      <tr>\n         <td colspan=\"6\" class=\"TT_Title\">Tischtennis Turnier</td>\n      </tr>\n    \n      <tr class=\"TT_Row\"  >\n        <td class=\"TT_ClassHeader\">Klasse</td>\n        <td class=\"TT_PlayerHeader\"colspan=\"3\">Spielpaarung</td>\n        <td class=\"TT_TableNoHeader\">Tisch</td>\n        <td class=\"TT_InfoHeader\">Info</td>\n      </tr>\n\n      "),
        // Empty range: the data rows are added later in the browser via addRow
        _display_(Seq(for (i <- 1 to 0) yield {
          // These six cells match the rows built by addRow in the script, with the same order and
          // class names. setRow addresses them as cells 0 to 5.
          _display_(Seq(format.raw("\n        <tr class=\"TT_Row\">\n          <td class=\"TT_Class\">Klasse</td>\n          <td class=\"TT_Player1\">SpielerA<span class=\"TT_Club\">VereinA</span></td>\n          <td class=\"TT_TableDash\">-</td>\n          <td class=\"TT_Player2\">SpielerB<span class=\"TT_Club\">VereinB</span></td>\n          <td class=\"TT_TableNo\">99</td>\n          <td class=\"TT_Info\">Info</td>\n        </tr>\n      ")))
        })),
        format.raw("    \n    </tbody>\n   </table>\n            \n   <!-- Textarea zur Ausgabe von WebSocket Debug-Informationen   \n   <div align=center>\n        <p>&nbsp;</p>\n        <p><span style=\"font-size:150%\">Debug Fenster</span></p>\n        <textarea id=\"trace\"  cols=\"80\" rows=\"10\"></textarea>\n        <p>&nbsp;</p>\n   </div>\n    END Textarea    ------------------------------------------>     \n          \n  </section>\n</body>\n</html>"))
    }
  }

  /**
   * Template3 entry point that takes the request explicitly. It gives the same output as apply.
   */
  def render(turnier: String, ipAddr: String, request: RequestHeader): Html = apply(turnier, ipAddr)(request)

  /**
   * Curried form of apply, with the request supplied last.
   */
  def f: (String, String) => RequestHeader => Html = (turnier, ipAddr) => (request) => apply(turnier, ipAddr)(request)

  /**
   * Returns this same template object, so callers that reach templates through ref get the same
   * apply, render and f.
   */
  def ref = this

}
