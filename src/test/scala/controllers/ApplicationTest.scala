/*
 * Starts the application in Play's Netty server on a free local port and drives it the way a
 * browser would. It sends plain HTTP requests to each route and opens WebSocket boards that
 * collect the JSON messages the server pushes. One server serves every test of the class, started
 * before the first and stopped after the last, so table occupancy in models.tableInfo carries over
 * between tests. Tests that occupy tables with /cmdst free them again with /cmdrt.
 */
package controllers

import java.io.File
import java.net.{InetAddress, URI}
import java.net.http.{HttpClient, HttpRequest, HttpResponse, WebSocket}
import java.util.concurrent.{CompletionStage, LinkedBlockingQueue, TimeUnit}

import scala.concurrent.Await
import scala.concurrent.duration._

import org.junit.{AfterClass, BeforeClass, Test}
import org.junit.Assert._
import play.api.libs.iteratee.Iteratee
import play.api.mvc.{AnyContentAsEmpty, Headers, Request, RequestHeader}
import play.core.StaticApplication
import play.core.server.NettyServer

/**
 * The server as README starts it: Play's Netty server on the project root, with Global, the
 * forward router and the controllers joined as the program joins them.
 */
object ApplicationTest {
  var server: NettyServer = _
  var tablesAtStart: List[(Int, Boolean)] = Nil

  @BeforeClass def startServer(): Unit = {
    // Port Some(0) lets the system pick a free HTTP port, which port reads back. None opens no
    // HTTPS port.
    server = new NettyServer(new StaticApplication(new File(".")), Some(0), None, "127.0.0.1", play.api.Mode.Test)
    // Taken once, right after start and before any test sends /cmdst, so the startup check sees
    // untouched tables.
    tablesAtStart = models.tableInfo.tables.map(t => (t.nr, t.belegt))
  }

  @AfterClass def stopServer(): Unit = server.stop()
}

class ApplicationTest {
  import ApplicationTest._

  val http = HttpClient.newHttpClient()
  def port = server.mainAddress.getPort

  def get(path: String): HttpResponse[String] =
    http.send(HttpRequest.newBuilder(URI.create(s"http://localhost:$port$path")).build(), HttpResponse.BodyHandlers.ofString())

  /** A board as the browser opens it: the messages that the server pushes, in order. */
  def board(): LinkedBlockingQueue[String] = {
    val messages = new LinkedBlockingQueue[String]()
    http.newWebSocketBuilder().buildAsync(URI.create(s"ws://localhost:$port/"), new WebSocket.Listener {
      override def onText(socket: WebSocket, data: CharSequence, last: Boolean): CompletionStage[_] = {
        messages.add(data.toString)
        // The Java client delivers nothing more until the listener requests it, so each text
        // message asks for exactly one more.
        socket.request(1)
        null
      }
    }).join()
    messages
  }

  /**
   * poll gives null after five seconds without a push, so a missing message fails the assertion
   * instead of blocking the test.
   */
  def next(messages: LinkedBlockingQueue[String]): String = messages.poll(5, TimeUnit.SECONDS)

  /**
   * Compared as exact text, so key order, unquoted numbers and spacing must match what the server
   * writes.
   */
  def row(pos: Int, table: Int, p1: String, p2: String, v1: String, v2: String, kl: String, in: String) =
    s"""{"cmd":1,"pos":$pos,"tisch":$table,"player1":"$p1","player2":"$p2","club1":"$v1","club2":"$v2","klasse":"$kl","info":"$in"}"""

  @Test def startLeavesTwentyFreeTablesHighestFirst(): Unit =
    // 20 to 1 by -1 lists 20 first, which is the order that prepending in tableInfo.init leaves.
    assertEquals((20 to 1 by -1).map(nr => (nr, false)).toList, tablesAtStart)

  @Test def startPageSaysRunning(): Unit = {
    val response = get("/start")
    assertEquals(200, response.statusCode)
    assertTrue(response.body.contains("running"))
  }

