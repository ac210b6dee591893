/*
 * Top-level extension functions that turn files, streams, sockets and NIO paths into Okio Sink and
 * Source objects, or wrap those in buffered forms. Each one passes its receiver and arguments
 * unchanged to Okio__JvmOkioKt or Okio__OkioKt, so all the behaviour and exceptions come from
 * those objects.
 */
package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.file.OpenOption
import java.nio.file.Path
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

/**
 * Unlike File.sink() with its default, this opens the file in append mode.
 */
@Throws(FileNotFoundException::class)
fun File.appendingSink(): Sink = Okio__JvmOkioKt.appendingSink(this)

fun blackhole(): Sink = Okio__OkioKt.blackhole()

fun Sink.buffer(): BufferedSink = Okio__OkioKt.buffer(this)

/**
 * Only tests the given AssertionError. It does not catch or throw anything.
 */
fun isAndroidGetsocknameError(e: AssertionError): Boolean = Okio__JvmOkioKt.isAndroidGetsocknameError(e)

@JvmOverloads
@Throws(FileNotFoundException::class)
fun File.sink(append: Boolean = false): Sink = Okio__JvmOkioKt.sink(this, append)

@Throws(FileNotFoundException::class)
fun File.source(): Source = Okio__JvmOkioKt.source(this)

fun Source.buffer(): BufferedSource = Okio__OkioKt.buffer(this)

fun OutputStream.sink(): Sink = Okio__JvmOkioKt.sink(this)

fun InputStream.source(): Source = Okio__JvmOkioKt.source(this)

@Throws(IOException::class)
fun Socket.sink(): Sink = Okio__JvmOkioKt.sink(this)

@Throws(IOException::class)
fun Socket.source(): Source = Okio__JvmOkioKt.source(this)

@IgnoreJRERequirement
@Throws(IOException::class)
fun Path.sink(vararg options: OpenOption): Sink = Okio__JvmOkioKt.sink(this, *options)

@IgnoreJRERequirement
@Throws(IOException::class)
fun Path.source(vararg options: OpenOption): Source = Okio__JvmOkioKt.source(this, *options)
