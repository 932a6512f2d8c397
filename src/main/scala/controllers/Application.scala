/*
 * Play controller that renders two pages and turns HTTP commands into JSON messages, which it
 * pushes through one shared broadcast channel to every WebSocket opened through index. cmdst marks
 * a table in models.tableInfo as occupied and stamps its start time, and cmdrt frees one. Both
 * then send a cmd 2 "update" message carrying a row count, followed by one cmd 1 message per
 * occupied table, newest first. Text that clients send over the socket is read and discarded.
 */
package controllers

import play.api.mvc._
import play.api.libs.iteratee._

object Application extends Controller {

  def start() = Action { implicit request =>
    Ok(views.html.index("running"))
  }
  
  def table() = Action { implicit request =>

   val localhost = java.net.InetAddress.getLocalHost()
   val localIpAddress = localhost.getHostAddress()
   Ok(views.html.table("Stadtmeisterschaft", localIpAddress))
  }
  
  /**
   * ctype and cvalint go through toInt, so non-numeric input throws NumberFormatException before
   * anything is pushed.
   */
  def cmd(ctype: String, cvalstr: String, cvalint: String) = Action { implicit request =>
    sendCmd(ctype.toInt, cvalstr, cvalint.toInt)
    Ok("Kommando"+ctype+" "+cvalstr+" "+cvalint) 
  }
  
  def cmdst(no:String, kl:String, p1:String, v1:String, p2:String, v2:String, in:String) = Action { implicit request =>
    import java.util.Calendar
    import models.tableInfo
    // The exists guard makes the later find(...).head safe; an unknown table number gets a 404 and
    // changes nothing.
    if (!tableInfo.tables.exists{ _.nr==no.toInt }) NotFound("Tisch nicht gefunden: "+no) else {
    var i=0
    val now  =Calendar.getInstance()
    val x=tableInfo.tables.find{ _.nr==no.toInt }.head
    x.belegt=true
    x.playerA=p1
    x.clubA=v1
    x.playerB=p2
    x.clubB=v2
    x.info=in
    x.pClass=kl
    // The start time is packed as HHMMSS, so 14:05:09 becomes 140509 and a larger value sorts as
    // later in the same day.
    x.sZeit=now.get(Calendar.HOUR_OF_DAY)*10000+now.get(Calendar.MINUTE)*100+now.get(Calendar.SECOND)
    // header rows plus one row per occupied table
    sendCmd(2,"update",(2+tableInfo.tables.filter{_.belegt}.length))
    // Rows are numbered from 1, newest start time first.
    for { tInfo <- tableInfo.tables.sortWith(_.sZeit > _.sZeit)
    	if tInfo.belegt} {
     i+=1
	
	updateTableInfo(i, tInfo) 
    }
    Ok("Tischkommando: "+no) 
    }
 }
     
  def cmdrt(no:String) = Action { implicit request =>
	import models.tableInfo
    if (!tableInfo.tables.exists{ _.nr==no.toInt }) NotFound("Tisch nicht gefunden: "+no) else {
	var i=0
    // Only the occupied flag is cleared; the player, club and info fields stay on the table
    // object.
    tableInfo.tables.find{ _.nr==no.toInt }.head.belegt=false
    sendCmd(2,"update",(2+tableInfo.tables.filter{_.belegt}.length)) 
	for { t <- tableInfo.tables.sortWith(_.sZeit> _.sZeit)
    	if t.belegt	} {
     i+=1
	
	updateTableInfo(i, t) 
    }
   
    Ok("Tischkommando: "+no) 
    }
 }
     
  def index = WebSocket.using[String] { request =>

    // Incoming socket text is consumed and ignored, so clients only listen.
    val in = Iteratee.consume[String]()

    (in, out)
  }

  def updateTableInfo(pos : Int, t : models.Table) {
	sendTableInfo(pos,t.nr,t.playerA,t.clubA,t.playerB,t.clubB,t.pClass,t.info)  
  }
  
  def sendTableInfo(pos : Int, tableNo : Int, player1 : String,club1 : String,player2 : String,club2 : String,klasse : String, info : String) = {
	import play.api.libs.json._

   	val msg = JsObject(
   			  		Seq(
   			  		    "cmd" -> JsNumber(1),
   			            "pos" -> JsNumber(pos),	
   			            "tisch" -> JsNumber(tableNo),
   			            "player1" -> JsString(player1),
   			  		    "player2" -> JsString(player2),
   			  		    "club1" -> JsString(club1),
   			  		    "club2" -> JsString(club2),
   			  		    "klasse" -> JsString(klasse),
   			  		    "info" -> JsString(info)
   			  		)
   			  		)   
   	channel.push(Json.stringify(msg))
  }	
  
  def sendCmd(cType: Int , cValStr : String, cValInt : Int) = {
	import play.api.libs.json._

   	val msg = JsObject(
   			  		Seq(
   			  		    "cmd" -> JsNumber(cType),
   			            "valStr" -> JsString(cValStr),	
   			            "valInt" -> JsNumber(cValInt)
   			  		)
   			  		)   
   	channel.push(Json.stringify(msg))
  }	
  
  // Every socket receives the same out enumerator, so one push through channel reaches all
  // connected clients.
  val (out, channel) = Concurrent.broadcast[String]
}
