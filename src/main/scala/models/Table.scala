/*
 * Holds a shared, mutable list of `Table` records in a singleton, which `init` fills with numbered
 * placeholder entries before logging.
 */
package models

import scala.collection.immutable.List

import play.api.Logger

object tableInfo {
  var tables:List[Table] = Nil
  def init(anzahl:Int) = {
    for (i <- 1 to anzahl) {
      val x = new Table(i, false, 0, "SpielerA"+i, "", "SpielerB"+i, "", "HerrenX", "Tisch: " + i)
      // Prepending reverses the order, so `init(3)` leaves the tables numbered 3, 2, 1.
      tables = tables.::(x)
    }
    Logger.info("Initialization tableInfo")
  }
 
}

class Table(val nr:Int, var belegt:Boolean, var sZeit:Int, var playerA:String, var clubA:String,
            var playerB:String, var clubB:String, var pClass:String, var info:String)
