/*
 * Builds a multipart/form-data body by hand for Volley. Subclasses supply text fields through
 * getParams and files through getByteData. getBody writes them between boundary lines, and the
 * reply is decoded by ApiRequest.parseJsonObject. The boundary is fixed per instance, so
 * getBodyContentType and getBody always use the same one.
 */
package request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends getParams() as text fields and getByteData() as files in a multipart/form-data body and
 * parses the reply as a JSONObject.
 */
public abstract class MultipartRequest extends Request<JSONObject> {

    /**
     * Made from the creation time in milliseconds and reused for every part and for the closing
     * line.
     */
    private final String boundary = "multipart-" + System.currentTimeMillis();
    private final Response.Listener<JSONObject> listener;

    public MultipartRequest(int method, String url, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * The files to send, by field name.
     */
    protected abstract Map<String, FilePart> getByteData();

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // Each text field becomes one part: a boundary line, Content-Disposition with the
            // name, a blank line, then the value and CRLF. getParams() must return a non-null map
            // here, because the loop iterates it directly.
            for (Map.Entry<String, String> param : getParams().entrySet()) {
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                        + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
            }
            for (Map.Entry<String, FilePart> file : getByteData().entrySet()) {
                FilePart part = file.getValue();
                // File parts add a filename and, only when a type is known, a Content-Type header.
                // The blank line that ends the headers is written in both cases.
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                        + file.getKey() + "\"; filename=\"" + part.fileName + "\"\r\n"
                        + (part.type != null ? "Content-Type: " + part.type + "\r\n" : "") + "\r\n");
                body.write(part.content);
                // CRLF after the raw bytes keeps the next boundary line on its own line.
                write(body, "\r\n");
            }
            // The boundary followed by two dashes closes the last part and ends the body.
            write(body, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // Rethrown as AuthFailureError because that is the only checked exception getBody may
            // declare.
            throw new AuthFailureError("Cannot build the multipart body", e);
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return ApiRequest.parseJsonObject(response);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

    /**
     * One file for getByteData: the name sent as filename, the raw bytes, and a MIME type; a null
     * type leaves out the Content-Type header.
     */
    public static class FilePart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public FilePart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
