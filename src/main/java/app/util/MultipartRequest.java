package app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** A multipart/form-data POST to the backend: form fields and files; the answer comes back as its lines. */
public class MultipartRequest {

    private static final String LINE = "\r\n";
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final HttpURLConnection connection;
    private final OutputStream output;
    private final PrintWriter writer;

    public MultipartRequest(String requestUrl, String charset) throws java.io.IOException {
        connection = (HttpURLConnection) new URL(AppConstants.url(requestUrl)).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        output = connection.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(output, charset), true);
    }

    public void addHeader(String name, String value) {
        connection.setRequestProperty(name, value);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE);
        writer.append(LINE).append(value).append(LINE);
        writer.flush();
    }

    public void addFilePart(String fieldName, File file) throws java.io.IOException {
        writer.append("--").append(boundary).append(LINE);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE);
        writer.append("Content-Type: application/octet-stream").append(LINE).append(LINE);
        writer.flush();
        try (InputStream in = new FileInputStream(file)) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                output.write(chunk, 0, n);
            }
        }
        output.flush();
        writer.append(LINE);
        writer.flush();
    }

    /** Ends the form, sends it and returns the answer's lines. */
    public List<String> execute() throws java.io.IOException {
        writer.append("--").append(boundary).append("--").append(LINE);
        writer.close();
        List<String> response = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                response.add(line);
            }
        }
        connection.disconnect();
        return response;
    }
}
