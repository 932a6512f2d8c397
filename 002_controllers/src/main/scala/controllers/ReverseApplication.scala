/*
 * Builds Play Call values, each an HTTP method plus URL, so other code can link to the
 * application's GET routes without hard-coding paths. Routes with parameters pass every String
 * argument through the implicit QueryStringBindable[String] to get a "name=value" pair, then hand
 * the list to queryString to join them into the URL.
 */
import play.api.mvc.{ QueryStringBindable, Call }
import play.core.Router.queryString

package controllers {

// Reverse routes of the application controller
class ReverseApplication {

def cmd(ctype:String, cvalstr:String, cvalint:String): Call = {
   // Pairs are joined in list order after a "?", so cmd("a", "b", "1") yields
   // "/cmd?ctype=a&cvalstr=b&cvalint=1"; every pair is wrapped in Some, so all three always
   // appear.
   Call("GET", "/cmd" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("ctype", ctype)), Some(implicitly[QueryStringBindable[String]].unbind("cvalstr", cvalstr)), Some(implicitly[QueryStringBindable[String]].unbind("cvalint", cvalint)))))
}
                        

def table(): Call = {
   Call("GET", "/table")
}
                        

def cmdrt(table:String): Call = {
   Call("GET", "/cmdrt" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("table", table)))))
}
                        

def index(): Call = {
   Call("GET", "/")
}
                        

def start(): Call = {
   Call("GET", "/start")
}
                        

def cmdst(no:String, kl:String, p1:String, v1:String, p2:String, v2:String, in:String): Call = {
   // Seven pairs appear in the order no, kl, p1, v1, p2, v2, in, for example
   // "/cmdst?no=1&kl=x&...&in=y".
   Call("GET", "/cmdst" + queryString(List(Some(implicitly[QueryStringBindable[String]].unbind("no", no)), Some(implicitly[QueryStringBindable[String]].unbind("kl", kl)), Some(implicitly[QueryStringBindable[String]].unbind("p1", p1)), Some(implicitly[QueryStringBindable[String]].unbind("v1", v1)), Some(implicitly[QueryStringBindable[String]].unbind("p2", p2)), Some(implicitly[QueryStringBindable[String]].unbind("v2", v2)), Some(implicitly[QueryStringBindable[String]].unbind("in", in)))))
}
                        

}
                          
}
