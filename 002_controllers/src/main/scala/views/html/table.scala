/*
 * Builds the HTML page of a live tournament table whose rows are driven by a WebSocket. apply is
 * the one place where the markup is assembled, and render and f only reshape its parameter list
 * for the Template3 interface. The page loads its scripts and styles through routes.Assets and
 * opens a socket on load. It then rewrites the table in place from JSON messages whose cmd field
 * picks the action: 1 fills one data row, 2 sets the total row count, 3 sets the title cell and 4
 * sets the logo text. The server only supplies the socket address, and all table state lives in
 * the browser DOM.
 */
package views.html

import play.templates._
import play.api.templates._
import play.api.templates.PlayMagic._
import controllers._
import scala.collection.JavaConversions._
import scala.collection.JavaConverters._
import play.core.j.PlayMagicForJava._
import play.api.mvc._

/** Tournament table page; the rows are filled in by the browser from WebSocket messages. */
object table extends BaseScalaTemplate[play.api.templates.Html,play.templates.Format[play.api.templates.Html]](play.api.templates.HtmlFormat) with play.api.templates.Template3[String,String,play.api.mvc.RequestHeader,play.api.templates.Html] {

  def apply(turnier: String, ipAddr: String)(implicit request: RequestHeader):play.api.templates.Html = {
    // Values passed through _display_ are escaped by HtmlFormat, while format.raw pieces are
    // written out unchanged, so markup and script text must stay in raw pieces.
    _display_ {

// Table rows follow a fixed layout: row 0 is the title, row 1 holds the column headers, and data
// rows start at index 2. So setRow writes to rows[pos+1], pos 1 is the first data row, and the
// dash in cell 2 is never rewritten. setRowAnzahl compares nr against all rows, headers included,
// and adds or removes rows at the end: with 2 rows and nr 5 it appends 3 placeholder rows, and
// with 7 rows and nr 4 it deletes the last 3. Each message value passes through escapeText before
// reaching innerHTML, so markup in names shows as text.
Seq[Any](format.raw("""

<!DOCTYPE html>  

<meta charset="utf-8" /> 

<head>
    <title>TTC Turnierserver</title> 

    <link rel="shortcut icon" type="image/png" href=""""),_display_(routes.Assets.at("images/favicon.png")),format.raw("""">
    <link rel="stylesheet" type="text/css" media="screen" href=""""),_display_(routes.Assets.at("stylesheets/main.css")),format.raw("""">
    <script type="text/javascript" src=""""),_display_(routes.Assets.at("javascripts/jquery-1.7.1.js")),format.raw(""""></script>
    <script type="text/javascript" src=""""),_display_(routes.Assets.at("javascripts/jquery-play-1.7.1.js")),format.raw(""""></script>
    <script type="text/javascript" src=""""),_display_(routes.Assets.at("javascripts/underscore-min.js")),format.raw(""""></script>
    <script type="text/javascript" src=""""),_display_(routes.Assets.at("javascripts/backbone-min.js")),format.raw(""""></script>
    <script type="text/javascript" src=""""),_display_(routes.Assets.at("javascripts/main.js")),format.raw(""""></script>
 
 <script language="javascript" type="text/javascript"> 
   var output;  
  
   function init() 
   """),format.raw("""{"""),format.raw("""     
	 var WS = window['MozWebSocket'] ? MozWebSocket : WebSocket;
	 var wslocUri = """"),_display_(routes.Application.index.webSocketURL()(request)),format.raw("""";
	 var wsUri = wslocUri.replace("localhost",""""),_display_(ipAddr),format.raw("""");
     
     websocket = new WS(wsUri); 
     websocket.onopen = function(evt)    """),format.raw("""{"""),format.raw(""" onOpen(evt) """),format.raw("""}"""),format.raw("""; 
     websocket.onclose = function(evt)   """),format.raw("""{"""),format.raw(""" onClose(evt) """),format.raw("""}"""),format.raw("""; 
     websocket.onmessage = function(evt) """),format.raw("""{"""),format.raw(""" onMessage(evt) """),format.raw("""}"""),format.raw("""; 
     websocket.onerror = function(evt)   """),format.raw("""{"""),format.raw(""" onError(evt) """),format.raw("""}"""),format.raw(""";   
     
     // zum Testen
     output = document.getElementById("output"); 
     writeDebug("INIT websocket");
   """),format.raw("""}"""),format.raw("""  
   
   function onOpen(evt) 
   """),format.raw("""{"""),format.raw(""" 
     doSend("WebSocket message from JONAS ;-)"); 
   """),format.raw("""}"""),format.raw("""  
  
   function onClose(evt) 
   """),format.raw("""{"""),format.raw(""" 
	   setLogo("Verbindung zum Server unterbrochen!");
	   writeDebug("DISCONNECTED");  
   """),format.raw("""}"""),format.raw("""  
  
   function onMessage(evt) 
   """),format.raw("""{"""),format.raw(""" 
	  var data = JSON.parse(evt.data);
	  
	  // Handle errors
      if(data.error) """),format.raw("""{"""),format.raw("""
    	setLogo("Verbindung zum Server unterbrochen!");

    	writeDebug("ERROR: onMessage");
        return
      """),format.raw("""}"""),format.raw(""" else """),format.raw("""{"""),format.raw("""
    	writeDebug("GET(cmd): " + data.cmd);
  	    // cmd - 1 Tischinfo setzen
    	if (data.cmd == 1) """),format.raw("""{"""),format.raw(""" 
  	      setRow(data.pos, data.klasse, data.player1, data.player2, data.club1, data.club2, data.tisch, data.info);
	    """),format.raw("""}"""),format.raw("""
  	    // cmd - 2 Anzahl der Zeilen der Tabelle setzen
  	    if (data.cmd == 2) """),format.raw("""{"""),format.raw(""" 
  	      setRowAnzahl(data.valInt);
  	    """),format.raw("""}"""),format.raw("""    	
  	    // cmd - 2 Anzahl der Zeilen der Tabelle setzen
  	    if (data.cmd == 3) """),format.raw("""{"""),format.raw(""" 
  	      setTitle(data.valStr, 'TTCtable');
  	    """),format.raw("""}"""),format.raw("""
  	    if (data.cmd == 4) """),format.raw("""{"""),format.raw(""" 
    	      setLogo(data.valStr);
    	"""),format.raw("""}"""),format.raw("""    
      """),format.raw("""}"""),format.raw("""
   """),format.raw("""}"""),format.raw("""  
  
   function onError(evt) 
   """),format.raw("""{"""),format.raw(""" 
	  writeDebug("ERROR: " + evt.data);  
   """),format.raw("""}"""),format.raw("""  
  
   function doSend(message) 
   """),format.raw("""{"""),format.raw(""" 
	  writeDebug("SENT: " + message);  
      websocket.send(message); 
   """),format.raw("""}"""),format.raw("""  
 
  
   function writeDebug(message) 
   """),format.raw("""{"""),format.raw(""" 
      //msg = document.getElementById('trace').value;   
      //if (msg != "") """),format.raw("""{"""),format.raw("""
      //	  msg = msg + "\n" + message;
      //"""),format.raw("""}"""),format.raw(""" else """),format.raw("""{"""),format.raw("""
      //	 msg = message;
       //"""),format.raw("""}"""),format.raw("""
      //$("#trace").val(msg); 
   """),format.raw("""}"""),format.raw("""  
  
   function escapeText(value) """),format.raw("""{"""),format.raw("""
	   return String(value).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;").replace(/'/g, "&#39;");
   """),format.raw("""}"""),format.raw("""
  
   function setRow(pos, klasse, nameA, nameB, vereinA, vereinB, tisch, info)"""),format.raw("""{"""),format.raw("""
	  var x=document.getElementById('TTCtable').rows;
	  var z=x[pos+1].cells;
		writeDebug("setRow");
		z[0].innerHTML = escapeText(klasse);
		z[1].innerHTML = escapeText(nameA) + "&nbsp;" + "<span class=TT_Club>(" + escapeText(vereinA)   + ")</span>";
		z[3].innerHTML = escapeText(nameB) + "&nbsp;" + "<span class=TT_Club>(" + escapeText(vereinB)   + ")</span>";
		z[4].innerHTML = escapeText(tisch);
		z[5].innerHTML = escapeText(info);
   """),format.raw("""}"""),format.raw("""
   
   function setRowAnzahl(nr) 
   """),format.raw("""{"""),format.raw("""
	   var rowCount=document.getElementById('TTCtable').rows.length; 
	   if (rowCount > nr) """),format.raw("""{"""),format.raw("""
		   for (i=1;i<=rowCount-nr;i++) """),format.raw("""{"""),format.raw("""
		   	   deleteRow('TTCtable');
		   """),format.raw("""}"""),format.raw("""
	   """),format.raw("""}"""),format.raw("""   
	   if (rowCount < nr) """),format.raw("""{"""),format.raw("""
		   for (i=1;i<=nr-rowCount;i++) """),format.raw("""{"""),format.raw("""
		   	  addRow('TTCtable');
		   """),format.raw("""}"""),format.raw("""
	   """),format.raw("""}"""),format.raw("""
   """),format.raw("""}"""),format.raw("""
	   
   function deleteRow(tabId) """),format.raw("""{"""),format.raw("""
	   try """),format.raw("""{"""),format.raw("""
		   var table = document.getElementById(tabId);
		   var rCount = table.rows.length;
		   
		   table.deleteRow(rCount-1);
	   """),format.raw("""}"""),format.raw(""" catch(e) """),format.raw("""{"""),format.raw("""
		   writeDebug("Error deleteRow")
	   """),format.raw("""}"""),format.raw("""
   """),format.raw("""}"""),format.raw("""
   
   function addRow(tabId)"""),format.raw("""{"""),format.raw("""
	   var table = document.getElementById(tabId);
	   var rCount = table.rows.length;
	   var row = table.insertRow(rCount);
	   row.className ='TT_Row';
	   var cell0 = row.insertCell(0);
	   cell0.innerHTML = "KlasseX";
	   cell0.className = 'TT_Class';
	   var cell1 = row.insertCell(1);
	   cell1.innerHTML = "SpielerA";
	   cell1.className = 'TT_Player1';
	   var cell2 = row.insertCell(2);
	   cell2.innerHTML = "-";
	   cell2.className = 'TT_TableDash';
	   var cell3 = row.insertCell(3);
	   cell3.innerHTML = "SpielerB";
	   cell3.className = 'TT_Player2';	   
	   var cell4 = row.insertCell(4);
	   cell4.innerHTML = "99";
	   cell4.className = 'TT_TableNo';
	   var cell5 = row.insertCell(5);
	   cell5.innerHTML = "23:49";
	   cell5.className = 'TT_Info';		   
   """),format.raw("""}"""),format.raw("""
  
   function setLogo(text)"""),format.raw("""{"""),format.raw("""
       var x=document.getElementById('TTlogo');
	   x.innerHTML = escapeText(text);
	   x.className ='TTClogoRed';
   """),format.raw("""}"""),format.raw("""   
   
   function setTitle (title, tabId)"""),format.raw("""{"""),format.raw("""
       var x=document.getElementById('TTCtable').rows;
	   var z=x[0].cells;
	   writeDebug("setTitle");
	   z[0].innerHTML = escapeText(title);
   """),format.raw("""}"""),format.raw("""     
   
   window.addEventListener("load", init, false);   
 </script>  
  
  
 <style type="text/css">
    #TTCtable """),format.raw("""{"""),format.raw("""
        border-collapse: collapse;
    """),format.raw("""}"""),format.raw("""
    #TTCbar """),format.raw("""{"""),format.raw("""
        border-bottom: 1px solid red;
    """),format.raw("""}"""),format.raw("""
 </style>  
</head>
      
<body>
  <header>
     <a href="http://www.tt-verein.example" id="TTlogo" class="TTClogo"><span>TTC&nbsp;</span>Turnierprogramm</a>
     <a href="http://www.tt-verein.example" id="user"><img width="52" height="60" alt="Vereinslogo" src=""""),_display_(routes.Assets.at("images/TTCFreising.gif")),format.raw(""""></a>
     <!--
     <dl id="user">
        <dt>Thomas<span>demouser</span></dt>
           <dd>
                <a href="http://www.tt-verein.example">TTCLogout</a>
            </dd>
        </dl> ---->   
  </header>
        
  <section id="main">
    <table id="TTCtable" class="Tischanzeige" style="width: 95%">
       <colgroup>
         <col width="16%">
         <col align="right" width="33%">
         <col width="2%">
         <col width="33%">
         <col width="6%">
         <col width="10%">
      </colgroup>
    <tbody>
      <tr>
         <td colspan="6" class="TT_Title">Tischtennis Turnier</td>
      </tr>
    
      <tr class="TT_Row"  >
        <td class="TT_ClassHeader">Klasse</td>
        <td class="TT_PlayerHeader"colspan="3">Spielpaarung</td>
        <td class="TT_TableNoHeader">Tisch</td>
        <td class="TT_InfoHeader">Info</td>
      </tr>

      """),_display_(for(nr <- 1 to 0) yield {_display_(Seq[Any](format.raw("""
        <tr class="TT_Row">
          <td class="TT_Class">Klasse</td>
          <td class="TT_Player1">SpielerA<span class="TT_Club">VereinA</span></td>
          <td class="TT_TableDash">-</td>
          <td class="TT_Player2">SpielerB<span class="TT_Club">VereinB</span></td>
          <td class="TT_TableNo">99</td>
          <td class="TT_Info">Info</td>
        </tr>
      """)))}),format.raw("""    
    </tbody>
   </table>
            
   <!-- Textarea zur Ausgabe von WebSocket Debug-Informationen   
   <div align=center>
        <p>&nbsp;</p>
        <p><span style="font-size:150%">Debug Fenster</span></p>
        <textarea id="trace"  cols="80" rows="10"></textarea>
        <p>&nbsp;</p>
   </div>
    END Textarea    ------------------------------------------>     
          
  </section>
</body>
</html>"""))}
  }
    
  // Uncurried form required by Template3, passing the request explicitly instead of implicitly.
  def render(turnier:String,ipAddr:String,request:RequestHeader): play.api.templates.Html = apply(turnier,ipAddr)(request)
    
  // Curried form: the first two arguments yield a function still waiting for the request.
  def f:((String,String) => (RequestHeader) => play.api.templates.Html) = (turnier,ipAddr) => (request) => apply(turnier,ipAddr)(request)
    
  // Returns this template object itself.
  def ref = this

}
