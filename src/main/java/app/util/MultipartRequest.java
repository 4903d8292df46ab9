/*
 * Builds a multipart/form-data body in memory, part by part, and sends it in one POST. The
 * constructor opens the connection and sets its headers. addFormField and addFilePart append parts
 * in call order, and execute() adds the final boundary, sends the body and reads the reply in the
 * given charset.
 */
package app.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts form fields and files as multipart/form-data to the backend (its address through
 * {@link AppConstants#url(String)}); callers run it off the main thread. execute() returns the answer's lines.
 */
public class MultipartRequest {

    private static final String LINE_FEED = "\r\n";

    /**
     * The millisecond time serves as the boundary. It separates the parts, so it must not occur
     * inside any value or file.
     */
    private final String boundary = "----" + System.currentTimeMillis();
    private final String charset;
    private final HttpURLConnection connection;
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public MultipartRequest(String requestURL, String charset) throws IOException {
        this.charset = charset;
        connection = (HttpURLConnection) new URL(AppConstants.url(requestURL)).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    public void addHeader(String name, String value) {
        // Headers must be added before execute(). getOutputStream connects there, and header
        // changes after connecting are refused.
        connection.setRequestProperty(name, value);
    }

    public void addFormField(String name, String value) throws IOException {
        write("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED
                + "Content-Type: text/plain; charset=" + charset + LINE_FEED + LINE_FEED
                + value + LINE_FEED);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        write("--" + boundary + LINE_FEED
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_FEED
                + "Content-Type: " + URLConnection.guessContentTypeFromName(fileName) + LINE_FEED + LINE_FEED);
        // The whole file is read into memory and kept in body until execute() writes it out.
        body.write(Files.readAllBytes(uploadFile.toPath()));
        write(LINE_FEED);
    }

    /** Sends the request and returns the server's answer line by line; a status other than 200 throws. */
    public List<String> execute() throws IOException {
        // The closing boundary, marked by the two trailing dashes, follows the last part.
        write("--" + boundary + "--" + LINE_FEED);
        try (OutputStream out = connection.getOutputStream()) {
            body.writeTo(out);
        }
        int status = connection.getResponseCode();
        // Any status other than 200, including other 2xx codes, becomes an IOException before the
        // reply is read.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned status " + status);
        }
        List<String> response = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset))) {
            // readLine drops the line breaks, so each entry is one line of the reply without its
            // terminator.
            for (String line; (line = reader.readLine()) != null; ) {
                response.add(line);
            }
        }
        connection.disconnect();
        return response;
    }

    private void write(String text) throws IOException {
        body.write(text.getBytes(charset));
    }
}
