import play.api.mvc.Call

package controllers {

  object routes {
    val Application = new controllers.ReverseApplication()
    val Assets = new controllers.ReverseAssets()

    object ref {
      val Application = new controllers.ref.ReverseApplication()
    }
  }

  class ReverseAssets {

    /**
     * Builds only the GET URL of a file under public/, served by controllers.Assets.
     */
    def at(file:String): Call = Call("GET", "/assets/" + file)

  }

}