  @Test def tablePageOpensTheServersOwnSocket(): Unit = {
    val page = get("/table").body
    assertTrue(page.contains(s"""var wslocUri = "ws://localhost:$port/";"""))
    assertTrue(page.contains(s"""wslocUri.replace("localhost","${InetAddress.getLocalHost.getHostAddress}")"""))
    assertTrue(page.contains("""href="/assets/stylesheets/main.css""""))
    assertTrue(page.contains("""src="/assets/images/TTCFreising.gif""""))
  }

  @Test def cmdIsPushedToTheBoard(): Unit = {
    // The board connects before the command, so the push that the command triggers is already
    // queued for it.
    val messages = board()
    assertEquals("Kommando3 Stadtturnier 0", get("/cmd?ctype=3&cvalstr=Stadtturnier&cvalint=0").body)
    assertEquals("""{"cmd":3,"valStr":"Stadtturnier","valInt":0}""", next(messages))
  }

  @Test def cmdstPutsAMatchOnATableNewestFirst(): Unit = {
    val messages = board()
    assertEquals("Tischkommando: 5", get("/cmdst?no=5&kl=Herren&p1=Anna&v1=TTC&p2=Bert&v2=SV&in=Halbfinale").body)
    // valInt 3 counts the title row, the header row and one match, just as the page's setRowAnzahl
    // counts rows.
    assertEquals("""{"cmd":2,"valStr":"update","valInt":3}""", next(messages))
    assertEquals(row(1, 5, "Anna", "Bert", "TTC", "SV", "Herren", "Halbfinale"), next(messages))
    Thread.sleep(1100) // start times have whole seconds
    get("/cmdst?no=7&kl=Damen&p1=Clara&v1=TSV&p2=Dora&v2=DJK&in=Finale")
    assertEquals("""{"cmd":2,"valStr":"update","valInt":4}""", next(messages))
    assertEquals(row(1, 7, "Clara", "Dora", "TSV", "DJK", "Damen", "Finale"), next(messages))
    assertEquals(row(2, 5, "Anna", "Bert", "TTC", "SV", "Herren", "Halbfinale"), next(messages))
    get("/cmdrt?table=5")
    get("/cmdrt?table=7")
  }

  @Test def cmdrtFreesATable(): Unit = {
    get("/cmdst?no=9&kl=Herren&p1=Emil&v1=TTC&p2=Fritz&v2=SV&in=Gruppe")
    get("/cmdst?no=11&kl=Jugend&p1=Gina&v1=TSV&p2=Hanna&v2=DJK&in=Achtelfinale")
    // Opened after both matches were placed, so only pushes caused by the /cmdrt calls below reach
    // this queue.
    val messages = board()
    assertEquals("Tischkommando: 9", get("/cmdrt?table=9").body)
    assertEquals("""{"cmd":2,"valStr":"update","valInt":3}""", next(messages))
    assertEquals(row(1, 11, "Gina", "Hanna", "TSV", "DJK", "Jugend", "Achtelfinale"), next(messages))
    get("/cmdrt?table=11")
    assertEquals("""{"cmd":2,"valStr":"update","valInt":2}""", next(messages))
    // After the last table is freed, only the row count 2 arrives and no row message follows; 300
    // ms of silence confirms it.
    assertNull(messages.poll(300, TimeUnit.MILLISECONDS))
  }

  @Test def assetsServeThePageSheet(): Unit = {
    val response = get("/assets/stylesheets/main.css")
    assertEquals(200, response.statusCode)
    assertTrue(response.body.contains(".TTClogoRed"))
  }

  @Test def refRouterRunsTheAction(): Unit = {
    val header = new RequestHeader {
      def id = 1L
      def tags = Map.empty[String, String]
      def uri = "/cmd"
      def path = "/cmd"
      def method = "GET"
      def version = "HTTP/1.1"
      def queryString = Map.empty[String, Seq[String]]
      def headers = new Headers { val data = Seq.empty[(String, Seq[String])] }
      def remoteAddress = "127.0.0.1"
      def secure = false
    }
    // The ref router binds the three arguments directly, so the header needs no query string, and
    // handler is the action itself.
    val action = routes.ref.Application.cmd("4", "Logo", "0").handler.asInstanceOf[play.api.mvc.Action[play.api.mvc.AnyContent]]
    val result = Await.result(action(Request(header, AnyContentAsEmpty)), 5.seconds)
    assertEquals(200, result.header.status)
    assertEquals("Kommando4 Logo 0", new String(Await.result(result.body |>>> Iteratee.consume[Array[Byte]](), 5.seconds), "UTF-8"))
  }

  @Test def missingQueryParameterAnswersBadRequest(): Unit = {
    assertEquals(400, get("/cmdrt").statusCode)
    assertEquals(400, get("/cmdst?no=5&kl=Herren&p1=Anna&v1=TTC&p2=Bert&v2=SV").statusCode)
  }
}
