/*
 * Builds handler references for the Application controller's routes, each one calling the matching
 * controllers.Application handler with its arguments. Each method pairs that handler with a
 * HandlerDef that records the controller class name, method name, parameter classes, the GET verb
 * and the route path. Every HandlerDef uses this class's own class loader. The methods share no
 * state and can be called in any order.
 */
import play.core.Router.HandlerDef

package controllers.ref {

  class ReverseApplication {

    /**
     * The HandlerDef parameter classes must match the argument count and types, three Strings
     * here.
     */
    def cmd(ctype:String, cvalstr:String, cvalint:String): play.api.mvc.HandlerRef[play.api.mvc.Action[play.api.mvc.AnyContent]] = new play.api.mvc.HandlerRef(
      controllers.Application.cmd(ctype, cvalstr, cvalint), new HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "cmd", Seq(classOf[String], classOf[String], classOf[String]), "GET", "", "/cmd")
    )
  
    /**
     * With no arguments, the parameter-class list is an empty Seq.
     */
    def table(): play.api.mvc.HandlerRef[play.api.mvc.Action[play.api.mvc.AnyContent]] = new play.api.mvc.HandlerRef(
      controllers.Application.table(), new HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "table", Seq(), "GET", "", "/table")
    )
  
    /**
     * A single String argument is matched by a single classOf[String] entry.
     */
    def cmdrt(table:String): play.api.mvc.HandlerRef[play.api.mvc.Action[play.api.mvc.AnyContent]] = new play.api.mvc.HandlerRef(
      controllers.Application.cmdrt(table), new HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "cmdrt", Seq(classOf[String]), "GET", "", "/cmdrt")
    )
  
    /**
     * The index handler is a WebSocket[String, String], not an Action, so its HandlerRef type differs.
     */
    def index(): play.api.mvc.HandlerRef[play.api.mvc.WebSocket[String, String]] = new play.api.mvc.HandlerRef(
      controllers.Application.index(), new HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "index", Seq(), "GET", "", "/")
    )
  
    /**
     * Like table, this takes no arguments, so its parameter classes stay empty; only the method
     * name and path differ.
     */
    def start(): play.api.mvc.HandlerRef[play.api.mvc.Action[play.api.mvc.AnyContent]] = new play.api.mvc.HandlerRef(
      controllers.Application.start(), new HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "start", Seq(), "GET", "", "/start")
    )
  
    /**
     * The seven String arguments go to the handler in order, matched by seven classOf[String]
     * entries, so changing one list means changing the other.
     */
    def cmdst(no:String, kl:String, p1:String, v1:String, p2:String, v2:String, in:String): play.api.mvc.HandlerRef[play.api.mvc.Action[play.api.mvc.AnyContent]] = new play.api.mvc.HandlerRef(
      controllers.Application.cmdst(no, kl, p1, v1, p2, v2, in), new HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "cmdst", Seq(classOf[String], classOf[String], classOf[String], classOf[String], classOf[String], classOf[String], classOf[String]), "GET", "", "/cmdst")
    )
  
  }


}
