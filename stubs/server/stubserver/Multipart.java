/* Part of the server stand-in (see StubServer): reads a multipart/form-data body. */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Splits a multipart/form-data body on the boundary named in the content type; parts carrying a
 * filename go into the request's files, others into its params as UTF-8 text.
 */
final class Multipart {
    private Multipart() {
    }

    static void parse(String contentType, byte[] body, StubServer.Request into) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + "boundary=".length()).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headersEnd + 4);
            if (next < 0) break;
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2); // CRLF before the delimiter
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    into.files.put(name, new StubServer.Upload(filename, data));
                } else {
                    into.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String attr) {
        String key = attr + "=\"";
        int i = headers.indexOf("; " + key);
        if (i < 0) return null;
        int s = i + 2 + key.length();
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
