/*
 * Play start and stop hooks: on start it logs, sets up the table model, then logs each address of
 * every local network interface; on stop it logs shutdown.
 */
import play.api.Application
import play.api.GlobalSettings
import play.api.Logger

import java.net._

object Global extends GlobalSettings
{
  override def onStart( app:Application )
  {
    Logger.info( "Application has started" )
    // Runs before the network scan, so the table model is set up even if interface lookup throws.
    models.tableInfo.init( 20 )
    
    // Log every address of every network interface
    val nicList = NetworkInterface.getNetworkInterfaces
    // JavaConversions wraps the Java Enumeration as a Scala Iterator so a for loop can walk it.
    for( nic <- scala.collection.JavaConversions.enumerationAsScalaIterator( nicList ) )
    {
      val ipList = nic.getInetAddresses
      for( ipAddr <- scala.collection.JavaConversions.enumerationAsScalaIterator( ipList ) )
      {
        Logger.info( " IP-Address: " + ipAddr.toString )
      }
    }
  }
  
  override def onStop( app:Application )
  {
    Logger.info( "Application shutdown..." )
  }  
}
