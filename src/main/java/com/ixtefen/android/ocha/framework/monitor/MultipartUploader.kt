/*
 * Sends a multipart/form-data request over HttpURLConnection. The constructor sets up the
 * connection and opens its output stream. Callers then add form fields and file parts, and finish
 * writes the closing delimiter and checks the status code. Text goes through a PrintWriter in the
 * given charset, while file bytes go straight to the raw stream, so each write is flushed to keep
 * the two in order. An instance serves a single request, because finish closes the writer.
 */
package com.ixtefen.android.ocha.framework.monitor

import android.util.Log
import com.ixtefen.android.ocha.domain.exception.NetworkException
import com.ixtefen.android.ocha.framework.di.modules.TlsModule
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

class MultipartUploader @Throws(IOException::class) constructor(requestURL: String, private val charset: String) {
    companion object {
        private val CRLF: String = "\r\n"
    }

    private val writer: PrintWriter
    private val boundary: String
    private val connection: HttpURLConnection
    private val outputStream : OutputStream

    init {
        // The boundary is built from the current time in milliseconds. For example, 12345 gives
        // "===12345===".
        boundary = "===" + System.currentTimeMillis() + "==="

        val url = URL(requestURL)
        connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

        // openConnection returns an HttpsURLConnection for https URLs, so this cast holds only
        // inside this branch.
        if(requestURL.startsWith("https://")) {
            (connection as HttpsURLConnection).sslSocketFactory = TlsModule().createSslSocketFactory(TlsModule.SslConfig())
        }

        connection.useCaches = false
        connection.doOutput = true
        connection.doInput = true

        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary)

        // Properties must be set before this call, which starts the request body. With doOutput
        // set, HttpURLConnection sends a POST.
        outputStream = connection.outputStream
        // Auto-flush applies only to println, printf and format, not append, so the methods below
        // call flush themselves.
        writer = PrintWriter(OutputStreamWriter(outputStream, charset), true)

    }

    public fun addFormField(name: String, value: String) {
        // Each part has a delimiter line, header lines and a blank line, then the value and a
        // CRLF.
        writer.append("--" + boundary).append(CRLF);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
                .append(CRLF);
        writer.append("Content-Type: text/plain; charset=" + charset).append(
                CRLF);
        writer.append(CRLF);
        writer.append(value).append(CRLF);
        writer.flush();

    }

    @Throws(IOException::class)
    public fun addFilePart(fieldName: String, uploadFile: File) {
        val fileName = uploadFile.getName();
        writer.append("--" + boundary).append(CRLF);
        writer.append(
                "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"")
                .append(CRLF);
        // The type is guessed from the file extension, so "a.png" gives image/png. An unknown
        // extension falls back to application/octet-stream.
        writer.append(
                "Content-Type: "
                        + (URLConnection.guessContentTypeFromName(fileName) ?: "application/octet-stream"))
                .append(CRLF)
        writer.append("Content-Transfer-Encoding: binary").append(CRLF)
        writer.append(CRLF)
        // The headers must reach outputStream before the raw bytes. Otherwise the buffered headers
        // would be written after the file content.
        writer.flush()


        val inputStream = FileInputStream(uploadFile)
        try {
        val buffer = ByteArray(4096)
        var bytesRead = -1

        bytesRead = inputStream.read(buffer);
        // Copies the file in 4096-byte chunks until read returns -1 at the end of the file.
        while (bytesRead > 0) {
            outputStream.write(buffer, 0, bytesRead);
            bytesRead = inputStream.read(buffer);
        }
        outputStream.flush();
        } finally {
        // Closing in finally releases the file handle even when the copy fails.
        inputStream.close();
        }

        writer.append(CRLF);
        writer.flush();

    }

    /**
     * Adds a header field to the request.
     *
     * @param name
     * - name of the header field
     * @param value
     * - value of the header field
     */
    public fun addHeaderField(name: String, value: String) {
        writer.append(name + ": " + value).append(CRLF);
        writer.flush();
    }

    /**
     * Completes the request and receives response from the server.
     *
     * @return true in case the server returned status
     * OK, otherwise an exception is thrown.
     * @throws IOException
     */
    @Throws(IOException::class)
    public fun finish(): Boolean {

        // The closing delimiter "--boundary--" ends the body. Closing the writer also closes
        // outputStream.
        writer.append(CRLF).flush();
        writer.append("--" + boundary + "--").append(CRLF);
        writer.close();

        // checks server's status code first
        val status = connection.responseCode;

        Log.d("FileLoggerService", "====post status: " + status + "  msg: " + connection.responseMessage + "!");
        // Only status 200 counts as success. Any other code, such as 201, disconnects and throws a
        // NetworkException carrying that status.
        if (status == HttpURLConnection.HTTP_OK) {
            connection.disconnect();
        } else {
            connection.disconnect();
            throw NetworkException(status,"Server returned non-OK status: " + status)
        }

        return true;
    }

}
