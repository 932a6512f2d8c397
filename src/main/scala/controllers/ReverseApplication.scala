/*
 * Builds Play `Call` values, each an HTTP method plus URL, for the `/`, `/start`, `/table`,
 * `/cmd`, `/cmdrt` and `/cmdst` paths, all with GET. Each method sends its arguments through one
 * catch-all match case and returns a single `Call`. The query-string variants turn each String
 * argument into a `key=value` pair with the implicit `QueryStringBindable[String]`, then join the
 * pairs with `queryString`. The methods share no state and can be called in any order.
 */
import play.api.mvc.{ QueryStringBindable, Call }
import play.core.Router.queryString

package controllers {

  class ReverseApplication {

    def cmd(ctype:String, cvalstr:String, cvalint:String): Call = {
      
      (ctype: @unchecked, cvalstr: @unchecked, cvalint: @unchecked) match {
      
        // The tuple pattern binds every input, so this case always matches; the bound names shadow
        // the parameters with the same values.
        case (ctype, cvalstr, cvalint)  =>
          // Every key is wrapped in `Some`, so all three keys always appear. For example,
          // `cmd("a", "b", "1")` yields `/cmd?ctype=a&cvalstr=b&cvalint=1`.
          Call("GET", "/cmd" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("ctype", ctype)), Some(implicitly[QueryStringBindable[String]].unbind("cvalstr", cvalstr)), Some(implicitly[QueryStringBindable[String]].unbind("cvalint", cvalint)))))
      
      }
    
    }
  
    /**
     * The route has no parameters, so the URL is a fixed path with no query string.
     */
    def table(): Call = {
      
      () match {
      
        case ()  =>
          Call("GET", "/table")
      
      }
    
    }
  
    def cmdrt(table:String): Call = {
      
      (table: @unchecked) match {
      
        case (table)  =>
          Call("GET", "/cmdrt" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("table", table)))))
      
      }
    
    }
  
    def index(): Call = {
      
      () match {
      
        case ()  =>
          Call("GET", "/")
      
      }
    
    }
  
    def start(): Call = {
      
      () match {
      
        case ()  =>
          Call("GET", "/start")
      
      }
    
    }
  
    /**
     * The seven keys go into the URL in the parameter order `no`, `kl`, `p1`, `v1`, `p2`, `v2`,
     * `in`.
     */
    def cmdst(no:String, kl:String, p1:String, v1:String, p2:String, v2:String, in:String): Call = {
      
      (no: @unchecked, kl: @unchecked, p1: @unchecked, v1: @unchecked, p2: @unchecked, v2: @unchecked, in: @unchecked) match {
      
        case (no, kl, p1, v1, p2, v2, in)  =>
          Call("GET", "/cmdst" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("no", no)), Some(implicitly[QueryStringBindable[String]].unbind("kl", kl)), Some(implicitly[QueryStringBindable[String]].unbind("p1", p1)), Some(implicitly[QueryStringBindable[String]].unbind("v1", v1)), Some(implicitly[QueryStringBindable[String]].unbind("p2", p2)), Some(implicitly[QueryStringBindable[String]].unbind("v2", v2)), Some(implicitly[QueryStringBindable[String]].unbind("in", in)))))
      
      }
    
    }
  
  }


}
