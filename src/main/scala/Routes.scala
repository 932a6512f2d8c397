/*
 * Matches incoming requests against seven GET routes and runs the matching controller action. Each
 * lazy Route pairs the method with a path pattern and works as an extractor in routes, whose cases
 * are tried top to bottom. call then reads the named parameters and invokes the action.
 * documentation lists the same seven routes as text. The prefix field is only stored and read
 * here, and none of the shown patterns uses it.
 */
import play.core._
import play.core.Router._
import play.api.mvc._

/**
 * Forward routes: Play's default application.router. Each route matches the URL that
 * controllers.ReverseApplication or controllers.ReverseAssets builds for it. A missing query
 * parameter answers 400 Bad Request through the call helpers.
 */
object Routes extends Router.Routes {

  private var _prefix = "/"

  def setPrefix(prefix: String) { _prefix = prefix }

  def prefix = _prefix

  /**
   * StaticPart matches the whole path exactly, so /start/ or /table/x fall through every case. The
   * query string is not part of the path and is read separately.
   */
  private[this] lazy val index_route = Route("GET", PathPattern(List(StaticPart("/"))))
  private[this] lazy val start_route = Route("GET", PathPattern(List(StaticPart("/start"))))
  private[this] lazy val table_route = Route("GET", PathPattern(List(StaticPart("/table"))))
  private[this] lazy val cmd_route = Route("GET", PathPattern(List(StaticPart("/cmd"))))
  private[this] lazy val cmdst_route = Route("GET", PathPattern(List(StaticPart("/cmdst"))))
  private[this] lazy val cmdrt_route = Route("GET", PathPattern(List(StaticPart("/cmdrt"))))
  /**
   * The .+ constraint needs at least one character and also matches slashes. So
   * /assets/stylesheets/main.css yields file stylesheets/main.css, while a bare /assets/ matches
   * no route.
   */
  private[this] lazy val assets_route = Route("GET", PathPattern(List(StaticPart("/assets/"), DynamicPart("file", """.+""", false))))

  def documentation = List(
    ("GET", "/", "controllers.Application.index"),
    ("GET", "/start", "controllers.Application.start"),
    ("GET", "/table", "controllers.Application.table"),
    ("GET", "/cmd", "controllers.Application.cmd(ctype:String, cvalstr:String, cvalint:String)"),
    ("GET", "/cmdst", "controllers.Application.cmdst(no:String, kl:String, p1:String, v1:String, p2:String, v2:String, in:String)"),
    ("GET", "/cmdrt", "controllers.Application.cmdrt(table:String)"),
    ("GET", "/assets/$file<.+>", "controllers.Assets.at(path:String = \"/public\", file:String)"))

  def routes: PartialFunction[RequestHeader, Handler] = {
    case index_route(params) => call { controllers.Application.index }
    case start_route(params) => call { controllers.Application.start() }
    case table_route(params) => call { controllers.Application.table() }
    case cmd_route(params) =>
      // None means no default, so every named query value must be present before the action runs.
      call(params.fromQuery[String]("ctype", None), params.fromQuery[String]("cvalstr", None), params.fromQuery[String]("cvalint", None)) {
        (ctype, cvalstr, cvalint) => controllers.Application.cmd(ctype, cvalstr, cvalint)
      }
    case cmdst_route(params) =>
      call(params.fromQuery[String]("no", None), params.fromQuery[String]("kl", None), params.fromQuery[String]("p1", None), params.fromQuery[String]("v1", None), params.fromQuery[String]("p2", None), params.fromQuery[String]("v2", None), params.fromQuery[String]("in", None)) {
        (no, kl, p1, v1, p2, v2, in) => controllers.Application.cmdst(no, kl, p1, v1, p2, v2, in)
      }
    case cmdrt_route(params) =>
      call(params.fromQuery[String]("table", None)) { table => controllers.Application.cmdrt(table) }
    case assets_route(params) =>
      call(params.fromPath[String]("file", None)) { file => controllers.Assets.at("/public", file) }
  }

}
